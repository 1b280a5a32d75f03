/*
 * Stand-in for the GroMore mediation SDK (com.bytedance.msdk), which no registry serves: what a reward ad's load
 * reports.
 */
package com.bytedance.msdk.api.v2.ad.reward;

import com.bytedance.msdk.api.AdError;

public interface GMRewardedAdLoadCallback {
    void onRewardVideoAdLoad();

    void onRewardVideoCached();

    void onRewardVideoLoadFail(AdError adError);
}
