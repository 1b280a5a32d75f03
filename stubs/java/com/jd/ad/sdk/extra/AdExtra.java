/* Stand-in for the JD ad SDK's ad extras: the price from the server's "ext". */
package com.jd.ad.sdk.extra;

import com.jd.ad.sdk.model.IJadExtra;

import org.json.JSONObject;

public class AdExtra implements IJadExtra {
    private int price;

    public void setExtraInfo(JSONObject extra) {
        price = extra == null ? 0 : extra.optInt("price");
    }

    @Override
    public int getPrice() {
        return price;
    }
}
