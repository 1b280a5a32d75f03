/*
 * Stand-in for a missing part of the Pangrowth SDK's LuckyCat adapter (com.bytedance.pangrowthsdk.luckycat.repackage): told how a reward video load and show went.
 */
package com.bytedance.pangrowthsdk.luckycat.repackage;

import java.util.Map;

public interface AdLoadCallback {
    void onSuccess();

    void onShow(Map<String, Object> extraInfo);

    void onFail(int errorCode, String errorMsg);
}
