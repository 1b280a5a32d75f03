/*
 * Base callback for network responses, with empty success and error hooks. Its failure hook shows
 * the response's "message" as a toast, skips the toast when "code" reads 42222, and swallows any
 * exception.
 */
package com.lorneria.ddjb.net;

import android.content.Context;
import android.util.ArrayMap;

import com.lorneria.ddjb.utils.HelperUtils;

public class AsyncCallBack {
 public void onSuccess(ArrayMap<String, Object> map) {
    }

    public void onFail(ArrayMap<String, Object> map, Context context) {
        try {
            if (map != null && context != null && map.containsKey("message")) {
                // The code is compared as text, so a numeric or string 42222 both match.
                if ("42222".equals(String.valueOf(map.get("code")))) {
                    return;
                }
                HelperUtils.showToast(context, String.valueOf(map.get("message"))); //"message" 报错提示
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onError() {

    }
}
