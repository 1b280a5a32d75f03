/*
 * Supplies DeviceCache.cachedLocation with a two-element array, index 0 latitude and index 1
 * longitude, matching updateLocation's argument order. Because isExpired always answers true,
 * every DeviceCache.getLocation call reloads. When the controller forbids location, the
 * app-provided JadLocation or {0, 0} is used; otherwise the device reading either updates
 * lastLocation or is replaced by it.
 */
package com.jd.ad.sdk.device;

import com.jd.ad.sdk.JadLocation;
import com.jd.ad.sdk.JadYunSdk;

import java.util.Arrays;

public final class LocationSupplier implements DeviceCache.ValueSource<double[]> {

    @Override
    public double[] load() {
        double[] jGeoLocation;
        if (!JadYunSdk.getController().isCanUseLocation()) {
            JadLocation jadLocation = JadYunSdk.getController().getJadLocation();
            if (jadLocation != null) {
                jGeoLocation = jadLocation.toDoubleArray();
            } else {
                jGeoLocation = new double[]{0, 0};
            }
            com.jd.ad.sdk.util.StringUtil.builder("JLocationManager mata getAction canUseLocation false location=").append(Arrays.toString(jGeoLocation)).toString();
        } else {
            jGeoLocation = DeviceUtils.getLocation(LocationProvider.getContext());
            com.jd.ad.sdk.util.StringUtil.builder("JLocationManager mata location 1 getAction=").append(Arrays.toString(jGeoLocation)).append(",LAST_LOCATION=").append(DeviceCache.lastLocation).toString();
            // Both coordinates must be non-zero; e.g. [31.2, 0] is treated as invalid and replaced
            // by a copy of lastLocation, which is itself (0, 0) until a valid fix arrives.
            if (Double.compare(jGeoLocation[0], 0) != 0 && Double.compare(jGeoLocation[1], 0) != 0) {
                DeviceCache.updateLocation(jGeoLocation[0], jGeoLocation[1]);
            } else {
                com.jd.ad.sdk.util.StringUtil.builder("JLocationManager mata location 2 getAction= invalid location=").append(Arrays.toString(jGeoLocation)).toString();
                jGeoLocation = DeviceCache.lastLocation.toDoubleArray();
            }
            com.jd.ad.sdk.util.StringUtil.builder("JLocationManager mata location 3 getAction=").append(Arrays.toString(jGeoLocation)).toString();
        }
        return jGeoLocation;
    }

    @Override
    public boolean isExpired(DeviceCache.CachedValue<double[]> cachedValue) {
        // Always expired, so the cached timestamp and value are never served without reloading.
        return true;
    }
}
