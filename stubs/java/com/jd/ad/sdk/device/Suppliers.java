/* Shared by the JD device id sources (stand-ins): a value is loaded again when empty or older than DeviceCache.ttlMillis. */
package com.jd.ad.sdk.device;

final class Suppliers {
    private Suppliers() {
    }

    static boolean expired(DeviceCache.CachedValue<String> cached) {
        return cached.getValue() == null || cached.getValue().isEmpty()
                || System.currentTimeMillis() - cached.getTimestamp() > DeviceCache.ttlMillis;
    }
}
