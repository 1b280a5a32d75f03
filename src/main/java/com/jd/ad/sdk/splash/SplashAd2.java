/*
 * Builds and drives a splash ad view: a caller inflates the layout with createView and stores it
 * with setView, then render sizes it to the ad slot, starts the skip countdown, wires the click
 * area and loads the first image of the response. preloadImage can start that image fetch early,
 * and loadImage uses cachedImage when it is already set. show moves the view into a host
 * container. Results such as errors, render success, exposure, dismissal and finish go to the
 * optional listener, and each callback is skipped when no listener is set.
 */
package com.jd.ad.sdk.splash;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jd.ad.sdk.R;
import com.jd.ad.sdk.cache.DiskCacheStrategy;
import com.jd.ad.sdk.config.ConfigManager;
import com.jd.ad.sdk.core.express.splash.JadRectangleSkipView;
import com.jd.ad.sdk.device.Logger;
import com.jd.ad.sdk.device.ScreenUtils;
import com.jd.ad.sdk.device.ThreadUtils;
import com.jd.ad.sdk.image.ImageLoader;
import com.jd.ad.sdk.loader.AdResponseHelper;
import com.jd.ad.sdk.model.AdConfig;
import com.jd.ad.sdk.model.AdImage;
import com.jd.ad.sdk.model.AdResponse;
import com.jd.ad.sdk.params.AdEvent;
import com.jd.ad.sdk.params.AdSlot;
import com.jd.ad.sdk.report.Reporter;
import com.jd.ad.sdk.timing.AdTimer;

import java.util.List;

/**
 * A splash ad.
 */
public class SplashAd2 extends AdResponseHelper implements SplashAdView {

    /**
     * Selects which click overlay render installs; resolveAreaType maps the configured click-area
     * number onto these values.
     */
    enum AreaType {
        DEFAULT,
        AREA_SHOW_ONLY,
        AREA_SHOW_WITH_CLICK,
        AREA_NOT_SHOW;
    }

    public View splashView;

    /**
     * Stopped on exposure and on dismissal; nothing in this class starts it.
     */
    public AdTimer timer = new AdTimer();

    public Listener listener;

    public AdSlot adSlot;

    /**
     * Preloaded drawable; when it is non-null, loadImage shows it at once instead of fetching.
     */
    public Drawable cachedImage;

    public SplashAd2(AdResponse data, AdSlot adSlot) {
        super(data);
        this.adSlot = adSlot;
    }

    /**
     * Stops the timer first, then reports dismissal with the current view and the fixed value 1.
     */
    public void handleDismiss() {
        timer.stop();
        if (listener != null) {
            listener.onAdDismissed(getView(), 1);
        }
    }

    public void handleFinish() {
        if (listener != null) {
            listener.onAdFinished();
        }
    }

    @Override
    public View getView() {
        return splashView;
    }

