/* Stand-in for the voice-read ad SDK's ScreenshotMantleGuide, missing from the shipped sources. */
package com.meltara.speech.voicereadsdk.bean.resp;

public class ScreenshotMantleGuide {
    private String stepTwoText;
    private String stepTwoAudio;

    public String getStepTwoText() {
        return stepTwoText;
    }

    public String getStepTwoAudio() {
        return stepTwoAudio;
    }
}
