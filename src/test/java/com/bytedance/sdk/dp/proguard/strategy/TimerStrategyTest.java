package com.bytedance.sdk.dp.proguard.strategy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.bytedance.sdk.dp.proguard.netconfig.DPRequestInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Its own sandbox (the strategies' clock is the looper's there), so no local server: the listener only counts. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.bytedance.sdk.dp.proguard.strategy")
public class TimerStrategyTest {

    @Test
    public void theTimerAsksEveryThreeHoursAndWhenTheAppComesBack() {
        List<Boolean> switches = new ArrayList<>();
        // No server here: the listener is switches::add, so it only records each focus.
        new TimerStrategy(new DPRequestInfo(RuntimeEnvironment.getApplication(), "7100003")).setListener(switches::add);
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        // One minute short of three hours nothing asks; two minutes later the timer asks with
        // focus false. Stopping and restarting the activity asks with focus true.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(3).minusMinutes(1));
        assertEquals(List.of(), switches);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertEquals(List.of(false), switches);
        screen.pause().stop();
        screen.start();
        assertEquals(List.of(false, true), switches);
    }
}
