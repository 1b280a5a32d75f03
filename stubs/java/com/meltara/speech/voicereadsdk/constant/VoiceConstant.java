/* Stand-in for the voice-read ad SDK's VoiceConstant, missing from the shipped sources. */
package com.meltara.speech.voicereadsdk.constant;

public class VoiceConstant {
    public static final int NET_ERROR_CODE = 2001;
    public static final String NET_ERROR_MSG = "网络异常，请检查网络后重试";
    public static final int NO_AD_DETAIL = 8001;
    public static final int RECORD_ERROR = 3101;
}
