/* Stand-in for the JD ad SDK's ad extras the host may read after loading. */
package com.jd.ad.sdk.model;

public interface IJadExtra {
    /** The ad's price (ECPM, in cents). */
    int getPrice();
}
