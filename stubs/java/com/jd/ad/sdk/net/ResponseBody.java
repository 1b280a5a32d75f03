/* Stand-in for the JD ad SDK's response body. */
package com.jd.ad.sdk.net;

import java.nio.charset.StandardCharsets;

public class ResponseBody {
    private final byte[] bytes;

    public ResponseBody(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public String getContent() {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
