/*
 * Stand-in for a missing part of the Pangrowth SDK's LuckyCat adapter (com.bytedance.pangrowthsdk.luckycat.repackage): the loader for the standard Pangle SDK (com.bytedance.sdk.openadsdk), whose ad classes this app does not carry: every load fails.
 */
package com.bytedance.pangrowthsdk.luckycat.repackage;

public class OpenRewardAdLoader extends EmptyRewardAdLoader {
    public OpenRewardAdLoader(String rit) {
        super(rit);
    }
}
