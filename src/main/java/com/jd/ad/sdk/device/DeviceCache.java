/*
 * Keeps process-wide device values that refresh on read: each CachedValue pairs a ValueSource with
 * its last value, and every static getter calls getOrRefresh, which reloads whenever the source
 * reports the entry expired. The starting values ("" or a zeroed double[2]) are returned only
 * while the source treats them as unexpired. The last accepted location lives apart in
 * lastLocation, which updateLocation writes and LocationSupplier reads as a fallback.
 */
package com.jd.ad.sdk.device;

import com.jd.ad.sdk.JadLocation;

import java.util.concurrent.TimeUnit;

public class DeviceCache {
    static class CachedValue<T> {
        /**
         * 数据源
         */
        public ValueSource<T> source;
        /**
         * 时间戳
         */
        public long timestamp;
        /**
         * 值
         */
        public T value;

        /**
         * timestamp stays 0 until the first refresh stores System.currentTimeMillis().
         */
        public CachedValue(ValueSource<T> source, T value) {
            this.source = source;
            this.value = value;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public T getValue() {
            return value;
        }

        /**
         * 如果缓存过期就刷新缓存，然后重新get
         */
        public T getOrRefresh() {
            if (source.isExpired(this)) {
                // The time is stamped before load runs; if load throws, the timestamp has already
                // moved while the old value remains.
                timestamp = System.currentTimeMillis();
                value = source.load();
            }
            return value;
        }

    }

    /**
     * isExpired receives the whole holder so a source can decide from its timestamp or value.
     */
    interface ValueSource<T> {
        T load();

        boolean isExpired(CachedValue<T> cachedValue);
    }

    /**
     * Twenty minutes, i.e. 1,200,000 ms.
     */
    public final static long ttlMillis = TimeUnit.MINUTES.toMillis(20);

    public final static JadLocation lastLocation = new JadLocation(0, 0);


    public static final CachedValue<String> cachedDeviceId = new CachedValue<>(new DeviceIdSupplier(), "");

    public static JadLocation getLastLocation() {
        return lastLocation;
    }

    public static String getDeviceId() {
        return cachedDeviceId.getOrRefresh();
    }


    public final static CachedValue<String> cachedAdvertisingId = new CachedValue<>(new AdvertisingIdSupplier(), "");

    public static String getMeid() {
        return cachedMeid.getOrRefresh();
    }


    public final static CachedValue<String> cachedMeid = new CachedValue<>(new MeidSupplier(), "");

    public static String getAdvertisingId() {
        return cachedAdvertisingId.getOrRefresh();
    }


    public final static CachedValue<double[]> cachedLocation = new CachedValue<>(new LocationSupplier(), new double[2]);

    /**
     * 获取位置信息
     */
    public static double[] getLocation() {
        return cachedLocation.getOrRefresh();
    }


    public final static CachedValue<String> cachedSerialNumber = new CachedValue<>(new SerialNumberSupplier(), "");

    public static String getSerialNumber() {
        return cachedSerialNumber.getOrRefresh();
    }

    /**
     * 更新位置信息
     *
     * @param latitude  纬度
     * @param longitude 经度
     */
    public static void updateLocation(double latitude, double longitude) {
        // A coordinate of exactly 0 counts as no fix, so the call is ignored; e.g. (31.2, 0)
        // leaves lastLocation unchanged.
        if (Double.compare(latitude, 0) == 0 || Double.compare(longitude, 0) == 0) {
            return;
        }
        // Both setters run under the instance's monitor, so code locking the same object sees them
        // change together.
        synchronized (lastLocation) {
            lastLocation.setLatitude(latitude);
            lastLocation.setLongitude(longitude);
        }
        com.jd.ad.sdk.util.StringUtil.builder("JLocationManager updateLocation=").append(lastLocation).toString();
    }

}
