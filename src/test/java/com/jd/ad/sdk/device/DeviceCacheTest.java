package com.jd.ad.sdk.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.jd.ad.sdk.Heard;
import com.jd.ad.sdk.JadLocation;
import com.jd.ad.sdk.imp.banner.JadBanner;
import com.jd.ad.sdk.widget.JadCustomController;
import com.lorneria.ddjb.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import stub.JdRoutes;

@RunWith(RobolectricTestRunner.class)
public class DeviceCacheTest {

    @Test
    public void deviceInfoIsWhatTheHostsControllerAllows() {
        // The controller denies phone state and location yet supplies its own values, and the
        // cache reports exactly those; the MEID, not given here, reads as empty.
        Heard.initSdk("jad_app_20007", new JadCustomController() {
            @Override
            public boolean isCanUsePhoneState() {
                return false;
            }

            @Override
            public String getDevImei() {
                return "860000000000017";
            }

            @Override
            public boolean isCanUseLocation() {
                return false;
            }

            @Override
            public JadLocation getJadLocation() {
                return new JadLocation(39.9042, 116.4074);
            }

            @Override
            public String getOaid() {
                return "oaid-device-7";
            }
        });
        assertEquals("860000000000017", DeviceCache.getDeviceId());
        assertEquals("", DeviceCache.getMeid());
        assertEquals("oaid-device-7", DeviceCache.getAdvertisingId());
        // A delta of 0 makes the coordinates compare exactly.
        assertArrayEquals(new double[]{39.9042, 116.4074}, DeviceCache.getLocation(), 0);

        // the ad server gets them with the ad request
        Heard heard = new Heard();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new JadBanner(activity, Heard.params("jad_banner_001", 320, 50), heard).loadAd();
        Wait.until(() -> heard.has("loaded"));
        // The request the stub server recorded last for this placement; latitude and longitude
        // travel as separate fields.
        Map<String, String> request = JdRoutes.lastAd("jad_banner_001").request;
        assertEquals("860000000000017", request.get("did"));
        assertEquals("oaid-device-7", request.get("oaid"));
        assertEquals("39.9042,116.4074", request.get("lat") + "," + request.get("lon"));
    }

    @Test
    public void withoutAControllerTheDeviceSpeaksForItself() {
        Heard.initSdk("jad_app_20008", null);
        // its own best id; no location permission, so the last known location (none yet)
        assertEquals(DeviceIds.getBestDeviceId(RuntimeEnvironment.getApplication()), DeviceCache.getDeviceId());
        // No location reads as (0, 0), not null.
        assertArrayEquals(new double[]{0, 0}, DeviceCache.getLocation(), 0);
    }
}
