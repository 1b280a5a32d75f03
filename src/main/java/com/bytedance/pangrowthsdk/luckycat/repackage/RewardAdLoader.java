/*
 * Base for ad loaders. Subclasses load an ad for a slot id and show it later. They share
 * buildUserData, which turns the user id and request params into the JSON string sent as slot user
 * data.
 */
package com.bytedance.pangrowthsdk.luckycat.repackage;

import android.content.Context;

import com.bytedance.pangrowthsdk.luckycat.impl.RedPackageManager;
import com.bytedance.ug.sdk.luckycat.api.callback.IExcitingVideoAdCallback;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class RewardAdLoader {

    /**
     * Stored from the constructor but not read anywhere in this class.
     */
    private String adId;

    public RewardAdLoader(String rit) {
        this.adId = rit;
    }

    public abstract void loadAd(String rit, Map<String, String> params, AdLoadCallback loadCallback, IExcitingVideoAdCallback verifyCallback);

    public abstract void showAd(String rit, Context context);

    /**
     * Builds a JSON array of {name, value} objects. It starts with external_uid when
     * RedPackageManager says the id is valid, then adds one object per param. For example, valid
     * id 42 with params {jf_req_id: "r1"} gives
     * [{"name":"external_uid","value":"42"},{"name":"jf_req_id","value":"r1"}].
     */
    protected String buildUserData(long userId, Map<String, String> params) {
        try {
            JSONArray userData = new JSONArray();
            JSONObject one = new JSONObject();

            if (RedPackageManager.getInstance().isValidUserId(userId)) {
                one.put("name", "external_uid");
                one.put("value", String.valueOf(userId));
            }
            // The first object is always added, so an invalid user id leaves an empty {} at the
            // start of the array.
            userData.put(one);

            for (String key : params.keySet()) {
                one = new JSONObject();
                one.put("name", key);
                one.put("value", params.get(key));

                userData.put(one);
            }
            return userData.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception, such as null params, is printed, and an empty string is returned instead
        // of JSON.
        return "";
    }

}
