package com.bytedance.sdk.dp.proguard.strategy;

import static org.junit.Assert.assertEquals;

import com.bytedance.sdk.adtnc.sdk.bean.TNCResponse;
import com.bytedance.sdk.dp.proguard.config.StrategyConfig;
import com.bytedance.sdk.dp.proguard.listener.SwitchListener;
import com.bytedance.sdk.dp.proguard.netconfig.DPRequestInfo;
import com.bytedance.sdk.dp.proguard.netconfig.TncUpdater;
import com.bytedance.sdk.dp.proguard.util.TncConfigUtil;
import com.lorneria.ddjb.Wait;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NetConfigStrategyTest {
    private final List<Boolean> switches = new ArrayList<>();
    private DPRequestInfo info;
    private TncUpdater updater;

    /**
     * Starts the local server and builds a fresh info and updater for this app id; the listener
     * records each focus before handing it to the updater, so switches lists every ask in order.
     */
    private SwitchListener listener(String appId) {
        StubServer.start();
        info = new DPRequestInfo(RuntimeEnvironment.getApplication(), appId);
        updater = new TncUpdater(info);
        return focus -> {
            switches.add(focus);
            updater.onSwitch(focus);
        };
    }

    @Test
    public void errorsPastTheLimitsFetchANewConfigIntoTheStorage() throws Exception {
        SwitchListener listener = listener("7100001");
        NetErrorStrategy errors = new NetErrorStrategy(info);
        errors.setListener(listener);
        StrategyConfig limits = new StrategyConfig();
        limits.errorCountLimit = 2;
        limits.errorHostLimit = 2;
        // With both limits at 2, two errors on one host do not ask; the third error, on a second
        // host, asks once with focus true.
        errors.onError("dp.content.example", "/dp/feed", limits);
        errors.onError("dp.content.example", "/dp/feed", limits);
        assertEquals(List.of(), switches);
        errors.onError("api.site.example", "/dp/feed", limits);
        assertEquals(List.of(true), switches);
        Wait.until(() -> updater.getUpdates() == 1);
        // The fetched config is stored as JSON carrying this app's id and the version the server
        // answers.
        JSONObject config = new JSONObject(TncConfigUtil.getTncConfig(info, 1));
        assertEquals("7100001", config.getString("aid"));
        assertEquals(2, config.getInt("tnc_version"));
    }

    @Test
    public void theTncCmdHeaderAsksOncePerNewerVersion() {
        SwitchListener listener = listener("7100002");
        NetHeaderStrategy header = new NetHeaderStrategy(info);
        header.setListener(listener);
        StrategyConfig limits = new StrategyConfig();
        // The header reads command@version. The same version twice asks once, and command 20000
        // does not ask even with a newer version.
        header.handleTncProbe(new TNCResponse(200, Map.of("tnc-cmd", "10000@19800101000")), limits);
        header.handleTncProbe(new TNCResponse(200, Map.of("tnc-cmd", "10000@19800101000")), limits);
        header.handleTncProbe(new TNCResponse(200, Map.of("tnc-cmd", "20000@19800101001")), limits);
        assertEquals(List.of(true), switches);
        // the version seen is kept: a new strategy of the same app does not ask again for it
        NetHeaderStrategy again = new NetHeaderStrategy(info);
        again.setListener(listener);
        // Version ...001 was already seen for this app, so only ...002 asks here.
        again.handleTncProbe(new TNCResponse(200, Map.of("tnc-cmd", "10000@19800101001")), limits);
        again.handleTncProbe(new TNCResponse(200, Map.of("tnc-cmd", "10000@19800101002")), limits);
        assertEquals(List.of(true, true), switches);
    }
}
