/* Stand-in for the JD ad SDK's HTTP client entry. */
package com.jd.ad.sdk.net;

public final class HttpClient {
    private HttpClient() {
    }

    public static HttpRequest.Builder newBuilder() {
        return new HttpRequest.Builder();
    }
}
