/* Stand-in for the JD ad SDK's ad response, as the interstitial and splash renderers name it (see data.AdDataHolder). */
package com.jd.ad.sdk.model;

public class AdResponse extends com.jd.ad.sdk.data.AdResponse {
}
