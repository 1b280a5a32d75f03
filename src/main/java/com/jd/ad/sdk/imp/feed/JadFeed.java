/*
 * Extends FeedAd with getJadExtra, which forwards to the inherited feedImp and returns null when
 * feedImp is null; the constructor only passes its arguments up.
 */
package com.jd.ad.sdk.imp.feed;

import android.app.Activity;

import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.model.IJadExtra;
import com.jd.ad.sdk.work.JadPlacementParams;

public class JadFeed extends FeedAd {

    /**
     * 构建类
     */
    public JadFeed(Activity activity, JadPlacementParams params, JadListener listener) {
        super(activity, params, listener);
    }

    public IJadExtra getJadExtra() {
        if (feedImp != null) {
            return feedImp.getJadExtra();
        }
        return null;
    }
}
