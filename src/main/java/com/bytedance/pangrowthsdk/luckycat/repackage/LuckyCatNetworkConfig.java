/*
 * Network bridge for the LuckyCat layer. It supplies a fixed host and fixed path prefixes, and
 * runs GET and POST requests through HttpClient. Both request methods copy the caller's headers
 * and add two environment headers when RedPackageManager's config is in PPE mode. They return the
 * response body, or an empty string if anything throws, so callers never see an exception from
 * here.
 */
package com.bytedance.pangrowthsdk.luckycat.repackage;

import android.content.Context;

import com.bytedance.pangrowthsdk.luckycat.impl.RedPackageManager;
import com.bytedance.ug.product.luckycat.impl.config.ILuckyCatToBNetworkConfig;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class LuckyCatNetworkConfig implements ILuckyCatToBNetworkConfig {

    public LuckyCatNetworkConfig() {

    }

    @Override
    public String getHost() {
        LogUtils.error("ILuckyCat", "getHost()");
        return "https://reward-api.example";
    }

    @Override
    public String getAccountHost() {
        LogUtils.error("ILuckyCat", "getAccountHost() null");
        return null;
    }

    @Override
    public String executeGet(int version, String url, Map<String, String> header) {
        LogUtils.info("ILuckyCat", "get url:" + url);
        String result = "";
        try {
            Map<String, String> reqHeader = new HashMap<>();
            if (header != null && !header.isEmpty()) {
                for (String key : header.keySet()) {
                    reqHeader.put(key, header.get(key));
                }
            }

            // PPE routing applies only when isPPE is true and the PPE header is non-null and
            // non-empty. In that case x-tt-env carries the header value and x-use-ppe is "1";
            // otherwise only the caller's headers are sent.
            if (RedPackageManager.getRedConfig().isPPE() && RedPackageManager.getRedConfig().getPpeHeader() != null && !RedPackageManager.getRedConfig().getPpeHeader().isEmpty()) {
                reqHeader.put("x-tt-env", RedPackageManager.getRedConfig().getPpeHeader());
                reqHeader.put("x-use-ppe", "1");
            }

            result = HttpClient.get(url, reqHeader);
        } catch (Exception e) {
            LogUtils.error("ILuckyCat", "exception executeGet():" + e.getMessage());
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public String executePost(int version, String url, JSONObject json, Map<String, String> header) {
        LogUtils.info("ILuckyCat", "post url:" + url);
        Map<String, Object> params = new HashMap<>();
        if (json != null && json.length() != 0) {
            Iterator<String> iterator = json.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                params.put(key, json.opt(key));
            }
        }
        String result = "";
        try {
            Map<String, String> reqHeader = new HashMap<>();
            if (header != null && !header.isEmpty()) {
                for (String key : header.keySet()) {
                    reqHeader.put(key, header.get(key));
                }
            }

            // Same PPE rule as executeGet; both methods must be changed together to keep GET and
            // POST routed the same way.
            if (RedPackageManager.getRedConfig().isPPE() && RedPackageManager.getRedConfig().getPpeHeader() != null && !RedPackageManager.getRedConfig().getPpeHeader().isEmpty()) {
                reqHeader.put("x-tt-env", RedPackageManager.getRedConfig().getPpeHeader());
                reqHeader.put("x-use-ppe", "1");
            }

            result = HttpClient.post(url, params, reqHeader);
        } catch (Exception e) {
            LogUtils.error("ILuckyCat", "exception request executePost():" + e.getMessage());
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public int checkResponseException(Throwable e) {
        LogUtils.error("ILuckyCat", "checkResponseException:" + (e == null ? "null" : e.getMessage()));
        return 0;
    }

    @Override
    public String filterUrlOnUIThread(Context context, String url) {
        LogUtils.info("ILuckyCat", "filter:" + url);
        return url;
    }

    @Override
    public String getPageUrlPrefix() {
        return "luckycat/open_fission_falcon";
    }

    @Override
    public String getUrlPrefix() {
        return "luckycat/open";
    }

}
