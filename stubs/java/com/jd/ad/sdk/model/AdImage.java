/* Stand-in for the JD ad SDK's image material, as the interstitial and splash renderers name it (see data.AdImage). */
package com.jd.ad.sdk.model;

public class AdImage extends com.jd.ad.sdk.data.AdImage {
}
