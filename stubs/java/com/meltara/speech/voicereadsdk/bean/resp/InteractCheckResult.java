/* Stand-in for the voice-read ad SDK's InteractCheckResult, missing from the shipped sources. */
package com.meltara.speech.voicereadsdk.bean.resp;

public class InteractCheckResult {
    private int userTimes;
    private boolean advertIsSuccess;
    private int needTimes;

    public int getUserTimes() {
        return userTimes;
    }

    public boolean isAdvertIsSuccess() {
        return advertIsSuccess;
    }

    public int getNeedTimes() {
        return needTimes;
    }
}
