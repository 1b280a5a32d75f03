/* Stand-in for the voice-read ad SDK's ScreenshotFail, missing from the shipped sources. */
package com.meltara.speech.voicereadsdk.bean;

public class ScreenshotFail {
    private String title;
    private String tipsOne;
    private String tipsTwo;
    private String btn;
    private String btnWithGuide;

    public String getTitle() {
        return title;
    }

    public String getTipsOne() {
        return tipsOne;
    }

    public String getTipsTwo() {
        return tipsTwo;
    }

    public String getBtn() {
        return btn;
    }

    public String getBtnWithGuide() {
        return btnWithGuide;
    }
}
