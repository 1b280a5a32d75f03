/*
 * Holds three string fields that are read from and written back to a JSON object under the keys
 * "eu", "ou" and "tu". parseFromJson builds an instance from a JSONObject, toJson builds a
 * JSONObject from the fields, and toString is for logging.
 */
package com.jd.ad.sdk.mediation;

import com.jd.ad.sdk.device.Log2;

import org.json.JSONException;
import org.json.JSONObject;

public class AnApi {
    public String eu;
    public String ou;
    public String tu;

    public static AnApi parseFromJson(JSONObject json) {
        // A null object yields null instead of an empty instance. optString returns "" for an
        // absent key, so {"eu":"a"} gives ou and tu equal to "".
        if (null == json) return null;
        AnApi anApi = new AnApi();
        anApi.setEu(json.optString("eu"));
        anApi.setOu(json.optString("ou"));
        anApi.setTu(json.optString("tu"));
        return anApi;
    }

    public String getEu() {
        return eu;
    }

    public String getOu() {
        return ou;
    }

    public String getTu() {
        return tu;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // putOpt skips null values, so a field set to null through its setter leaves its key
            // out; after a parse, all three keys are written.
            json.putOpt("eu", eu);
            json.putOpt("ou", ou);
            json.putOpt("tu", tu);
        } catch (JSONException jsonE) {
            Log2.error("an api " + jsonE.getMessage());
        }
        return json;
    }

    public void setEu(String eu) {
        this.eu = eu;
    }

    public void setOu(String ou) {
        this.ou = ou;
    }

    public void setTu(String tu) {
        this.tu = tu;
    }

    @Override
    public String toString() {
        return "ANApi{" +
                "ou='" + ou + '\'' +
                ", tu='" + tu + '\'' +
                ", eu='" + eu + '\'' +
                '}';
    }
}
