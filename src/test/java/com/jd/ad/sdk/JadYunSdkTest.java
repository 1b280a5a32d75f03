package com.jd.ad.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.jd.ad.sdk.config.SdkConfigManager;
import com.jd.ad.sdk.config.SdkPreferences;
import com.jd.ad.sdk.device.Logger;
import com.jd.ad.sdk.eventdb.EventDatabase;
import com.jd.ad.sdk.eventdb.EventRecord;
import com.jd.ad.sdk.widget.JadCustomController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JadYunSdkTest {

    @Test
    public void initKeepsTheConfigAndOpensTheEventDatabase() {
        JadCustomController controller = new JadCustomController() {
        };
        JadYunSdkConfig config = new JadYunSdkConfig.Builder().setAppId("jad_app_20001").setEnableLog(true)
                .setCustomController(controller).setTimeout(3000).build();
        // Cleared so init opens the database afresh and its only record is the init event.
        EventDatabase.instance = null;

        JadYunSdk.init(RuntimeEnvironment.getApplication(), config);

        // the loader reads the timeout and the app id the host gave
        assertSame(config, SdkConfigManager.getConfig());
        assertEquals(3000, SdkConfigManager.getConfig().getTimeout());
        assertEquals("jad_app_20001", SdkPreferences.Holder.INSTANCE.get("AppId", String.class));
        assertSame(controller, JadYunSdk.getController());
        assertTrue(Logger.enableLog);
        List<EventRecord> events = EventDatabase.instance.loadEvents();
        assertEquals(1, events.size());
        // The stored event is the assert message, so a mismatch shows the JSON; event must come
        // before app_id in it.
        assertTrue(events.get(0).getEvent(), events.get(0).getEvent().matches(".*\"event\":\"init\".*\"app_id\":\"jad_app_20001\".*"));
        assertEquals("2.4.6", JadYunSdk.getSDKVersion());
    }
}
