/*
 * Stand-in for Pangle's net config module (com.bytedance.sdk.adtnc), which no registry serves: a network reply as the net config reads it: its status and headers.
 */
package com.bytedance.sdk.adtnc.sdk.bean;

import java.util.Map;
import java.util.TreeMap;

public class TNCResponse {
    private final int code;
    private final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    public TNCResponse(int code, Map<String, String> headers) {
        this.code = code;
        this.headers.putAll(headers);
    }

    public int code() {
        return code;
    }

    public String header(String name, String defaultValue) {
        String v = headers.get(name);
        return v == null ? defaultValue : v;
    }
}
