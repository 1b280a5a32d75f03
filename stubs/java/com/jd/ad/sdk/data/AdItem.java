/*
 * Stand-in for the JD ad SDK's ad node, as the native ads read it; the root of the node family (see AdContent), it
 * holds the node's fields.
 */
package com.jd.ad.sdk.data;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class AdItem {
    private String title = "";
    private String description = "";
    private String source = "";
    private String label = "";
    private String imageUrl = "";
    private String landingUrl = "";
    private final List<AdMaterial> materials = new ArrayList<>();
    private final List<String> imageUrls = new ArrayList<>();
    private final List<String> clickUrls = new ArrayList<>();
    private final List<String> exposureUrls = new ArrayList<>();

    static void read(AdItem node, JSONObject o) {
        if (o == null) {
            return;
        }
        node.title = o.optString("title");
        node.description = o.optString("description");
        node.source = o.optString("source");
        node.label = o.optString("label");
        node.imageUrl = o.optString("imageUrl");
        node.landingUrl = o.optString("landingUrl");
        JSONArray materials = o.optJSONArray("materials");
        for (int i = 0; materials != null && i < materials.length(); i++) {
            JSONObject m = materials.optJSONObject(i);
            AdMaterial material = new AdMaterial();
            material.setImageUrl(m.optString("url"));
            material.setIndex(m.optString("index", String.valueOf(i)));
            node.materials.add(material);
        }
        strings(o.optJSONArray("imageUrls"), node.imageUrls);
        strings(o.optJSONArray("clickUrls"), node.clickUrls);
        strings(o.optJSONArray("exposureUrls"), node.exposureUrls);
    }

    private static void strings(JSONArray a, List<String> into) {
        for (int i = 0; a != null && i < a.length(); i++) {
            into.add(a.optString(i));
        }
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getSource() {
        return source;
    }

    public String getLabel() {
        return label;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public List<AdImage> getImageList() {
        return new ArrayList<>(materials);
    }

    protected List<AdMaterial> materialList() {
        return materials;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public List<String> getClickUrls() {
        return clickUrls;
    }

    public List<String> getExposureUrls() {
        return exposureUrls;
    }
}
