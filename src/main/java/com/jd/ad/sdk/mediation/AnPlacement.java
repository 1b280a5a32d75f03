/*
 * Maps one JSON placement object to fields and back. parseFromJson reads the scalar keys "ak",
 * "t", "m", "bs" and "st", turns the "tmp" array into a list of integers, and turns the "ins"
 * array into AnInstance objects through AnInstance.parseFromJson. toJson writes the same keys and
 * serializes each instance with its own toJson. Both lists are non-null after a parse and toJson
 * always emits both arrays, so a parse followed by toJson keeps every key.
 */
package com.jd.ad.sdk.mediation;

import com.jd.ad.sdk.device.Log2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnPlacement {
    public String      accessKey;
    public int         type;
    public int         mode;
    public int         bidSpace;
    public int         strategy;
    /**
     * setTemplateIds stores the given list itself, while parseFromJson stores a new ArrayList.
     */
    public List<Integer> templateIds;
    /**
     * Elements come from AnInstance.parseFromJson, so an "ins" entry that is not an object becomes
     * a null element.
     */
    public List<AnInstance> instances;

    public static AnPlacement parseFromJson(JSONObject json) {
        if (null == json) return null;

        AnPlacement anPlacement = new AnPlacement();
        anPlacement.setAccessKey(json.optString("ak"));
        // Missing or non-numeric scalars read as 0 and a missing "ak" reads as "", so {"ak":"p"}
        // gives type, mode, bidSpace and strategy all equal to 0.
        anPlacement.setType(json.optInt("t"));
        anPlacement.setMode(json.optInt("m"));
        anPlacement.setBidSpace(json.optInt("bs"));
        anPlacement.setStrategy(json.optInt("st"));
        JSONArray tempJson = json.optJSONArray("tmp");
        List<Integer> tempList = new ArrayList<>();
        // An absent or empty "tmp" leaves the list empty rather than null. A non-numeric entry is
        // stored as 0, so [3,"x"] becomes [3, 0].
        if (null != tempJson && tempJson.length() > 0) {
            for (int i = 0; i < tempJson.length(); i++) {
                tempList.add(tempJson.optInt(i));
            }
        }
        anPlacement.setTemplateIds(tempList);
        JSONArray insJson = json.optJSONArray("ins");
        List<AnInstance> instanceList = new ArrayList<>();
        // optJSONObject returns null for a non-object entry and AnInstance.parseFromJson(null)
        // returns null, so ["a"] yields a one-element list holding null.
        if (null != insJson && insJson.length() > 0) {
            for (int i = 0; i < insJson.length(); i++) {
                instanceList.add(AnInstance.parseFromJson(insJson.optJSONObject(i)));
            }
        }
        anPlacement.setInstances(instanceList);
        return anPlacement;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public int getBidSpace() {
        return bidSpace;
    }

    public List<AnInstance> getInstances() {
        return instances;
    }

    public int getMode() {
        return mode;
    }

    public int getStrategy() {
        return strategy;
    }

    public int getType() {
        return type;
    }

    public List<Integer> getTemplateIds() {
        return templateIds;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("ak", accessKey);
            json.putOpt("t",type);
            json.putOpt("m", mode);
            json.putOpt("bs", bidSpace);
            json.putOpt("st", strategy);
            JSONArray tempJson = new JSONArray();
            // A null templateIds still produces an empty "tmp" array, so {"ak":"p"} round-trips to
            // {"ak":"p","t":0,"m":0,"bs":0,"st":0,"tmp":[],"ins":[]}.
            if (null != this.templateIds && this.templateIds.size() > 0) {
                for (int i = 0; i < this.templateIds.size(); i++) {
                    tempJson.put(this.templateIds.get(i));
                }
            }
            json.putOpt("tmp", tempJson);
            JSONArray insJson = new JSONArray();
            if (null != instances && instances.size() > 0) {
                for (int i = 0; i < instances.size(); i++) {
                    // Each instance is written through its own toJson, nesting one object per list
                    // entry in list order.
                    insJson.put(instances.get(i).toJson());
                }
            }
            json.putOpt("ins", insJson);
        } catch (JSONException jsonE) {
            // A JSONException is only logged, and the object is returned with whatever keys were
            // put before it.
            Log2.error("an placement " + jsonE.getMessage());
        }
        return json;
    }

    public void setStrategy(int strategy) {
        this.strategy = strategy;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setInstances(List<AnInstance> instances) {
        this.instances = instances;
    }

    public void setTemplateIds(List<Integer> templateIds) {
        this.templateIds = templateIds;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    public void setBidSpace(int bidSpace) {
        this.bidSpace = bidSpace;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public String toString() {
        // Lists print through their own toString, so each AnInstance appears in its
        // ANInstance{...} form.
        return "ANPlacement{" +
                "ak='" + accessKey + '\'' +
                ", t=" + type +
                ", m=" + mode +
                ", bs=" + bidSpace +
                ", st=" + strategy +
                ", tmp=" + templateIds +
                ", ins=" + instances +
                '}';
    }
}
