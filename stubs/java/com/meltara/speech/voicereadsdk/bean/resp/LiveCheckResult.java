/* Stand-in for the voice-read ad SDK's LiveCheckResult, missing from the shipped sources. */
package com.meltara.speech.voicereadsdk.bean.resp;

public class LiveCheckResult {
    private boolean result;
    private int needSecond;
    private int showPopup;

    public boolean isResult() {
        return result;
    }

    public int getNeedSecond() {
        return needSecond;
    }

    public int getShowPopup() {
        return showPopup;
    }
}
