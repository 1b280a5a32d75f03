/* Stand-in for the voice-read ad SDK's UploadVoice, missing from the shipped sources. */
package com.meltara.speech.voicereadsdk.bean.resp;

public class UploadVoice {
    private String voiceContent;

    public String getVoiceContent() {
        return voiceContent;
    }
}
