/* Stand-in for the voice-read ad SDK's ScreenshotVerify, missing from the shipped sources. */
package com.meltara.speech.voicereadsdk.bean;

public class ScreenshotVerify {
    private int errorType;

    public int getErrorType() {
        return errorType;
    }
}
