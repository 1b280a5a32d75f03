/* Stand-in for the voice-read ad SDK's LandingClickHelper, missing from the shipped sources. */
package com.meltara.speech.util;

import android.app.Activity;
import android.text.TextUtils;

import com.meltara.speech.api.EventTracker;
import com.meltara.speech.voicereadsdk.bean.resp.PageConfig;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebLocationActivity;
import com.meltara.speech.web.VoiceFrontUrl;

public class LandingClickHelper {
    /** The white landing page's button: downloads the ad's app (page mode 1 opens the web landing page instead). */
    public static void handleClick(Activity activity, PageConfig pageConfig, int pageMode, SingleAdDetailResult adDetail) {
        EventTracker.track("landing_download_click");
        if (pageMode == 1 || TextUtils.isEmpty(adDetail.downloadUrl)) {
            SpeechWebLocationActivity.start(activity, VoiceFrontUrl.getUrl(), adDetail, "", false);
        } else {
            DownloadController.create(activity, adDetail.adId, adDetail.logId, adDetail.packageName).start(adDetail, true);
        }
    }
}
