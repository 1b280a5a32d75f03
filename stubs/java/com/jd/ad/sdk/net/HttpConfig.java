/* Stand-in for the JD ad SDK's request settings: content type and user agent. */
package com.jd.ad.sdk.net;

public class HttpConfig {
    private final String contentType;
    private final String userAgent;

    public HttpConfig(String contentType, String userAgent) {
        this.contentType = contentType;
        this.userAgent = userAgent;
    }

    public String getContentType() {
        return contentType;
    }

    public String getUserAgent() {
        return userAgent;
    }
}
