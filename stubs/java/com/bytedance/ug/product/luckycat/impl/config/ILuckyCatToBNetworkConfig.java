/*
 * Stand-in for the LuckyCat SDK (com.bytedance.ug), which no registry serves: the host's network: LuckyCat's server host and its GET/POST.
 */
package com.bytedance.ug.product.luckycat.impl.config;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

public interface ILuckyCatToBNetworkConfig {
    String getHost();

    String getAccountHost();

    String executeGet(int version, String url, Map<String, String> header);

    String executePost(int version, String url, JSONObject json, Map<String, String> header);

    int checkResponseException(Throwable e);

    String filterUrlOnUIThread(Context context, String url);

    String getPageUrlPrefix();

    String getUrlPrefix();
}
