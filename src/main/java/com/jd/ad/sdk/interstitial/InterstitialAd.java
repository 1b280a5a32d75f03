/*
 * Shows an interstitial ad inside a dialog. setView supplies the view, usually the one inflated by
 * createView. render then finds the image and close buttons in it, attaches click handlers and
 * starts loading the first ad image. InterstitialImageTarget puts the loaded drawable into
 * imageView and reports exposure. show needs adSlot and imageView, which render sets, so render
 * must run first. It wraps the same view in a non-cancelable Dialog, replaces both click handlers
 * with dialog versions and sizes the window from the slot. Every event reaches the caller only
 * through the single listener field, and clicks or closes stop the shared timer.
 */
package com.jd.ad.sdk.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.jd.ad.sdk.R;
import com.jd.ad.sdk.cache.DiskCacheStrategy;
import com.jd.ad.sdk.device.Logger;
import com.jd.ad.sdk.device.ScreenUtils;
import com.jd.ad.sdk.image.ImageLoader;
import com.jd.ad.sdk.loader.AdResponseHelper;
import com.jd.ad.sdk.loader.ExpressAd;
import com.jd.ad.sdk.loader.InteractionListener;
import com.jd.ad.sdk.model.AdImage;
import com.jd.ad.sdk.model.AdResponse;
import com.jd.ad.sdk.model.Adm;
import com.jd.ad.sdk.params.AdEvent;
import com.jd.ad.sdk.params.AdSlot;
import com.jd.ad.sdk.timing.AdTimer;

import java.util.ArrayList;
import java.util.List;

/**
 * 插屏展示的广告
 */
public class InterstitialAd extends AdResponseHelper implements AdRenderer {

    /**
     * Created anew on each show call. It holds the dialog that wraps interstitialView.
     */
    public Dialog dialog;
    /**
     * Set through setView and required by both render and show. destroy sets it back to null.
     */
    public View interstitialView;
    /**
     * Looked up by render and filled by InterstitialImageTarget once the image loads. show expects
     * it to be non-null already.
     */
    public ImageView imageView;


    /**
     * Stopped by handleClick and handleClose, so a click or a close ends the ad's timing.
     */
    public AdTimer timer = new AdTimer();

    /**
     * Stored by render only after its null checks pass. show refuses to run while it is still
     * null.
     */
    public AdSlot adSlot;

    public InterstitialAd(AdResponse data) {
        super(data);
    }


    /**
     * Walks result, then ads, then the first ad's content, then adms, checking each level for null
     * and emptiness before any get(0). The method returns the first Adm of the first ad, or null
     * as soon as any level is missing or empty.
     */
    private Adm getAdData() {
        if (data != null && data.getResult() != null && data.getResult().getAds() != null && !data.getResult().getAds().isEmpty()
                && data.getResult().getAds().get(0).getContent() != null
                && data.getResult().getAds().get(0).getContent().getAdms() != null
                && !data.getResult().getAds().get(0).getContent().getAdms().isEmpty()) {
            return data.getResult().getAds().get(0).getContent().getAdms().get(0);
        }
        return null;
    }

    /**
     * Single receiver for errors, exposure, clicks, closes and view events. Each notify method
     * checks it for null, so events are silently dropped when it is unset or after destroy.
     */
    public ExpressAd.Listener listener;



    @Override
    public View getView() {
        return interstitialView;
    }

    @Override
    public void setView(View view) {
        this.interstitialView = view;
    }

    @Override
    public View createView(Context context, int templateId) {
        // Inflates the interstitial layout with no parent, so the caller decides where it is
        // attached. The templateId argument does not change the result.
        return LayoutInflater.from(context).inflate(R.layout.jad_interstitial_layout, null);
    }

    @Override
    public void setListener(ExpressAd.Listener listener) {
        this.listener = listener;
    }

    public void notifyError(int code, String info) {
        if (listener != null) {
            listener.onAdError(code, info);
        }
    }

    @Override
    public AdResponse getData() {
        return null;
    }

    @Override
    public void setInteractionListener(InteractionListener jadInteractionListener) {
    }

    @Override
    public int getAdType() {
        return 0;
    }

    @Override
    public void render(Context context, AdSlot adSlot) {
        // Both checks return before adSlot is stored, so a failed render keeps whatever slot was
        // there before. Code 20024 means no data and 20023 means no view.
        if (data == null) {
            notifyError(20024, "ad result data is null");
            return;
        }
        if (interstitialView == null) {
            notifyError(20023, "ad view is null");
            return;
        }
        this.adSlot = adSlot;

        Logger.debug("AnExpressInterstitialAd render");

        // 查找view
        imageView = interstitialView.findViewById(R.id.jad_native_insert_ad_img);
        ImageView imageCloseView = interstitialView.findViewById(R.id.jad_close);
        Logger.debug("AnExpressInterstitialAd render  mAdImageView = " + imageView);

        // 给关闭按钮点击方法
        imageCloseView.setOnClickListener(new CloseClickListener(this));
        // 给图片设置点击方法
        imageView.setOnClickListener(new ImageClickListener(this, adSlot, context));
        // 加载图片
        loadImage(context);
    }

    @Override
    public void destroy() {
        // After this runs, render fails its first check, but with the listener cleared no error
        // reaches anyone.
        if (data != null) {
            data = null;
        }
        if (interstitialView != null) {
            interstitialView = null;
        }
        if (listener != null) {
            listener = null;
        }
    }

