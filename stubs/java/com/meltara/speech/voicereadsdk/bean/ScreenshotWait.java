/* Stand-in for the voice-read ad SDK's ScreenshotWait, missing from the shipped sources. */
package com.meltara.speech.voicereadsdk.bean;

public class ScreenshotWait {
    private String title;
    private String tipsOne;
    private String tipsTwo;

    public String getTitle() {
        return title;
    }

    public String getTipsOne() {
        return tipsOne;
    }

    public String getTipsTwo() {
        return tipsTwo;
    }
}
