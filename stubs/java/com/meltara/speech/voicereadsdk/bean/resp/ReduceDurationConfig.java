/* Stand-in for the voice-read ad SDK's ReduceDurationConfig, missing from the shipped sources. */
package com.meltara.speech.voicereadsdk.bean.resp;

public class ReduceDurationConfig {
    private int reduceDurationStatus;
    private int reduceDuration;
    private String remindDialogTitle;
    private String remindDialogTip1;
    private String remindDialogTip2;
    private float remindDialogShowDuration;

    public int getReduceDurationStatus() {
        return reduceDurationStatus;
    }

    public int getReduceDuration() {
        return reduceDuration;
    }

    public String getRemindDialogTitle() {
        return remindDialogTitle;
    }

    public String getRemindDialogTip1() {
        return remindDialogTip1;
    }

    public String getRemindDialogTip2() {
        return remindDialogTip2;
    }

    public float getRemindDialogShowDuration() {
        return remindDialogShowDuration;
    }
}
