/*
 * Stand-in for the JD ad SDK's device id source: the best id of the device (DeviceIds) when the host's controller
 * allows the phone state, else the IMEI the host hands in. Kept DeviceCache.ttlMillis.
 */
package com.jd.ad.sdk.device;

import android.content.Context;

import com.jd.ad.sdk.JadYunSdk;
import com.jd.ad.sdk.widget.JadCustomController;

final class DeviceIdSupplier implements DeviceCache.ValueSource<String> {

    @Override
    public String load() {
        JadCustomController controller = JadYunSdk.getController();
        if (!controller.isCanUsePhoneState()) {
            String imei = controller.getDevImei();
            return imei == null ? "" : imei;
        }
        Context context = LocationProvider.getContext();
        return context == null ? "" : DeviceIds.getBestDeviceId(context);
    }

    @Override
    public boolean isExpired(DeviceCache.CachedValue<String> cachedValue) {
        return Suppliers.expired(cachedValue);
    }
}
