/* Stand-in for the JD ad SDK's ad node, as the interstitial renderer names it (see data.AdContent for the family). */
package com.jd.ad.sdk.model;

import java.util.ArrayList;
import java.util.List;

public class Adm extends com.jd.ad.sdk.data.AdItem {

    public List<AdImage> getImages() {
        return new ArrayList<>(materialList());
    }
}