    /**
     * Fails with 20025 when there is no Adm and with 20026 when there is no first image or its URL
     * is empty. The load uses the application context, so it is not tied to the activity, and the
     * result arrives in InterstitialImageTarget.
     */
    private void loadImage(Context context){
        Adm adData = getAdData();
        if (adData == null) {
            notifyError(20025, "ad adm is null");
            return;
        }
        List<AdImage> adList = buildAdList(adData);
        if (adList == null || adList.isEmpty()) {
            notifyError(20026, "ad image is null");
            return;
        }
        AdImage jadList = adList.get(0);
        if (jadList == null || TextUtils.isEmpty(jadList.getUrl())) {
            notifyError(20026, "ad image is null");
            return;
        }
        ImageLoader.with(context.getApplicationContext())
                .load(jadList.getUrl())
                .into(new InterstitialImageTarget(this));
    }

    /**
     * Mirrors loadImage but returns quietly on every missing piece. It also skips a finishing
     * activity. The preload call only warms the disk and memory cache and sets no view.
     */
    public void preloadImage(Context context) {
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        Adm adData = getAdData();
        if (adData == null) {
            return;
        }
        List<AdImage> adList = buildAdList(adData);
        if (adList == null || adList.isEmpty()) {
            return;
        }
        AdImage jadList = adList.get(0);
        if (jadList == null || TextUtils.isEmpty(jadList.getUrl())) {
            return;
        }
        ImageLoader.with(context.getApplicationContext())
                .load(jadList.getUrl())
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .preload();
    }

    @Override
    public void show(Context context, ViewGroup viewGroup) {
        // Everything that goes wrong inside, including the three explicit checks and failures from
        // the dialog calls, is caught below and rethrown unchecked to the caller.
        try {
            if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
                Logger.error("activity is null or activity isFinishing");
                throw new Exception("activity is null or activity isFinishing");
            }
            if (Looper.getMainLooper() != Looper.myLooper()) {
                Logger.error("不能在子线程调用 TTInteractionAd.showInteractionAd");
                throw new Exception("不能在子线程调用 TTInteractionAd.showInteractionAd");
            }
            if (adSlot == null || interstitialView == null) {
                Logger.error("mJadSlot or mInterstitialView is null");
                throw new Exception("mJadSlot or mInterstitialView is null ");
            }
            dialog = new Dialog(context, R.style.jad_native_insert_dialog);
            // The back key cannot dismiss the dialog, so the close button handler is the way out.
            dialog.setCancelable(false); // 设置不能手动关闭
            dialog.setContentView(interstitialView);
            dialog.setOnShowListener(new DialogShowListener(this));
            dialog.setOnDismissListener(new DialogDismissListener(this));

            // Both handlers set here replace the ones render attached, so clicks are handled by
            // the dialog-aware listeners from now on.
            ImageView imageCloseView = interstitialView.findViewById(R.id.jad_close);
            Logger.debug("AnExpressInterstitialAd showAd");
            // 这里注册关闭按钮响应
            imageCloseView.setOnClickListener(new DialogCloseClickListener(this));
            // 这里注册图片点击事件
            imageView.setOnClickListener(new DialogImageClickListener(this,context));

            dialog.setContentView(interstitialView);
            dialog.show();
            // The window attributes are read after show() and written back. Slot width and height
            // are treated as dp and converted with ScreenUtils.dpToPx.
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();

            layoutParams.width = ScreenUtils.dpToPx(context, adSlot.getWidth());
            layoutParams.height = ScreenUtils.dpToPx(context, adSlot.getHeight());

            dialog.getWindow().setAttributes(layoutParams);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }

    }

    /**
     * A non-empty imageUrl wins over the image list. With imageUrl "a", the result is one AdImage
     * with url "a" and type "0", and getImages() is ignored. Otherwise the Adm's own image list is
     * returned as is, which may be null or empty.
     */
    public List<AdImage> buildAdList(Adm adData) {
        if (adData == null) {
            return null;
        }
        String imgUrl = adData.getImageUrl();
        if (!TextUtils.isEmpty(imgUrl)) {
            List<AdImage> adList = new ArrayList<>();
            AdImage jadList = new AdImage();
            jadList.setUrl(imgUrl);
            jadList.setType("0");
            adList.add(jadList);
            return adList;
        }
        return adData.getImages();
    }

    /**
     * Passes null as the listener's second argument, as handleExpose, handleClick and handleClose
     * also do.
     */
    public void notifyViewEvent(View view, boolean clicked, AdEvent eventData, int errorCode) {
        if (listener != null) {
            listener.onViewEvent(view, null, clicked, eventData,errorCode);
        }
    }

    public void handleExpose(View view) {
        if (listener != null) {
            listener.onAdExposed(view, null);
        }
    }

    /**
     * The timer is stopped before the listener runs, so the listener sees a stopped timer.
     */
    public void handleClick(View view) {
        timer.stop();
        if (listener != null) {
            listener.onAdClicked(view, null);
        }
    }

    public void handleClose(View view) {
        timer.stop();
        if (listener != null) {
            listener.onAdClosed(view, null);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site. The cast is erased, so the original
        // throwable is thrown unchanged, and the declared return type lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }

}
