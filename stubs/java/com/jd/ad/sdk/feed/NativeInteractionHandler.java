/*
 * Stand-in for the JD ad SDK's native interaction handler: the host's container is seen (once, when it is on screen)
 * and its click and creative views are clicked; each sends the ad's tracking URLs and tells the listener; a click opens
 * the landing page.
 */
package com.jd.ad.sdk.feed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jd.ad.sdk.core.an.JadNativeAd;
import com.jd.ad.sdk.core.an.JadNativeAdInteractionListener;
import com.jd.ad.sdk.data.AdItem;
import com.jd.ad.sdk.report.AdTracker;

import java.util.ArrayList;
import java.util.List;

public class NativeInteractionHandler implements View.OnAttachStateChangeListener {
    private final ViewGroup container;
    private final List<View> views = new ArrayList<>();
    private final JadNativeAdInteractionListener listener;
    private final JadNativeAd ad;
    private boolean exposed;

    public NativeInteractionHandler(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                    JadNativeAdInteractionListener listener, JadNativeAd ad) {
        this.container = container;
        this.listener = listener;
        this.ad = ad;
        if (clickViews != null) {
            views.addAll(clickViews);
        }
        if (creativeViews != null) {
            views.addAll(creativeViews);
        }
        for (View v : views) {
            v.setOnClickListener(this::click);
        }
        container.addOnAttachStateChangeListener(this);
        if (container.isAttachedToWindow()) {
            onViewAttachedToWindow(container);
        }
    }

    private AdItem node() {
        List<AdItem> nodes = ad.getRawDataList();
        return nodes == null || nodes.isEmpty() ? null : nodes.get(0);
    }

    private void click(View v) {
        AdItem node = node();
        if (node != null) {
            Context context = ad.getActivity() != null ? ad.getActivity() : v.getContext();
            AdTracker.click(context, node);
        }
        if (listener != null) {
            listener.nativeAdDidClick(ad, v);
        }
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        AdItem node = node();
        if (exposed || node == null) {
            return;
        }
        exposed = true;
        AdTracker.exposure(node);
        if (listener != null) {
            listener.nativeAdBecomeVisible(ad);
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
    }

    public void release() {
        container.removeOnAttachStateChangeListener(this);
        for (View v : views) {
            v.setOnClickListener(null);
        }
        views.clear();
    }
}
