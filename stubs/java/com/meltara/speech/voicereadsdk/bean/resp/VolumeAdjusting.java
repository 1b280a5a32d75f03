/* Stand-in for the voice-read ad SDK's VolumeAdjusting, missing from the shipped sources. */
package com.meltara.speech.voicereadsdk.bean.resp;

public class VolumeAdjusting {
    private String title;
    private String tip;
    private String btn;
    private String cancelBtn;
    private int clientVolumeRate;
    public int isShow;

    public VolumeAdjusting(String title, String tip, String btn, String cancelBtn, int clientVolumeRate, int isShow) {
        this.title = title;
        this.tip = tip;
        this.btn = btn;
        this.cancelBtn = cancelBtn;
        this.clientVolumeRate = clientVolumeRate;
        this.isShow = isShow;
    }

    public String getTitle() {
        return title;
    }

    public String getTip() {
        return tip;
    }

    public String getBtn() {
        return btn;
    }

    public String getCancelBtn() {
        return cancelBtn;
    }

    public int getClientVolumeRate() {
        return clientVolumeRate;
    }
}
