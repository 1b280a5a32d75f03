/*
 * Starts a rewarded video for the LuckyCat layer. It refuses to start while another play is in
 * progress, gets the cached loader for the slot id, and tags the request with a fresh request id
 * and the device id. It then loads the ad and shows it once loading succeeds. Load and show events
 * come back through an AdLoadCallback that clears the busy flag. Reward results reach the caller's
 * IExcitingVideoAdCallback through a null-checking wrapper.
 */
package com.bytedance.pangrowthsdk.luckycat.repackage;

import android.content.Context;

import com.bytedance.applog.AppLog;
import com.bytedance.pangrowth.ttnet.SecManager;
import com.bytedance.ug.product.luckycat.impl.config.ILuckyCatToBADConfig;
import com.bytedance.ug.sdk.luckycat.api.callback.IExcitingVideoAdCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class LuckyCatAdConfig implements ILuckyCatToBADConfig {

    /**
     * The only instance, because the constructor is private; its isPlaying flag is therefore
     * shared by every caller.
     */
    public static LuckyCatAdConfig instance = new LuckyCatAdConfig();
    /**
     * Set to true before loading and cleared only in onShow or onFail of the load callback below.
     */
    private boolean isPlaying = false;

    private LuckyCatAdConfig() {

    }

    @Override
    public void startExcitingVideoAd(final Context context, final String rit, final String token, String from, int type, final JSONObject extraData, final IExcitingVideoAdCallback callback) {
        if (isPlaying) {
            LogUtils.error("AddConfig", "exciting video ad already on play, avoid double click");
            return;
        }

        if (context == null) {
            LogUtils.error("AddConfig", "context == null");
            return;
        }

        isPlaying = true;
        SecManager.report(null, null, "reward_ad");

        final RewardAdLoader loader = AdLoaderFactory.getLoader(rit);
        // The same random id goes into both the loader params and the caller's extraData, so both
        // carry it.
        String reqId = UUID.randomUUID().toString();
        Map<String, String> params = new HashMap<>();
        params.put("jf_req_id", reqId);
        try {
            extraData.put("jf_req_id", reqId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("media_did", AppLog.getDid());


        // Forwards each reward result to the caller's callback and skips it when the caller passed
        // null. onFail below also goes through this wrapper.
        final IExcitingVideoAdCallback verifyCallback = new IExcitingVideoAdCallback() {
            @Override
            public void onSuccess(boolean b) {
                if (callback != null) {
                    callback.onSuccess(b);
                }
            }

            @Override
            public void onFailed(int i, int i1, String s) {
                if (callback != null) {
                    callback.onFailed(i, i1, s);
                }
            }

            @Override
            public void onAgainPlaySuccess(boolean b) {
                if (callback != null) {
                    callback.onAgainPlaySuccess(b);
                }
            }
        };

        loader.loadAd(rit, params, new AdLoadCallback() {
            @Override
            public void onSuccess() {
                LogUtils.info("AddConfig", "onSuccess");
                if (loader != null) {
                    loader.showAd(rit, context);
                }
            }

            @Override
            public void onShow(Map<String, Object> extraInfo) {
                LogUtils.info("AddConfig", "onShow");
                isPlaying = false;
                if (extraInfo.containsKey("reward_ext")) {
                    try {
                        extraData.put("reward_ext", extraInfo.get("reward_ext"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                isPlaying = false;
                LogUtils.error("AddConfig", "onFail:" + errorCode + " " + errorMsg);
                verifyCallback.onFailed(errorCode, -2, errorMsg);
            }
        }, verifyCallback);
    }


}
