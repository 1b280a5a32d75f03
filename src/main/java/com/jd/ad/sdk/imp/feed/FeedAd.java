/*
 * Wraps a FeedImp: the constructor tags the placement params with the feed ad type, then passes
 * activity, params and listener to it, and loading, showing and destroying are forwarded to it.
 */
package com.jd.ad.sdk.imp.feed;

import android.app.Activity;
import android.view.ViewGroup;

import com.jd.ad.sdk.device.Log2;
import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.common.ForegroundState;
import com.jd.ad.sdk.impl.FeedImp;
import com.jd.ad.sdk.work.JadPlacementParams;

/**
 * 信息流广告
 *
 * Feed ad
 */
@Deprecated
public class FeedAd {

    public FeedImp feedImp;

    /**
     * 构建信息流广告
     *
     * Build Feed ad
     */

    public FeedAd(Activity activity, JadPlacementParams params,
                  JadListener listener) {
        if (params != null) {
            // The type is set before FeedImp is built, so FeedImp receives params already marked
            // as a feed ad.
            params.setType(ForegroundState.AdType.FEED.getValue());
        } else {
            Log2.warn("参数不合法 JadPlacementParams 为空了");
        }
        // This runs even when params is null, so FeedImp then gets null params.
        feedImp = new FeedImp(activity, params, listener);
    }

    /**
     * 释放信息流广告资源
     *
     * Release info stream ad resources
     */

    public void destroy() {
        feedImp.destroy();
    }

    /**
     * 加载信息流广告
     *
     * Load an information stream ad
     */

    public void loadAd() {
        feedImp.loadAd();
    }

    /**
     * 展示信息流广告
     *
     * Show Feed ad
     */
    @Deprecated
    public void showAd(ViewGroup container) {
        // This does nothing when feedImp is null; the field is public and can be reassigned from
        // outside.
        if (feedImp != null) {
            feedImp.showAd(container);
        }
    }

}
