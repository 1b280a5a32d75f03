/*
 * Watches URLs requested inside the introduce web view for the first one containing a keyword of
 * the current interaction. On a match it reports the interaction as done to the server, sending
 * the ad log id and the current page URL. The reply goes to IntroduceCheckCallback. The screen's
 * keywordMatched flag allows only one report until something clears it.
 */
package com.meltara.speech.listener;

import com.meltara.speech.net.ApiClient;
import com.meltara.speech.http.RequestBodyHelper;
import com.meltara.speech.voicereadsdk.bean.resp.AdvertInteract;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceIntroduceWebViewActivity;
import com.meltara.speech.web2.WebViewBridge;

import java.util.HashMap;
import java.util.List;

public class IntroduceKeywordListener extends WebViewBridge.WebViewCallback {

    public final SpeechVoiceIntroduceWebViewActivity activity;

    public IntroduceKeywordListener(SpeechVoiceIntroduceWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void shouldInterceptRequest(WebViewBridge view, String url) {
        if (activity.keywordMatched) {
            return;
        }
        // 上报一次
        List<String> keywords = ((AdvertInteract.Interact) activity.advertInteract.getInteracts().get(activity.interactIndex)).getKeywords();
        for (String keyword : keywords) {
            if (url.contains(keyword)) {
                activity.keywordMatched = true;
                SingleAdDetailResult adDetailResult = activity.adDetailResult;
                String logId = adDetailResult != null ? adDetailResult.logId : "";
                HashMap map = new HashMap<>();
                map.put("logId", logId);
                map.put("url", activity.getCurrentUrl());
                ApiClient.Holder.INSTANCE.apiService.interactSuccess(RequestBodyHelper.create(map))
                        .enqueue(new IntroduceCheckCallback(activity));
                // Stopping at the first matching keyword ensures a single request per matched URL.
                break;
            }
        }
    }
}
