/* Stand-in for the JD ad SDK's HTTP response: the status and the body. */
package com.jd.ad.sdk.net;

public class HttpResponse {
    private final int code;
    private final ResponseBody body;

    public HttpResponse(int code, ResponseBody body) {
        this.code = code;
        this.body = body;
    }

    public int getCode() {
        return code;
    }

    public ResponseBody getBody() {
        return body;
    }
}
