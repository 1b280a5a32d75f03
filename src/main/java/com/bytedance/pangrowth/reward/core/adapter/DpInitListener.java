/*
 * Empty marker interface that inherits the DP SDK init listener callback.
 */
package com.bytedance.pangrowth.reward.core.adapter;

import com.bytedance.sdk.dp.DPSdkConfig;

interface DpInitListener extends DPSdkConfig.InitListener {
}
