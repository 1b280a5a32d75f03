/* Stand-in for the JD ad SDK's request body. */
package com.jd.ad.sdk.net;

public class RequestBody {
    private final byte[] bytes;

    public RequestBody(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] getBytes() {
        return bytes;
    }
}