    @Override
    public void setView(View view) {
        this.splashView = view;
    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public AdSlot getAdSlot() {
        return this.adSlot;
    }

    public void notifyError(int code, String info) {
        if (listener != null) {
            listener.onAdError(code, info);
        }
    }

    public void notifyViewEvent(View view, boolean clicked, AdEvent eventData, int errorCode) {
        if (listener != null) {
            listener.onViewEvent(view, 1, clicked, eventData, errorCode);
        }
    }

    /**
     * Drops any earlier drawable first, so a failed or skipped preload never leaves a stale image
     * for render; a null context, missing first node, empty image list or blank URL all return
     * with cachedImage left null.
     */
    public void preloadImage(Context context) {
        if (cachedImage != null) {
            cachedImage = null;
        }
        if (context == null) {
            return;
        }
        if (getFirstNode(data) != null) {
            List<? extends AdImage> adList = AdResponseHelper.buildDefaultItemList(getFirstNode(data));
            if (adList == null || adList.isEmpty()) {
                return;
            }
            AdImage jadList = adList.get(0);
            if (jadList == null || TextUtils.isEmpty(jadList.getUrl())) {
                return;
            }
            // The application context keeps the load from holding the caller's context; preloading
            // uses AUTOMATIC disk caching, while loadImage uses ALL.
            ImageLoader.with(context.getApplicationContext())
                    .load(jadList.getUrl())
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .into(new SplashDrawableTarget(this));
        }
    }

    public void handleExpose(View view) {
        timer.stop();
        if (listener != null) {
            listener.onAdExposed(view);
        }
    }

    public void handleRenderSuccess(View view) {
        if (listener != null) {
            listener.onAdRenderSuccess(view);
        }
    }

    @Override
    public View createView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.jad_splash_layout, null);
    }

    @Override
    public void show(Context context, ViewGroup viewGroup) {
        try {
            // A missing view raises a plain Throwable, which the inner catch of Exception does not
            // match, so only Exceptions from the view moves reach the 20034 report.
            try {
                if (getView() == null) {
                    throw new Throwable("ad view is null");
                }
                // The view is detached from any earlier parent, because Android's addView throws
                // when a child already has a parent.
                viewGroup.removeAllViews();
                if (getView().getParent() instanceof ViewGroup) {
                    ((ViewGroup) getView().getParent()).removeView(getView());
                }
                viewGroup.addView(getView());
            } catch (Exception e) {
                Reporter.report(Reporter.TYPE_SPLASH, Reporter.EVENT_SHOW_ERROR, 20034, e.getMessage());
                throw e;
            }
        } catch (Throwable throwable) {
            // Lets the checked Throwable leave show without a throws clause.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void render(Context context) {
        // Data is checked before the view, so a call with neither reports only 20024.
        if (data == null) {
            notifyError(20024, "ad result data is null");
            return;
        }
        if (splashView == null) {
            notifyError(20023, "ad view is null");
            return;
        }

        // The slot's width and height are converted from dp to pixels and applied to existing
        // layout params, or to new FrameLayout params when the view has none.
        ViewGroup.LayoutParams params = splashView.getLayoutParams();
        int adSlotWidth = ScreenUtils.dpToPx(context, adSlot.getWidth());
        int adSlotHeight = ScreenUtils.dpToPx(context, adSlot.getHeight());
        // 设置宽高
        if (params == null) {
            params = new FrameLayout.LayoutParams(
                    adSlotWidth,
                    adSlotHeight
            );
            splashView.setLayoutParams(params);
        } else {
            if (adSlot != null) {
                params.height = adSlotHeight;
                params.width = adSlotWidth;
                splashView.setLayoutParams(params);
            }
        }


        JadRectangleSkipView skipButton = splashView.findViewById(R.id.jad_splash_skip_btn);
        // The countdown length comes from the slot's skip time; the listener receives both this ad
        // and the button.
        skipButton.initCountdown(adSlot.getSkipTime(), new SkipCountdownListener(this, skipButton));

        ImageView imageView = splashView.findViewById(R.id.jad_splash_image);
        splashView.addOnAttachStateChangeListener(new AttachStateListener(this, splashView, skipButton));

        // Clicks are wired before the image load starts, so they are in place however that load
        // ends, including the asynchronous failure path.
        setupClickArea(context, splashView, skipButton);
        loadImage(context, imageView, splashView);
    }

    /**
     * Reports 20025 when the response has no first node and 20026 when the image list is empty; a
     * null first entry or blank URL returns with no callback at all, so the listener then hears
     * neither success nor error.
     */
    private void loadImage(Context context, ImageView imageView, View rootView) {
        if (cachedImage != null) {
            imageView.setImageDrawable(cachedImage);
            handleRenderSuccess(rootView);
            return;
        }
        if (getFirstNode(data) == null) {
            notifyError(20025, "ad adm is null");
            return;
        }
        List<? extends AdImage> adList = AdResponseHelper.buildDefaultItemList(getFirstNode(data));
        if (adList == null || adList.isEmpty()) {
            notifyError(20026, "ad image is null");
            return;
        }
        AdImage jadList = adList.get(0);
        if (jadList == null || TextUtils.isEmpty(jadList.getUrl())) {
            return;
        }
        // SplashImageTarget places the drawable and reports success or error 20027 when the load
        // completes.
        ImageLoader.with(context.getApplicationContext())
                .load(jadList.getUrl())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(
                        new SplashImageTarget(this, imageView, rootView));
    }

    /**
     * AREA_SHOW_ONLY shows the type1 overlay but puts the click handler on the whole splash view;
     * AREA_SHOW_WITH_CLICK and DEFAULT show the type2 overlay and make only that overlay
     * clickable; AREA_NOT_SHOW hides the container and makes the whole splash view clickable.
     */
    private void setupClickArea(Context context, View splashView, View skipButton){
        FrameLayout clickAreaContainer = splashView.findViewById(
                R.id.jad_splash_click_area_container);
        LayoutInflater inflater = LayoutInflater.from(context);
        AreaType area = resolveAreaType();
        String msg = "areaType=======" + area;
        View clickArea = null;
        switch (area) {
            case AREA_SHOW_ONLY:
                clickArea = inflater.inflate(R.layout.jad_splash_click_area_type1, null);
                clickAreaContainer.addView(clickArea, createFullScreenParams());
                clickAreaContainer.setVisibility(View.VISIBLE);
                bindClickListener(context, splashView, skipButton);
                break;
            case AREA_SHOW_WITH_CLICK:
            case DEFAULT:
                clickArea = inflater.inflate(R.layout.jad_splash_click_area_type2, null);
                clickAreaContainer.addView(clickArea, createFullScreenParams());
                clickAreaContainer.setVisibility(View.VISIBLE);
                bindClickListener(context, clickArea, skipButton);
                break;
            case AREA_NOT_SHOW:
            default:
                clickAreaContainer.setVisibility(View.GONE);
                // 透传到原点击区域
                bindClickListener(context, splashView, skipButton);
                break;
        }
    }

    /**
     * Match parent width, wrap content height.
     */
    private FrameLayout.LayoutParams createFullScreenParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Reads the shared ConfigManager.adConfig each call: 3 gives AREA_NOT_SHOW, 1 AREA_SHOW_ONLY,
     * 2 AREA_SHOW_WITH_CLICK; any other number, such as 0, or a missing config yields DEFAULT.
     */
    private AreaType resolveAreaType() {
        AdConfig config = ConfigManager.adConfig;
        String msg = "areaType==== config=" + config;
        if (config != null) {
            int type = config.getClickAreaType();
            switch (type) {
                case 3:
                    return AreaType.AREA_NOT_SHOW;
                case 1:
                    return AreaType.AREA_SHOW_ONLY;
                case 2:
                    return AreaType.AREA_SHOW_WITH_CLICK;
            }
        } else {
            Logger.debug("no config for splash ad");
        }
        return AreaType.DEFAULT;
    }

    /**
     * setOnClickListener replaces any handler already on eventArea, so a repeated render leaves
     * one listener per view.
     */
    private void bindClickListener(Context context, View eventArea, View skipButton){
        eventArea.setOnClickListener(new SplashClickListener(this, skipButton, context));
    }

    /**
     * Posts the skip-view work through ThreadUtils; it does nothing when no view has been set or
     * the layout lacks the skip button.
     */
    @Override
    public void initSkipView() {
        if (splashView == null) {
            return;
        }
        final JadRectangleSkipView skipView = splashView.findViewById(R.id.jad_splash_skip_btn);
        if (skipView != null) {
            ThreadUtils.post(new SkipViewTask(this, skipView));
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown unchanged; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }

}
