package com.lorneria.ddjb.config;

import android.util.ArrayMap;

import com.today.step.lib.ISportStepInterface;

/**
 * 全局配置
 */
public class HelpConfig {
    // 登录令牌（Bearer），登录后存入数据库
    public static String access_token;
    /**
     * All fields are static, so each value is shared by every screen and lasts until the process
     * ends. Nothing here is synchronized.
     */
    public static boolean islogin = false;
    // 是否默认勾选用户协议
    public static boolean agreement = false;
    public static boolean hasdialog = false;
    public static boolean hasvideo = false;
    public static boolean hasOnClose = false;
    public static boolean hasshowhby = false;
    // 是否使用百度内容联盟
    public static boolean isbdsdk = false;
    public static boolean iszzremovevideo = false;

    /**
     * These maps start out null. Check them before reading.
     */
    public static ArrayMap<String, Object> usermap;
    public static ArrayMap<String, Object> task;
    public static ArrayMap<String, Object> suipian;

    // 微信请求标识
    public static String state = "";
    public static String repwxappid = "";
    public static String diannoncestr = "";
    public static String curFragment = "";
    // 得分弹窗翻倍按钮的字
    public static String fanbeitext = "看视频翻倍";
    // 请求头
    public static String imei = "";
    public static String sdkoaid = "";
    public static String store_service = "";

    // 广告聚合类型
    public static int jhtype = 0;
    // 一键登录预取号状态
    public static int prestate = 0;
    public static int newsfontsiz = 0;

    // 计步服务
    public static ISportStepInterface iSportStepInterface;
}
