package com.meltara.speech.web;

import com.meltara.speech.voicereadsdk.constant.SDKConstant;

public class VoiceFrontUrl {

    public static String getUrl() {
        return "https://front.example?sdk=1&versionCode=" + SDKConstant.SDK_VERSION_CODE + "#";
    }

}
