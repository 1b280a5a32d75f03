/*
 * Collects hardware identifiers through fallback chains, mostly returning "" instead of throwing.
 * getBestDeviceId tries the MEID of slot 0 then slot 1 (only below API 29), then a MediaDrm device
 * id (API 18+), and finally a digit string built from Build field lengths. getMeid tries
 * TelephonyManager.getMeid by reflection (API 26+) or a system property (API 21–25), then accepts
 * a 14-character id from getDeviceIdWithFallback, which tries the direct TelephonyManager call
 * before the reflective one. getAnyImei runs getImei for slots 0 and 1; getImei first needs
 * READ_PHONE_STATE, then uses getImei, a system property or reflection.
 */
package com.jd.ad.sdk.device;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaDrm;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import java.lang.reflect.Method;
import java.util.UUID;

public class DeviceIds {
    public static final String TAG = "com.jd.ad.sdk.jad_js.jad_na";
    public static UUID fallbackUuid = new UUID(1186680826959645954L, -5988876978535335093L);
    public static UUID secondaryUuid = new UUID(-2129748144642739255L, 8654423357094679310L);
    /**
     * Scheme UUID handed to the MediaDrm constructor in getDrmDeviceId.
     */
    public static UUID drmUuid = new UUID(-1301668207276963122L, -6645017420763422227L);
    public static UUID tertiaryUuid = new UUID(-7348484286925749626L, -6083546864340672619L);

    /**
     * 使用硬件信息拼装成唯一性指纹字符串<br>
     * A pseudo unique ID used as fallback when TelephonyManager is not available<br>
     */

    public static String getBuildFingerprint() {
        // Appends one digit per field: each of 13 Build string lengths mod 10 (a null radio
        // version gives 0) plus Build.TIME mod 10, so 14 digits; e.g. BOARD of length 12 adds "2".
        // Devices with identical builds produce identical strings.
        return com.jd.ad.sdk.util.StringUtil.builder("").append(Build.BOARD.length() % 10).append(Build.BRAND.length() % 10).append(Build.DEVICE.length() % 10).append(Build.DISPLAY.length() % 10).append(Build.HOST.length() % 10).append(Build.ID.length() % 10).append(Build.MANUFACTURER.length() % 10).append(Build.MODEL.length() % 10).append(Build.PRODUCT.length() % 10).append(Build.HARDWARE.length() % 10).append(Build.FINGERPRINT.length() % 10).append(Build.VERSION.INCREMENTAL.length() % 10).append(Build.getRadioVersion() == null ? 0 : Build.getRadioVersion().length() % 10).append(Build.TIME % 10L).toString();
    }

    /**
     * 获取DRM唯一id<br>
     * DRM处于可用状态才会返回值,所以可能会返回null<br>
     * A pseudo unique ID used as fallback when TelephonyManager is not available<br>
     */

    @TargetApi(18)
    public static String getDrmDeviceId() {
        MediaDrm mediaDrm = null;
        try {
            // An unsupported scheme or a missing "deviceUniqueId" property throws, so the catch
            // returns null; the finally block still frees the MediaDrm, with close on API 28+ and
            // release earlier.
            mediaDrm = new MediaDrm(drmUuid);
            byte[] mediaId = mediaDrm.getPropertyByteArray("deviceUniqueId");
            // Base64.DEFAULT wraps lines, so the encoded string ends with a newline.
            return Base64.encodeToString(mediaId, Base64.DEFAULT);
        } catch (Exception ex) {
            return null;
        } finally {
            if (mediaDrm != null) {
                if (Build.VERSION.SDK_INT >= 28) {
                    mediaDrm.close();
                } else {
                    mediaDrm.release();
                }
            }
        }
    }

