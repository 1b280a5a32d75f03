/*
 * Stand-in for the JD ad SDK's request factory. The ad server is AD_URL (no URL without a placement id); an ad request
 * is a form: app_id, placement_id, slot_id, type (placement type), w, h (dp), did, oaid, lat, lon, sdk.
 */
package com.jd.ad.sdk.net;

import android.content.Context;
import android.text.TextUtils;

import com.jd.ad.sdk.common.AppIdHolder;
import com.jd.ad.sdk.common.BuildInfo;
import com.jd.ad.sdk.device.DeviceCache;
import com.jd.ad.sdk.model.JadNativeSlot;
import com.jd.ad.sdk.slot.ExpressSlot;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public final class RequestFactory {
    public static final String AD_URL = "https://jad.jd-ads.example/jad/ad";

    private RequestFactory() {
    }

    public static String getRequestUrl(String placementId) {
        return TextUtils.isEmpty(placementId) ? "" : AD_URL;
    }

    public static byte[] buildExpressRequest(Context context, ExpressSlot slot, String slotId) {
        return build(slot, slot.getType(), slotId);
    }

    public static byte[] buildNativeRequest(Context context, JadNativeSlot slot, String slotId) {
        return build(slot, slot.getAdType(), slotId);
    }

    private static byte[] build(ExpressSlot slot, int type, String slotId) {
        double[] location = DeviceCache.getLocation();
        Object[] fields = {
                "app_id", AppIdHolder.getAppId(), "placement_id", slot.getPlacementId(), "slot_id", slotId,
                "type", type, "w", (int) slot.getWidth(), "h", (int) slot.getHeight(),
                "did", DeviceCache.getDeviceId(), "oaid", DeviceCache.getAdvertisingId(),
                "lat", location[0], "lon", location[1], "sdk", BuildInfo.sdkVersion};
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(fields[i]).append('=')
                    .append(URLEncoder.encode(fields[i + 1] == null ? "" : String.valueOf(fields[i + 1]), StandardCharsets.UTF_8));
        }
        return form.toString().getBytes(StandardCharsets.UTF_8);
    }
}
