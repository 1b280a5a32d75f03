/* Stand-in for the JD ad SDK's request settings factory. */
package com.jd.ad.sdk.common;

import com.jd.ad.sdk.net.HttpConfig;

public final class HttpConfigFactory {
    private HttpConfigFactory() {
    }

    public static HttpConfig create() {
        return new HttpConfig("application/x-www-form-urlencoded; charset=utf-8", "JadYunSdk/" + BuildInfo.sdkVersion);
    }
}
