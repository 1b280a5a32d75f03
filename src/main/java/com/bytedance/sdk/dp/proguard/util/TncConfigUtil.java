/*
 * Reads and writes an app's stored config string through RequestInfo's ConfigStorage, under
 * "tnc_config_" plus the app id. Only key 1 is mapped. Both methods synchronize on the class and
 * swallow exceptions.
 */
package com.bytedance.sdk.dp.proguard.util;

import com.bytedance.sdk.dp.proguard.netconfig.RequestInfo;

import java.util.LinkedHashMap;
import java.util.Map;

public class TncConfigUtil {

    public synchronized static String getTncConfig(final RequestInfo info, int key) {
        Object configStr = null;
        try {
            configStr = "";
            if (key == 1) {
                // If getStorage returns null, this throws a NullPointerException, which is caught,
                // and "" is returned.
                configStr = info.getStorage().getConfig(info.getContext(), "tnc_config_" + info.getAppId(), "");
            }
        } catch (Exception e) {
            //ignore
        }
        // A null from storage fails the instanceof check, so the caller gets "" rather than null.
        if (configStr instanceof String) {
            return String.valueOf(configStr);
        }
        return "";
    }

    public synchronized static void setTncConfig(final RequestInfo info, int key, String config) {
        try {
            Map<String, String> map = new LinkedHashMap<>();
            // For any other key the map stays empty, and setConfig is still called with it.
            if (key == 1) {
                map.put("tnc_config_" + info.getAppId(), config);
            }
            // Unlike the read, this checks for null storage, so with no store the write does
            // nothing.
            if (info.getStorage()!= null) {
                info.getStorage().setConfig(info.getContext(), map);
            }
        } catch (Exception e) {
            //ignore
        }
    }

}
