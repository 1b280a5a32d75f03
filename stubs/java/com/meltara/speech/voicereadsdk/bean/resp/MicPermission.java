/* Stand-in for the voice-read ad SDK's MicPermission, missing from the shipped sources. */
package com.meltara.speech.voicereadsdk.bean.resp;

public class MicPermission {
    private String title;
    private String tip;
    private String btn;
    private String cancelBtn;

    public MicPermission(String title, String tip, String btn, String cancelBtn) {
        this.title = title;
        this.tip = tip;
        this.btn = btn;
        this.cancelBtn = cancelBtn;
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
}
