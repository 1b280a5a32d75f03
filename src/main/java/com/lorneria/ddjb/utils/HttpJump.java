package com.lorneria.ddjb.utils;

import android.content.Context;

/**
 * 跳转微信小程序
 */
public class HttpJump {

    /**
     * @param id  小程序原始id
     * @param url 小程序页面路径
     */
    public static void startMiniPrograme(Context context, String id, String url, String token) {
        HelperUtils.retWx(context, url, id, 0, token);
    }
}
