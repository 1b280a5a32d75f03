/*
 * Stand-in for the JD ad SDK's ad response (see AdDataHolder for the family). The server's JSON:
 * {"code":0,"message":"","ext":{"price":..,"request_id":..},"result":{"adUnits":[{"content":{"adNodes":[node...]}}]}}
 * with node = {"title","description","source","label","imageUrl","materials":[{"url","index"}],"imageUrls":[],
 * "clickUrls":[],"exposureUrls":[],"landingUrl"}.
 */
package com.jd.ad.sdk.data;

import com.jd.ad.sdk.common.UrlMacroReplacer;
import com.jd.ad.sdk.model.AdResult;
import com.jd.ad.sdk.view.TouchPositionRecorder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class AdResponse extends AdDataHolder {

    public static AdResponse parse(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        AdResult response = new AdResult();
        response.code = o.optInt("code", -1);
        response.message = o.optString("message");
        response.extra = o.optJSONObject("ext");
        JSONObject result = o.optJSONObject("result");
        response.result = result == null ? null : AdBody.parse(result);
        return response;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public AdBody getResult() {
        return result;
    }

    /** The node's click tracking URLs, their touch macros filled from the recorder. */
    public static String[] getClickUrls(AdNode node, TouchPositionRecorder touch) {
        return node == null ? new String[0] : UrlMacroReplacer.replaceAllMacros(toArray(node.getClickUrls()), touch);
    }

    public static String[] getExposureUrls(AdNode node) {
        return node == null ? new String[0] : toArray(node.getExposureUrls());
    }

    public static double getPrice(AdResponse response) {
        return response == null || response.extra == null ? 0 : response.extra.optDouble("price", 0);
    }

    private static String[] toArray(List<String> list) {
        return list == null ? new String[0] : list.toArray(new String[0]);
    }
}
