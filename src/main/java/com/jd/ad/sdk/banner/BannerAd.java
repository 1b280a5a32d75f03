/*
 * Builds and shows a banner ad from an ad response. createView inflates the layout and setView
 * stores it. render then checks the data and view, sizes the view from the config and binds the
 * image. The image is either the cached drawable or the first material's URL loaded asynchronously
 * into a BannerImageTarget. render also wires click and close handlers, and showIn moves the view
 * into a container. Call setView before render or showIn, and setListener before render, because
 * every error and event is reported only through the listener and is dropped when none is set.
 */
package com.jd.ad.sdk.banner;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.ImageView;

import com.jd.ad.sdk.R;
import com.jd.ad.sdk.config.AdConfig;
import com.jd.ad.sdk.config.ExposureInfo;
import com.jd.ad.sdk.device.AdLogger;
import com.jd.ad.sdk.device.DeviceUtils;
import com.jd.ad.sdk.engine.DiskCacheStrategy;
import com.jd.ad.sdk.image.ImageManager;
import com.jd.ad.sdk.loader.AdEventListener;
import com.jd.ad.sdk.loader.AdResponseHelper;
import com.jd.ad.sdk.model.AdItem;
import com.jd.ad.sdk.data.AdMaterial;
import com.jd.ad.sdk.model.AdResult;
import com.jd.ad.sdk.render.AdRenderer;

import java.util.List;

public class BannerAd extends AdResponseHelper implements BannerView {

    public AdRenderer renderer = new AdRenderer();
    public View bannerView;
    public AdEventListener.Callback listener;
    public Drawable drawable;

    public BannerAd(AdResult data) {
        super(data);
    }

    /**
     * Reads the image list from getFirstNode's result, not from getFirstMaterial. Returns null
     * when there is no node or no list; otherwise the list goes through processUrls.
     */
    public String[] getImageUrls(AdResult adResult) {
        AdItem adItem = (AdItem) getFirstNode(adResult);
        List<String> list = null;
        if (adItem != null) {
            list = adItem.getImageUrls();
        }
        String[] urls = null;
        if (list != null) {
            urls = processUrls(list.toArray(new String[]{}));
        }
        return urls;
    }

    /**
     * 加载图片
     *
     * @param context
     */
    public void preloadImage(Context context) {
        // With no context there is nothing to load with, so preloading is skipped quietly.
        if (context == null) {
            return;
        }
        AdItem data = getFirstMaterial((AdResult) getData());
        if (data != null) {
            // 检验items是否为空
            List<AdMaterial> adMaterials = AdResponseHelper.buildDefaultItemList(data);
            // Only the first material's URL is preloaded. Missing items or an empty URL end
            // silently, unlike loadImage, which reports an error code.
            if (adMaterials != null && !adMaterials.isEmpty()) {
                AdMaterial adItemTemp = adMaterials.get(0);
                if (adItemTemp != null && !TextUtils.isEmpty(adItemTemp.getUrl())) {
                    ImageManager.with(context.getApplicationContext())
                            .load(adItemTemp.getUrl())
                            .apply(DiskCacheStrategy.DEFAULT)
                            .preload();
                }
            }
        }
    }

    /**
     * Walks body, then nodes[0], then content, then items[0], checking each link for null or
     * emptiness. Any missing link yields null rather than an exception.
     */
    public AdItem getFirstMaterial(AdResult adResult) {
        if (adResult != null) {
            if (adResult.getBody() != null && adResult.getBody().getNodes() != null
                    && !adResult.getBody().getNodes().isEmpty()
                    && adResult.getBody().getNodes().get(0).getContent() != null
                    && adResult.getBody().getNodes().get(0).getContent().getItems() != null
                    && !adResult.getBody().getNodes().get(0).getContent().getItems().isEmpty()) {
                return adResult.getBody().getNodes().get(0).getContent().getItems().get(0);
            }
        }
        return null;
    }

    /**
     * Unlike getImageUrls, the exposure URLs are returned as they are, without passing through
     * processUrls.
     */
    public String[] getExposureUrls(AdResult adResult) {
        AdItem adItem = (AdItem) getFirstNode(adResult);
        List<String> list = null;
        if (adItem != null) {
            list = adItem.getExposureUrls();
        }
        String[] urls = null;
        if (list != null) {
            urls = list.toArray(new String[]{});
        }
        return urls;
    }

    @Override
    public View createView(Context context, int type) {
        // Inflating with a null parent means the layout root's own layout params are not applied;
        // render sets explicit width and height afterwards.
        return LayoutInflater.from(context).inflate(R.layout.jad_banner_layout2, null);
    }

    @Override
    public void setView(View view) {
        this.bannerView = view;
    }

    @Override
    public View getView() {
        return bannerView;
    }

    @Override
    public void setListener(AdEventListener.Callback listener) {
        this.listener = listener;
    }

    /**
     * After release, the notify methods become no-ops and render reports nothing, because the
     * listener is null. The drawable and renderer fields are kept.
     */
    @Override
    public void release() {
        data = null;
        bannerView = null;
        listener = null;
    }

