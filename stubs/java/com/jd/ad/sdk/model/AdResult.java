/*
 * Stand-in for the JD ad SDK's ad response, as the banner and feed renderers name it; the fullest name of the family
 * (see data.AdDataHolder), the one AdResponse.parse makes.
 */
package com.jd.ad.sdk.model;

import com.jd.ad.sdk.data.AdBody;

public class AdResult extends AdResponse {

    public AdBody getBody() {
        return getResult();
    }
}
