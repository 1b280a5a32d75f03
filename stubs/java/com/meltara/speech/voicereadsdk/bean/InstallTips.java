/* Stand-in for the voice-read ad SDK's InstallTips, missing from the shipped sources. */
package com.meltara.speech.voicereadsdk.bean;

public class InstallTips {
    private String installTip;
    private String title;
    private String installTipPic;
    private String button;
    private int waitSecond;

    public String getInstallTip() {
        return installTip;
    }

    public String getTitle() {
        return title;
    }

    public String getInstallTipPic() {
        return installTipPic;
    }

    public String getButton() {
        return button;
    }

    public int getWaitSecond() {
        return waitSecond;
    }
}
