/*
 * Builds a URL string from request info, a base url and a map of strings.
 */
package com.bytedance.sdk.dp.proguard.netconfig;

import java.util.Map;

public interface UrlProcessor {

    String buildUrl(RequestInfo info, String url, Map<String, String> map);
}
