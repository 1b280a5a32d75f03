/*
 * Holds the "ak" string and the two integers "m" and "pr" of one JSON object. parseFromJson reads
 * them into the fields, toJson writes them back under the same keys, and AnPlacement uses both for
 * each entry of its "ins" array.
 */
package com.jd.ad.sdk.mediation;

import com.jd.ad.sdk.device.Log2;

import org.json.JSONException;
import org.json.JSONObject;

public class AnInstance {
    public String accessKey;
    public int    mode;
    public int pr;

    public static AnInstance parseFromJson(JSONObject json) {
        // Null input returns null, and AnPlacement keeps that null as an element of its instance
        // list.
        if (null == json) return null;
        AnInstance anInstance = new AnInstance();
        anInstance.setAccessKey(json.optString("ak"));
        // optInt returns 0 for a missing or non-numeric value, so {"ak":"k"} parses to mode 0 and
        // pr 0, and toJson then writes "m":0 and "pr":0.
        anInstance.setMode(json.optInt("m"));
        anInstance.setPr(json.optInt("pr"));
        return anInstance;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public int getMode() {
        return mode;
    }

    public int getPr() {
        return pr;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // putOpt drops accessKey when it is null, while both ints are always written.
            json.putOpt("ak", accessKey);
            json.putOpt("m", mode);
            json.putOpt("pr", pr);
        } catch (JSONException jsonE) {
            Log2.error("an instance " + jsonE.getMessage());
        }
        return json;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setPr(int pr) {
        this.pr = pr;
    }

    @Override
    public String toString() {
        return "ANInstance{" +
                "ak='" + accessKey + '\'' +
                ", m=" + mode +
                ", pr=" + pr +
                '}';
    }
}
