/*
 * Stand-in for the JD ad SDK's ad unit content: its nodes, under the names the renderers use (adNodes, adms, items).
 * The node is one type family: data.AdItem <- model.Adm <- data.AdNode <- model.AdItem, made as the last.
 */
package com.jd.ad.sdk.data;

import com.jd.ad.sdk.model.AdItem;
import com.jd.ad.sdk.model.Adm;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class AdContent {
    private final List<AdItem> items = new ArrayList<>();

    static AdContent parse(JSONObject o) {
        AdContent content = new AdContent();
        JSONArray nodes = o.optJSONArray("adNodes");
        for (int i = 0; nodes != null && i < nodes.length(); i++) {
            AdItem node = new AdItem();
            com.jd.ad.sdk.data.AdItem.read(node, nodes.optJSONObject(i));
            content.items.add(node);
        }
        return content;
    }

    public List<AdNode> getAdNodes() {
        return new ArrayList<>(items);
    }

    public List<Adm> getAdms() {
        return new ArrayList<>(items);
    }

    public List<AdItem> getItems() {
        return new ArrayList<>(items);
    }
}
