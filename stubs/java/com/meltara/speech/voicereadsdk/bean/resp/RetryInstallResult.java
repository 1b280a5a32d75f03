/* Stand-in for the voice-read ad SDK's RetryInstallResult, missing from the shipped sources. */
package com.meltara.speech.voicereadsdk.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;
import com.meltara.speech.util.JsonUtil;

public class RetryInstallResult implements Parcelable {
    private String packageName;
    private int promptTiming;

    public String getPackageName() {
        return packageName;
    }

    public int getPromptTiming() {
        return promptTiming;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(JsonUtil.gson.toJson(this));
    }

    public static final Creator<RetryInstallResult> CREATOR = JsonUtil.creator(RetryInstallResult.class);
}
