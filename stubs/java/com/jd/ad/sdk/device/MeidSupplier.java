/* Stand-in for the JD ad SDK's MEID source: the MEID when the host's controller allows the phone state. */
package com.jd.ad.sdk.device;

import android.content.Context;

import com.jd.ad.sdk.JadYunSdk;

final class MeidSupplier implements DeviceCache.ValueSource<String> {

    @Override
    public String load() {
        Context context = LocationProvider.getContext();
        if (context == null || !JadYunSdk.getController().isCanUsePhoneState()) {
            return "";
        }
        String meid = DeviceIds.getMeid(context, 0);
        return meid == null ? "" : meid;
    }

    @Override
    public boolean isExpired(DeviceCache.CachedValue<String> cachedValue) {
        return Suppliers.expired(cachedValue);
    }
}
