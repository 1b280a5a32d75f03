/* Stand-in for the voice-read ad SDK's RetryInstallResult, missing from the shipped sources. */
package com.meltara.speech.voicereadsdk.bean.resp;

import com.meltara.speech.util.JsonUtil;

public class RetryInstallResult extends JsonUtil.JsonParcelable {
    private String packageName;
    private int promptTiming;

    public String getPackageName() {
        return packageName;
    }

    public int getPromptTiming() {
        return promptTiming;
    }

    public static final Creator<RetryInstallResult> CREATOR = JsonUtil.creator(RetryInstallResult.class);
}
