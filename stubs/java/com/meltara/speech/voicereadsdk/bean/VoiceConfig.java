/* Stand-in for the voice-read ad SDK's VoiceConfig, missing from the shipped sources. */
package com.meltara.speech.voicereadsdk.bean;

public class VoiceConfig {
    private boolean debug;
    private int debugAdvertType;
    private String appId;
    private String appSecret;

    public VoiceConfig(String appId, String appSecret) {
        this.appId = appId;
        this.appSecret = appSecret;
    }

    public boolean isDebug() {
        return debug;
    }

    public int getDebugAdvertType() {
        return debugAdvertType;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppSecret() {
        return appSecret;
    }
}
