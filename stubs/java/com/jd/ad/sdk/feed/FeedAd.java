/*
 * Stand-in for the JD ad SDK's feed renderer (the present FeedImageTarget calls into it): the ad's title, image,
 * source and close button in jad_feed_layout_tmp0. Rendered when its image is in (FeedImageTarget -> bindView), seen
 * the first time it is on screen, clicked anywhere on it.
 */
package com.jd.ad.sdk.feed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.ad.sdk.R;
import com.jd.ad.sdk.config.AdConfig;
import com.jd.ad.sdk.config.ExposureInfo;
import com.jd.ad.sdk.data.AdMaterial;
import com.jd.ad.sdk.data.AdNode;
import com.jd.ad.sdk.device.DeviceUtils;
import com.jd.ad.sdk.engine.DiskCacheStrategy;
import com.jd.ad.sdk.image.ImageManager;
import com.jd.ad.sdk.loader.AdEventListener;
import com.jd.ad.sdk.loader.AdResponseHelper;
import com.jd.ad.sdk.model.AdResult;
import com.jd.ad.sdk.report.AdTracker;

import java.util.List;

public class FeedAd extends AdResponseHelper implements View.OnAttachStateChangeListener {
    public View feedView;
    public ImageView imageView;
    public AdEventListener.Callback listener;
    private boolean exposed;

    public FeedAd(AdResult data) {
        super(data);
    }

    public View createView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.jad_feed_layout_tmp0, null);
    }

    public void setView(View view) {
        this.feedView = view;
    }

    public View getView() {
        return feedView;
    }

    public void setListener(AdEventListener.Callback listener) {
        this.listener = listener;
    }

    public void render(Context context, AdConfig config) {
        AdNode node = getFirstNode(data);
        if (data == null) {
            notifyError(20024, "ad result data is null");
            return;
        }
        if (feedView == null) {
            notifyError(20023, "ad view is null");
            return;
        }
        if (node == null) {
            notifyError(20025, "ad adm is null");
            return;
        }
        List<AdMaterial> images = buildDefaultItemList(node);
        if (images == null || images.isEmpty() || TextUtils.isEmpty(images.get(0).getUrl())) {
            notifyError(20026, "ad image is null");
            return;
        }
        feedView.setLayoutParams(new ViewGroup.LayoutParams(
                DeviceUtils.dipToPx(context, config.getWidth()), DeviceUtils.dipToPx(context, config.getHeight())));
        ((TextView) feedView.findViewById(R.id.jad_title)).setText(node.getTitle());
        ((TextView) feedView.findViewById(R.id.jad_source)).setText(node.getSource());
        View close = feedView.findViewById(R.id.jad_close);
        if (config.isCloseHidden()) {
            close.setVisibility(View.GONE);
        } else {
            close.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClose(feedView, (AdResult) data);
                }
            });
        }
        imageView = feedView.findViewById(R.id.jad_image);
        feedView.addOnAttachStateChangeListener(this);
        ImageManager.with(context.getApplicationContext())
                .load(images.get(0).getUrl())
                .apply(DiskCacheStrategy.DEFAULT)
                .into(new FeedImageTarget(this, context));
    }

    /** The image is in: the feed view becomes clickable and is rendered. */
    public static void bindView(FeedAd feedAd, View view, Context context) {
        view.setOnClickListener(v -> {
            AdTracker.click(context, feedAd);
            if (feedAd.listener != null) {
                feedAd.listener.onClick(view, (AdResult) feedAd.data);
            }
        });
        if (feedAd.listener != null) {
            feedAd.listener.onShow(view, (AdResult) feedAd.data);
        }
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        if (exposed || data == null) {
            return;
        }
        exposed = true;
        AdTracker.exposure(this);
        if (listener != null) {
            listener.onDisplay(v, (AdResult) data, true, new ExposureInfo(1), 1);
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
    }

    public void notifyError(int code, String message) {
        if (listener != null) {
            listener.onError(code, message);
        }
    }

    public void release() {
        data = null;
        feedView = null;
        listener = null;
    }
}
