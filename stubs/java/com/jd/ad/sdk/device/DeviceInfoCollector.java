/*
 * Stand-in for the JD ad SDK's device info collector. prepare() reads the screen; collect() refreshes DeviceCache
 * (ids, location) on the main thread once JadYunSdk.init has returned, that is with the host's JadCustomController,
 * which init stores last.
 */
package com.jd.ad.sdk.device;

import android.content.Context;

import com.jd.ad.sdk.common.TaskRunner;

public class DeviceInfoCollector {
    private static final DeviceInfoCollector INSTANCE = new DeviceInfoCollector();

    public volatile int[] screenSize = new int[2];

    public static DeviceInfoCollector getInstance() {
        return INSTANCE;
    }

    public void prepare() {
        Context context = LocationProvider.getContext();
        if (context != null) {
            screenSize = DeviceUtils.getScreenSize(context);
        }
    }

    public void collect() {
        TaskRunner.post(() -> {
            DeviceCache.cachedDeviceId.timestamp = 0;
            DeviceCache.cachedAdvertisingId.timestamp = 0;
            DeviceCache.cachedMeid.timestamp = 0;
            DeviceCache.cachedSerialNumber.timestamp = 0;
            DeviceCache.getDeviceId();
            DeviceCache.getAdvertisingId();
            DeviceCache.getMeid();
            DeviceCache.getSerialNumber();
            DeviceCache.getLocation();
        });
    }
}