    @Override
    public void showIn(Context context, ViewGroup viewGroup) {
        if (bannerView == null) {
            AdLogger.error("banner ad view is null");
            // sneakyThrow raises the checked Exception without a throws clause, so callers get it
            // at runtime as a plain Exception.
            throw sneakyThrow(new Exception("banner ad view is null"));
        }
        try {
            // A view that already has a parent cannot be added elsewhere, so it is detached from
            // any previous container first.
            if (bannerView.getParent() != null) {
                ((ViewGroup) bannerView.getParent()).removeView(bannerView);
            }
            // Clearing the container leaves the banner as its only child.
            viewGroup.removeAllViews();
            viewGroup.addView(bannerView);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    @Override
    public void render(Context context, AdConfig config) {
        // Error codes are 20024 for missing data and 20023 for a missing view. Both only reach the
        // listener.
        if (data == null) {
            notifyError(20024, "ad result data is null");
            return;
        }
        if (bannerView == null) {
            notifyError(20023, "ad view is null");
            return;
        }
        bannerView.addOnAttachStateChangeListener(new BannerAttachStateListener(this));
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The config width and height pass through DeviceUtils.dipToPx and replace the
        // WRAP_CONTENT defaults as fixed sizes.
        int width = DeviceUtils.dipToPx(context, config.getWidth());
        int height = DeviceUtils.dipToPx(context, config.getHeight());
        layoutParams.width = width;
        layoutParams.height = height;
        bannerView.setLayoutParams(layoutParams);
        // bindView applies the same size again, then sets the image and the click handler.
        bindView(context, config, (AdResult) data, bannerView);
        View close = bannerView.findViewById(R.id.jad_close);
        // GONE hides the close button without leaving empty space, and no close handler is
        // attached in that case.
        if (config.isCloseHidden()) {
            close.setVisibility(View.GONE);
        } else {
            close.setVisibility(View.VISIBLE);
            close.setOnClickListener(new BannerCloseClickListener(this));
        }
    }

    /**
     * Reports 20024 when there is no first item, 20025 when the material list is null or empty,
     * and 20026 when the first material has no URL. Otherwise the load runs asynchronously, and
     * BannerImageTarget hands the drawable to resource and reports the show.
     */
    private void loadImage(Context context, AdResult adResult, ValueCallback<Drawable> resource) {
        AdItem data = getFirstMaterial(adResult);
        if (data == null) {
            notifyError(20024, "ad result data is null");
            return;
        }

        // 检验items是否为空
        List<AdMaterial> adMaterials = AdResponseHelper.buildDefaultItemList(data);
        if (adMaterials != null && !adMaterials.isEmpty()) {
            AdMaterial adItemTemp = adMaterials.get(0);
            if (adItemTemp == null || TextUtils.isEmpty(adItemTemp.getUrl())) {
                notifyError(20026, "ad image is null");
                return;
            }
        } else {
            notifyError(20025, "ad adm is null");
            return;
        }

        // adMaterials.get(0) is known here to be non-null with a non-empty URL, because of the
        // checks above.
        ImageManager.with(context.getApplicationContext())
                .load(adMaterials.get(0).getUrl())
                .apply(DiskCacheStrategy.DEFAULT)
                .into(new BannerImageTarget(this, resource, adResult));
    }


    /**
     * The image comes from this.data rather than the adResult argument; the click handler receives
     * adResult.
     */
    private void bindView(Context context, AdConfig config, AdResult adResult, View view) {
        // 设置宽高
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        int width = DeviceUtils.dipToPx(context, config.getWidth());
        int height = DeviceUtils.dipToPx(context, config.getHeight());
        layoutParams.width = width;
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);

        ImageView imageView = view.findViewById(R.id.jad_image);
        // A drawable that is already set is shown directly, with no load. In that case
        // BannerImageTarget never runs, so no show notification comes from this path.
        if (drawable != null) {
            imageView.setImageDrawable(drawable);
        } else {
            loadImage(context, (AdResult) this.data, new ImageCallback(this, imageView));
        }
        // The whole banner view is the click target, not just the image.
        view.setOnClickListener(new BannerClickListener(this, adResult, config, context, view));
    }

    public void notifyDisplay(View view, AdResult adResult, boolean success, ExposureInfo exposureInfo, int count) {
        if (this.listener != null) {
            this.listener.onDisplay(view, adResult, success, exposureInfo, count);
        }
    }

    public void notifyShow(View view, AdResult adResult) {
        if (this.listener != null) {
            this.listener.onShow(view, adResult);
        }
    }

    public void notifyClick(View view, AdResult adResult) {
        // The renderer is reset before the listener runs, so the listener sees the reset state.
        renderer.reset();
        if (this.listener != null) {
            this.listener.onClick(view, adResult);
        }
    }

    public void notifyClose(View view, AdResult adResult) {
        renderer.reset();
        if (this.listener != null) {
            // The listener receives null as the result; the adResult argument is not forwarded.
            this.listener.onClose(view, null);
        }
    }

    public void notifyError(int error, String message) {
        if (this.listener != null) {
            this.listener.onError(error, message);
        }
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic types are erased, so the cast is unchecked and the original Throwable is thrown
        // unchanged. The RuntimeException return type lets callers write throw sneakyThrow(...) to
        // satisfy flow analysis.
        throw (T) thrown;
    }
}
