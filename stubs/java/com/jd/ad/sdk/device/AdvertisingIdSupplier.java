/* Stand-in for the JD ad SDK's advertising id source: the OAID the host's controller hands in, else the stored one. */
package com.jd.ad.sdk.device;

import android.content.Context;
import android.text.TextUtils;

import com.jd.ad.sdk.JadYunSdk;

final class AdvertisingIdSupplier implements DeviceCache.ValueSource<String> {

    @Override
    public String load() {
        String oaid = JadYunSdk.getController().getOaid();
        if (!TextUtils.isEmpty(oaid)) {
            return oaid;
        }
        Context context = LocationProvider.getContext();
        String stored = context == null ? null : DeviceIds.getAdvertisingId(context);
        return stored == null ? "" : stored;
    }

    @Override
    public boolean isExpired(DeviceCache.CachedValue<String> cachedValue) {
        return Suppliers.expired(cachedValue);
    }
}
