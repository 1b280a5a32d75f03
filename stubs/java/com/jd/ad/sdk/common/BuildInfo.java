/* Stand-in for the JD ad SDK's build constants. */
package com.jd.ad.sdk.common;

public final class BuildInfo {
    public static final String sdkVersion = "2.4.6";

    private BuildInfo() {
    }
}
