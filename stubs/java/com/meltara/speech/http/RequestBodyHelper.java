/* Stand-in for the voice-read ad SDK's RequestBodyHelper, missing from the shipped sources. */
package com.meltara.speech.http;

import com.meltara.speech.net.RequestParams;

import java.util.Map;

public class RequestBodyHelper {
    public static Map<String, Object> create(Map<String, ?> map) {
        return RequestParams.buildParams(map);
    }
}
