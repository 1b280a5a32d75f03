/* Stand-in for the JD ad SDK's ad node, as AdResponseHelper reads it (see AdContent for the family). */
package com.jd.ad.sdk.data;

import com.jd.ad.sdk.model.Adm;

import java.util.List;

public class AdNode extends Adm {

    public List<AdMaterial> getMaterials() {
        return materialList();
    }
}
