/* Stand-in for the voice-read ad SDK's MultipleRewardAdResult, missing from the shipped sources. */
package com.meltara.speech.voicereadsdk.bean.resp;

public class MultipleRewardAdResult {
    private String iconUrl;
    private String adTitle;
    private String tipsThree;
    private String btnText;

    public String getIconUrl() {
        return iconUrl;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public String getTipsThree() {
        return tipsThree;
    }

    public String getBtnText() {
        return btnText;
    }
}