    /**
     * 获取系统属性字串<br>
     *
     * @param key 属性键
     * @return 属性字串值<br>
     */
    public static String getSystemProperty(String key) {
        try {
            Class cl = Class.forName("android.os.SystemProperties");
            // Calls the static SystemProperties.get(key, "") reflectively; an absent key yields
            // the "" default, and any reflection failure also returns "".
            return (String) cl.getMethod("get", String.class, String.class).invoke(cl, key, "");
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * 获取设备ID<br>
     * 直接获取失败时通过反射获取<br>
     *
     * @param context 上下文对象
     * @return 设备ID
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceIdWithFallback(Context context, int num) {
        String id = getDeviceIdDirect(context, num);
        // Direct lookup first; the reflective path runs only when the result is null or empty.
        return TextUtils.isEmpty(id) ? getDeviceIdReflective(context, num) : id;
    }

    /**
     * 通过反射获取设备ID<br>
     *
     * @param context 上下文对象
     * @return 设备ID
     */

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getDeviceIdReflective(Context context, int num) {
        String meid = "";

        try {
            TelephonyManager tm = (TelephonyManager) context.getApplicationContext().getSystemService(
                    Context.TELEPHONY_SERVICE);
            @SuppressLint("PrivateApi") Class<?> tmClass = tm.getClass();
            Method methodGetMeid = tmClass.getMethod("getDeviceId", int.class);
            // A null TelephonyManager, a missing method or a null result (toString on null)
            // throws, is caught and leaves meid as "".
            Object result = methodGetMeid.invoke(tm, num);
            meid = result.toString();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return meid;
    }

    /**
     * 通过TelephonyManager直接获取设备ID<br>
     *
     * @param context 上下文对象
     * @return 设备ID
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getDeviceIdDirect(Context context, int num) {
        String meid = "";

        try {
            TelephonyManager tm = (TelephonyManager) context.getApplicationContext().getSystemService(
                    Context.TELEPHONY_SERVICE);
            if (tm != null) {
                // getDeviceId may return null here; a SecurityException or other Throwable is
                // swallowed and leaves "".
                meid = tm.getDeviceId(num);
            }
        } catch (Throwable t) {
        }
        return meid;
    }

    /**
     * 通过反射获取IMEI<br>
     *
     * @param context 上下文对象
     * @return IMEI的值
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getImeiReflective(Context context, int num) {
        String meid = "";

        try {
            TelephonyManager tm = (TelephonyManager) context.getApplicationContext().getSystemService(
                    Context.TELEPHONY_SERVICE);
            Class<?> tmClass = tm.getClass();
            Method methodGetMeid = tmClass.getMethod("getImei", int.class);
            Object result = methodGetMeid.invoke(tm, num);
            meid = result.toString();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return meid;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context, int num) {
        String imei = "";

        // Without READ_PHONE_STATE the method returns "" and tries nothing else.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return imei;
        }

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // API 26+ asks TelephonyManager directly, API 21–25 reads a system property, older
        // versions start empty; exceptions from tm.getImei are not caught here, and getAnyImei
        // wraps these calls.
        if (Build.VERSION.SDK_INT >= 26) {
            imei = tm != null ? tm.getImei(num) : "";

        } else if (Build.VERSION.SDK_INT >= 21) {
            imei = getSystemProperty("ril.gsm.imei");
        } else {
            imei = "";
        }

        // Whatever branch produced null or "" falls back to the reflective getImei call.
        if (TextUtils.isEmpty(imei)) {
            imei = getImeiReflective(context, num);
        }

        return imei;
    }

    @SuppressLint({"MissingPermission"})
    public static String getMeid(Context context, int num) {
        String meid = "";
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return meid;
        }

        try {
            TelephonyManager tm = (TelephonyManager) context.getApplicationContext().getSystemService(
                    Context.TELEPHONY_SERVICE);
            if (tm != null) {
                // Same version split as getImei, but getMeid is reached by reflection and any
                // exception is swallowed, leaving "".
                if (Build.VERSION.SDK_INT >= 26) {
                    Class tmClass = tm.getClass();
                    Method method = tmClass.getMethod("getMeid", int.class);
                    meid = (String) method.invoke(tm, num);
                } else if (Build.VERSION.SDK_INT >= 21) {
                    meid = getSystemProperty("ril.cdma.meid");
                } else {
                    meid = "";
                }
            }
        } catch (Exception ex) {
        }
        if (TextUtils.isEmpty(meid)) {
            String id = getDeviceIdWithFallback(context, num);
            // Only a 14-character id is kept, the MEID length, so a 15-digit IMEI returned by
            // getDeviceId is rejected and meid stays "".
            if (id.length() == 14) {
                meid = id;
            }
        }
        return meid;
    }

    /**
     * 获取设备ID<br>
     * 如果无法取得MEID<br>
     * 使用DRM获取唯一id<br>
     * 如果DRM还是获取失败<br>
     * 那么使用硬件信息拼装的指纹字符串<br>
     *
     * @param ctx 上下文对象
     * @return 设备ID
     */
    @SuppressLint("HardwareIds")
    public static String getBestDeviceId(Context ctx) {
        String str = null;
        // From API 29 the MEID step is skipped and the chain starts at DRM.
        if (Build.VERSION.SDK_INT < 29) {
            str = getMeid(ctx, 0);
            if (TextUtils.isEmpty(str)) {
                str = getMeid(ctx, 1);
            }
        }

        if (!TextUtils.isEmpty(str)) {
            return str;
        } else {
            if (Build.VERSION.SDK_INT >= 18) {
                str = getDrmDeviceId();
            }

            // DRM id if non-empty, otherwise the Build-length fingerprint, so the result is never
            // empty.
            return !TextUtils.isEmpty(str) ? str : getBuildFingerprint();
        }
    }

    /**
     * 获取广告ID<br>
     *
     * @param ctx 上下文对象
     * @return 广告唯一ID
     */
    public static String getAdvertisingId(Context ctx) {
        // Returns whatever the key-value store holds under "AdvertisingId".
        return com.jd.ad.sdk.data.store.kv.KeyValueStore.get("AdvertisingId", String.class);
    }

    /**
     * 使用闭源IPhoneSubInfo相关方法获取<br>
     *
     * @param ctx 上下文对象
     * @return 设备ID
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceIdLegacy(Context ctx) {
        try {
            TelephonyManager t = (TelephonyManager) ctx.getApplicationContext().getSystemService(
                    Context.TELEPHONY_SERVICE);

            // API 21+: reads the default SIM slot through hidden getDefaultSim and passes it to
            // getDeviceId(int); older versions call IPhoneSubInfo.getDeviceId on the object from
            // getSubscriberInfo. Any Throwable yields "".
            if (Build.VERSION.SDK_INT >= 21) {
                Method getDefSimM = TelephonyManager.class.
                        getDeclaredMethod("getDefaultSim");
                Object input = getDefSimM.invoke(t);
                Method m1 = TelephonyManager.class.
                        getDeclaredMethod("getDeviceId", Integer.TYPE);
                return m1.invoke(t, input).toString();
            } else {
                Class IPSi =
                        Class.forName("com.android.internal.telephony.IPhoneSubInfo");
                Method m = TelephonyManager.class.getDeclaredMethod("getSubscriberInfo");
                m.setAccessible(true);
                Object output = m.invoke(t);
                Method m1 = IPSi.getDeclaredMethod("getDeviceId");
                return m1.invoke(output).toString();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return "";
    }

    /**
     * 获取任意一个双卡IMEI<br>
     * 双卡IMEI有一个IMEI值，就上报该值<br>
     *
     * @param context 上下文对象
     * @return IMEI的值
     */
    public static String getAnyImei(Context context) {
        String imei = "";
        try {
            imei = DeviceIds.getImei(context, 0);
            if (TextUtils.isEmpty(imei)) {
                imei = DeviceIds.getImei(context, 1);
            }
        } catch (Throwable ex) {
        }
        // Throwables from either slot are swallowed, and a null result is turned into "".
        return imei != null ? imei : "";
    }
}
