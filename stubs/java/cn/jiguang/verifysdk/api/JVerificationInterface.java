/*
 * Stand-in for Jiguang one-key login (cn.jiguang.verifysdk, JVerification), which needs JCore, an AppKey and the
 * carrier's gateway. The "verified" number is the device's own: the SIM's line number, else one worked out from
 * ANDROID_ID. The login token is "<phone>.<random>"; the local server's POST /api/v2/auth/jiguang reads the phone
 * from it. Callbacks come on the main thread. loginAuth opens the auth page (CtLoginActivity) drawn from the last
 * UI config; a config set while the page is open sets its privacy box.
 */
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.jiguang.verifysdk.CtLoginActivity;

public class JVerificationInterface {
    private static Context appContext;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static JVerifyUIConfig config = new JVerifyUIConfig();

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static boolean isInitSuccess() {
        return appContext != null;
    }

    public static boolean checkVerifyEnable(Context context) {
        return isInitSuccess() && phoneNumber(context) != null;
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
        JVerificationInterface.config = config;
        CtLoginActivity.privacy(config.privacyState);
    }

    public static void preLogin(Context context, int timeout, PreLoginListener listener) {
        boolean ok = checkVerifyEnable(context);
        MAIN.post(() -> listener.onResult(ok ? 7000 : 7001, ok ? "prelogin success" : "prelogin failed"));
    }

    public static void loginAuth(Context context, boolean autoFinish, VerifyListener listener, AuthPageEventListener pageListener) {
        String phone = isInitSuccess() ? phoneNumber(context) : null;
        JVerifyUIConfig page = config;
        MAIN.post(() -> {
            if (phone == null) {
                listener.onResult(6001, "fetch loginToken failed", "");
                return;
            }
            CtLoginActivity.start(context, page, phone, operator(context), autoFinish, listener, pageListener);
        });
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    private static String operator(Context context) {
        TelephonyManager tm = telephony(context);
        return tm == null || tm.getSimOperator() == null ? "" : tm.getSimOperator();
    }

    private static String phoneNumber(Context context) {
        try {
            TelephonyManager tm = telephony(context);
            String line = tm == null ? null : tm.getLine1Number();
            if (!TextUtils.isEmpty(line)) {
                String digits = line.replaceAll("\\D", "");
                return digits.length() > 11 && digits.startsWith("86") ? digits.substring(2) : digits;
            }
        } catch (SecurityException e) {
            // no phone permission: fall back to the device id
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(androidId)) {
            return null;
        }
        return "1" + String.format("%010d", (androidId.hashCode() & 0x7fffffffL) % 10000000000L);
    }
}
