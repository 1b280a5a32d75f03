package com.jd.ad.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.bumptech.glide.Glide;
import com.jd.ad.sdk.eventdb.EventDatabase;
import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.widget.JadCustomController;
import com.jd.ad.sdk.work.JadPlacementParams;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stub.StubServer;

/** Test helper: a JadListener keeping what it heard (onRender runs at render success); the SDK's init for a test. */
public class Heard implements JadListener {
    public final List<String> events = new ArrayList<>();
    /**
     * Runs inside onAdRenderSuccess after "rendered" is recorded, so a test can show the ad as
     * soon as rendering succeeds.
     */
    public Runnable onRender;

    /** Starts the server and inits the SDK afresh for this test's application (its singletons outlive a test). */
    public static void initSdk(String appId, JadCustomController controller) {
        StubServer.start();
        // The previous test's database is closed and cleared so init opens one for this test's
        // application.
        if (EventDatabase.instance != null) {
            EventDatabase.instance.close();
            EventDatabase.instance = null;
        }
        // Cleared so init takes this test's controller, which may be null.
        JadYunSdk.mCustomController = null;
        // Glide's singleton is torn down so it is rebuilt for the new application.
        Glide.tearDown();
        JadYunSdk.init(RuntimeEnvironment.getApplication(),
                new JadYunSdkConfig.Builder().setAppId(appId).setCustomController(controller).build());
        // Runs the main-looper tasks init posted, so the SDK is ready when this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static JadPlacementParams params(String placementId, float width, float height) {
        return new JadPlacementParams.Builder().setPlacementId(placementId).setSize(width, height).build();
    }

    public boolean has(String event) {
        return events.contains(event);
    }

    @Override
    public void onAdLoadSuccess() {
        events.add("loaded");
    }

    @Override
    public void onAdLoadFailed(int code, String error) {
        // Code and message go into one string so a test can compare a failure exactly.
        events.add("load failed " + code + " " + error);
    }

    @Override
    public void onAdRenderSuccess(View view) {
        events.add("rendered");
        if (onRender != null) {
            onRender.run();
        }
    }

    @Override
    public void onAdRenderFailed(int code, String error) {
        events.add("render failed " + code + " " + error);
    }

    @Override
    public void onAdClicked() {
        events.add("clicked");
    }

    @Override
    public void onAdExposure() {
        events.add("exposure");
    }

    @Override
    public void onAdDismissed() {
        events.add("dismissed");
    }
}
