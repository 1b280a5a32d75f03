/*
 * Stand-in for the JD ad SDK's image material, as the native ads read it. The material is one type family:
 * data.AdImage <- model.AdImage <- data.AdMaterial; the root holds the fields.
 */
package com.jd.ad.sdk.data;

public class AdImage {
    private String url = "";
    private String type = "";

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
