package com.lorneria.ddjb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.bytedance.sdk.adtnc.sdk.bean.TNCResponse;
import com.bytedance.sdk.dp.IDPLiveService;
import com.bytedance.sdk.dp.proguard.config.StrategyConfig;
import com.bytedance.sdk.dp.proguard.listener.SwitchListener;
import com.bytedance.sdk.dp.proguard.live.EmptyLiveService;
import com.bytedance.sdk.dp.proguard.live.LiveService;
import com.bytedance.sdk.dp.proguard.netconfig.DPRequestInfo;
import com.bytedance.sdk.dp.proguard.netconfig.TncUpdater;
import com.bytedance.sdk.dp.proguard.strategy.InitStrategy;
import com.bytedance.sdk.dp.proguard.strategy.NetErrorStrategy;
import com.bytedance.sdk.dp.proguard.strategy.NetHeaderStrategy;
import com.bytedance.sdk.dp.proguard.strategy.TimerStrategy;
import com.bytedance.sdk.dp.proguard.util.TncConfigUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Map;

import stub.StubServer;

/**
 * Example (not a test): the DP content SDK's net config. Each strategy asks its listener (the SDK's TncUpdater, which
 * fetches the config from the local server into the config storage) for a new config.
 * mvn -q test -Dtest=DpNetConfigExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.bytedance.sdk.dp.proguard.strategy") // its clock is the looper's (3 h pass at once)
public class DpNetConfigExample {
    private DPRequestInfo info;
    private TncUpdater updater;

    /**
     * Prints which strategy asked, then hands the focus to the updater, which fetches from the
     * local server.
     */
    private SwitchListener listener(String strategy) {
        return focus -> {
            System.out.println("  " + strategy + " -> onSwitch(focus=" + focus + ")");
            updater.onSwitch(focus);
        };
    }

    /**
     * Waits past the count taken before the trigger, so an earlier fetch does not end the wait.
     */
    private void fetched(int before) {
        Wait.until(() -> updater.getUpdates() > before);
        System.out.println("  stored config: " + TncConfigUtil.getTncConfig(info, 1));
    }

    @Test
    public void run() {
        StubServer.start();
        Context app = RuntimeEnvironment.getApplication();
        info = new DPRequestInfo(app, "5404978");
        updater = new TncUpdater(info);
        // The quotes show the stored config before anything was fetched.
        System.out.println("stored config at first: \"" + TncConfigUtil.getTncConfig(info, 1) + "\"");

        System.out.println("InitStrategy (once, at start)");
        new InitStrategy(info).setListener(listener("init"));
        // The init strategy asks once as soon as its listener is set.
        fetched(0);

        System.out.println("NetErrorStrategy: 3 errors on 2 hosts, then 2 error statuses");
        StrategyConfig limits = new StrategyConfig();
        // With these limits the third error, on a second host, asks; then two error statuses reach
        // failCountLimit and ask again.
        limits.errorCountLimit = 3;
        limits.errorHostLimit = 2;
        limits.failCountLimit = 2;
        NetErrorStrategy errors = new NetErrorStrategy(info);
        errors.setListener(listener("net error"));
        int before = updater.getUpdates();
        errors.onError("dp.content.example", "/dp/feed", limits);
        errors.onError("dp.content.example", "/dp/feed", limits);
        System.out.println("  two errors on one host: no switch");
        errors.onError("api.site.example", "/dp/feed", limits);
        fetched(before);
        before = updater.getUpdates();
        errors.onResponse(502, "dp.content.example", "/dp/feed", limits);
        errors.onResponse(503, "dp.content.example", "/dp/feed", limits);
        fetched(before);

        System.out.println("NetHeaderStrategy: the tnc-cmd header");
        NetHeaderStrategy header = new NetHeaderStrategy(info);
        header.setListener(listener("net header"));
        // Each probe repeats a version or changes the command; only the first one asks.
        long version = System.currentTimeMillis();
        before = updater.getUpdates();
        header.handleTncProbe(new TNCResponse(200, Map.of("tnc-cmd", "10000@" + version)), limits);
        fetched(before);
        header.handleTncProbe(new TNCResponse(200, Map.of("tnc-cmd", "10000@" + version)), limits);
        System.out.println("  the same version again: no switch");
        header.handleTncProbe(new TNCResponse(200, Map.of("tnc-cmd", "20000@" + (version + 1))), limits);
        System.out.println("  another command: no switch");

        System.out.println("TimerStrategy: every 3 hours, and back in the foreground");
        new TimerStrategy(info).setListener(listener("timer"));
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        before = updater.getUpdates();
        // Three hours pass at once on the looper's clock; two seconds more take the timer past its
        // period.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(3).plusSeconds(2));
        fetched(before);
        // Stopping and then starting the activity again asks with the app back in the foreground.
        screen.pause().stop();
        System.out.println("  app in the background");
        before = updater.getUpdates();
        screen.start().resume();
        fetched(before);

        System.out.println("stored config now: " + TncConfigUtil.getTncConfig(info, 1));

        // The same object through both interfaces; with no live SDK it reports not inited and not
        // ready.
        LiveService live = new EmptyLiveService();
        IDPLiveService service = live;
        System.out.println("live service (no live SDK): inited " + service.isLiveInited() + ", ready " + live.isLiveReady()
                + ", view " + live.createView(app, 100, 100) + ", playing " + live.isPlaying());
    }
}
