/* Stand-in for the JD ad SDK's response result: the ad units (read as adUnits, ads and nodes). */
package com.jd.ad.sdk.data;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class AdBody {
    private final List<AdUnit> units = new ArrayList<>();

    static AdBody parse(JSONObject o) {
        AdBody body = new AdBody();
        JSONArray units = o.optJSONArray("adUnits");
        for (int i = 0; units != null && i < units.length(); i++) {
            body.units.add(AdUnit.parse(units.optJSONObject(i)));
        }
        return body;
    }

    public List<AdUnit> getAdUnits() {
        return units;
    }

    public List<AdUnit> getAds() {
        return units;
    }

    public List<AdUnit> getNodes() {
        return units;
    }
}
