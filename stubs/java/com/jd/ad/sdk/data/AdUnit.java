/* Stand-in for the JD ad SDK's ad unit: one placement's content. */
package com.jd.ad.sdk.data;

import org.json.JSONObject;

public class AdUnit {
    private AdContent content;

    static AdUnit parse(JSONObject o) {
        AdUnit unit = new AdUnit();
        JSONObject content = o == null ? null : o.optJSONObject("content");
        unit.content = content == null ? null : AdContent.parse(content);
        return unit;
    }

    public AdContent getContent() {
        return content;
    }
}
