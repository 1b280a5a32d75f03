/* Stand-in for the voice-read ad SDK's PageConfig, missing from the shipped sources. */
package com.meltara.speech.voicereadsdk.bean.resp;

import com.meltara.speech.util.JsonUtil;

public class PageConfig extends JsonUtil.JsonParcelable {
    public int useWebLanding;
    public int noviceGuidance;
    public boolean useServiceGuideStartAudio;
    public boolean useServiceGuideFirstStepAudio;
    public boolean useServiceGuideSecondStepAudio;
    public boolean useServiceReadSuccessAudio;
    public SpotVoice spotVoice;
    public VolumeAdjusting volumeAdjusting;
    public MicPermission micPermission;
    private int showSlideGuide;

    public int getShowSlideGuide() {
        return showSlideGuide;
    }

    public static final Creator<PageConfig> CREATOR = JsonUtil.creator(PageConfig.class);

    public int isShowSlideGuide() {
        return showSlideGuide;
    }

    public static class SpotVoice {
        public boolean showNewUserGuide;
        public long microphoneHoldTime = 2;
    }
}
