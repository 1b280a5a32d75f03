/* Stand-in for the voice-read ad SDK's SDKConstant, missing from the shipped sources. */
package com.meltara.speech.voicereadsdk.constant;

public class SDKConstant {
    public static final int SDK_VERSION_CODE = 10600;
    public static final String SDK_VERSION_NAME = "1.6.0";
    /** The SDK server's base URL (a host of stubs/hosts, served by the local server's VoiceRoutes). */
    public static final String BASE_URL = "https://voice-api.example/";
}
