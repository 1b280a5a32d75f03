/* Stand-in for the JD ad SDK's serial number source: Build.SERIAL when the host's controller allows the phone state. */
package com.jd.ad.sdk.device;

import android.os.Build;

import com.jd.ad.sdk.JadYunSdk;

final class SerialNumberSupplier implements DeviceCache.ValueSource<String> {

    @Override
    @SuppressWarnings("deprecation")
    public String load() {
        return JadYunSdk.getController().isCanUsePhoneState() && Build.SERIAL != null ? Build.SERIAL : "";
    }

    @Override
    public boolean isExpired(DeviceCache.CachedValue<String> cachedValue) {
        return Suppliers.expired(cachedValue);
    }
}
