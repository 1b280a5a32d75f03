/*
 * Stand-in for the JD ad SDK's ad response, as the native ads read it. The response is one type family under four
 * names: data.AdDataHolder (native ads) <- data.AdResponse (loader, AdResponseHelper) <- model.AdResponse
 * (interstitial, splash) <- model.AdResult (banner, feed). AdResponse.parse makes the last, so every renderer can take
 * the same object.
 */
package com.jd.ad.sdk.data;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class AdDataHolder {
    protected int code = -1;
    protected String message = "";
    /** The server's "ext": price (ECPM, in cents) and request id. */
    protected JSONObject extra;
    protected AdBody result;

    public static JSONObject getExtraInfo(AdDataHolder holder) {
        return holder == null ? null : holder.extra;
    }

    /** The ad nodes of the first ad unit. */
    public static List<AdItem> getAdList(AdDataHolder holder) {
        if (holder == null || holder.result == null || holder.result.getAdUnits().isEmpty()
                || holder.result.getAdUnits().get(0).getContent() == null) {
            return null;
        }
        return new ArrayList<>(holder.result.getAdUnits().get(0).getContent().getItems());
    }
}
