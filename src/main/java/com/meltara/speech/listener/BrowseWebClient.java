/*
 * Tracks page loads in the browse WebView to detect the first time the landing page finishes
 * loading. Each started URL is recorded, except redirect-endpoint hops. When a finished URL
 * matches a recorded one by host and path, the entry is dropped, and on the first match only the
 * activity is marked loaded and given a ready callback. It then either shows the slide guide or
 * starts the countdown. Load errors drop the failing URL, show the error view and log an event
 * with the ad id.
 */
package com.meltara.speech.listener;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.meltara.speech.api.EventTracker;
import com.meltara.speech.web2.WebViewBridge;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceBrowseWebViewActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BrowseWebClient extends WebViewBridge.WebViewCallback {
    public final SpeechVoiceBrowseWebViewActivity activity;
    public final List<String> urlHistory = new ArrayList<>();

    public BrowseWebClient(SpeechVoiceBrowseWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebViewBridge view, String url, Bitmap favicon) {
        // Redirect hops are kept out of the history, so their finish alone cannot count as the
        // page loading.
        if (!url.contains("/v1/ad/url-redirect")) {
            urlHistory.add(url);
        }
    }

    @Override
    public void onPageFinished(WebViewBridge view, String url) {
        for (String originUrl : urlHistory) {
            Uri originUri = Uri.parse(originUrl);
            Uri targetUri = Uri.parse(url);
            // Query and fragment are ignored, so a page that starts as /a/b and finishes as
            // /a/b?x=1 on the same host still matches.
            if (TextUtils.equals(originUri.getHost(), targetUri.getHost())
                    && TextUtils.equals(originUri.getPath(), targetUri.getPath())) {
                // The return right after this removal ends the loop, so the list is not iterated
                // again once it has been changed.
                urlHistory.remove(originUrl);
                if (!activity.pageLoaded) {
                    activity.pageLoaded = true;
                    activity.pageHelper.setReadyCallback(new BrowseReadyCallback(activity));
                    // 展示滑动引导动画
                    if (activity.pageConfig.isShowSlideGuide() == 1) {
                        activity.showSlideGuide(true);
                    } else {
                        activity.startCountdown();
                    }
                }
                return;
            }
        }
    }

    @Override
    public void onReceivedError(WebViewBridge view, int errorCode, String description, String failingUrl) {
        urlHistory.remove(failingUrl);
        activity.errorView.setVisibility(View.VISIBLE);
        HashMap map = new HashMap<>();
        map.put("adId", activity.adDetail.adId);
        map.put("errorDescription", description);
        EventTracker.trackWithParams("browse_page_error", map);
    }
}
