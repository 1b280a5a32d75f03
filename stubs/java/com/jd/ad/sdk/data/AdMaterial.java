/* Stand-in for the JD ad SDK's image material, as AdResponseHelper builds it (see data.AdImage for the family). */
package com.jd.ad.sdk.data;

public class AdMaterial extends com.jd.ad.sdk.model.AdImage {

    public void setImageUrl(String url) {
        setUrl(url);
    }

    /** The material's place among the ad's images. */
    public void setIndex(String index) {
        setType(index);
    }

    public String getIndex() {
        return getType();
    }
}
