/* Stand-in for the voice-read ad SDK's ExperienceCheckResult, missing from the shipped sources. */
package com.meltara.speech.voicereadsdk.bean.resp;

public class ExperienceCheckResult {
    private int needSecond;
    private boolean result;
    private int tipsSecond;

    public int getNeedSecond() {
        return needSecond;
    }

    public boolean isResult() {
        return result;
    }

    public int getTipsSecond() {
        return tipsSecond;
    }
}
