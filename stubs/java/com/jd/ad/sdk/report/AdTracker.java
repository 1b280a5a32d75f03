/*
 * Part of the JD ad SDK stand-in: what the renderers do when an ad is seen or clicked. An exposure sends the ad's
 * exposure URLs; a click sends its click URLs (touch macros filled) and opens its landing page (JadWebActivity).
 */
package com.jd.ad.sdk.report;

import android.content.Context;
import android.text.TextUtils;

import com.jd.ad.sdk.common.UrlMacroReplacer;
import com.jd.ad.sdk.data.AdItem;
import com.jd.ad.sdk.data.AdNode;
import com.jd.ad.sdk.loader.AdResponseHelper;
import com.jd.ad.sdk.web.JadWebActivity;

public final class AdTracker {
    private AdTracker() {
    }

    public static void exposure(AdResponseHelper ad) {
        EventReporter.sendUrls(ad.processUrls(ad.getExposureUrls()));
    }

    public static void click(Context context, AdResponseHelper ad) {
        EventReporter.sendUrls(ad.getClickUrls());
        AdNode node = AdResponseHelper.getFirstNode(ad.data);
        if (node != null) {
            open(context, node);
        }
    }

    /** A native ad's node (no touch recorded). */
    public static void exposure(AdItem node) {
        EventReporter.sendUrls(UrlMacroReplacer.replaceAllMacros(node.getExposureUrls().toArray(new String[0]), null));
    }

    public static void click(Context context, AdItem node) {
        EventReporter.sendUrls(UrlMacroReplacer.replaceAllMacros(node.getClickUrls().toArray(new String[0]), null));
        open(context, node);
    }

    private static void open(Context context, AdItem node) {
        if (context != null && !TextUtils.isEmpty(node.getLandingUrl())) {
            JadWebActivity.open(context, node.getLandingUrl(), node.getTitle());
        }
    }
}
