/*
 * Stand-in for the LuckyCat SDK (com.bytedance.ug), which no registry serves: the host plays reward videos.
 */
package com.bytedance.ug.product.luckycat.impl.config;

import android.content.Context;

import com.bytedance.ug.sdk.luckycat.api.callback.IExcitingVideoAdCallback;

import org.json.JSONObject;

public interface ILuckyCatToBADConfig {
    void startExcitingVideoAd(Context context, String rit, String token, String from, int type, JSONObject extra,
                              IExcitingVideoAdCallback callback);
}
