package com.lorneria.ddjb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.jd.ad.sdk.JadYunSdk;
import com.jd.ad.sdk.JadYunSdkConfig;
import com.jd.ad.sdk.R;
import com.jd.ad.sdk.eventdb.EventDatabase;
import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.imp.banner.JadBanner;
import com.jd.ad.sdk.web.JadWebActivity;
import com.jd.ad.sdk.widget.JadCustomController;
import com.jd.ad.sdk.work.JadPlacementParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stub.JdRoutes;
import stub.StubServer;

/**
 * Example of the JD ad SDK (not a test): init, then a banner loaded from the local server and shown in an Activity,
 * seen, clicked and closed; prints what the host's listener heard and what the server recorded.
 * mvn -q test -Dtest=JdExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class JdExample {

    @Test
    public void run() {
        StubServer.start();
        JadYunSdk.init(RuntimeEnvironment.getApplication(), new JadYunSdkConfig.Builder()
                .setAppId("jad_app_10001")
                .setCustomController(new JadCustomController() {
                    @Override
                    public String getOaid() {
                        return "oaid-example-0001";
                    }
                })
                .build());
        System.out.println("JD SDK " + JadYunSdk.getSDKVersion() + " ready, events stored: " + EventDatabase.instance.loadEvents().size());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        List<String> heard = new ArrayList<>();
        // A one-element array lets the anonymous listener read the banner, which is assigned only
        // after the listener is built. A captured local must be effectively final.
        JadBanner[] banner = new JadBanner[1];
        banner[0] = new JadBanner(activity, new JadPlacementParams.Builder().setPlacementId("jad_banner_001").setSize(320, 50).build(),
                new JadListener() {
                    @Override
                    public void onAdLoadSuccess() {
                        heard.add("loaded, price " + banner[0].getJadExtra().getPrice());
                    }

                    @Override
                    public void onAdLoadFailed(int code, String error) {
                        heard.add("load failed " + code + " " + error);
                    }

                    @Override
                    public void onAdRenderSuccess(View view) {
                        heard.add("rendered");
                        // The banner is put in the container only once it has rendered. The code
                        // below reads it back as the container's first child.
                        banner[0].showAd(container);
                    }

                    @Override
                    public void onAdRenderFailed(int code, String error) {
                        heard.add("render failed " + code + " " + error);
                    }

                    @Override
                    public void onAdClicked() {
                        heard.add("clicked");
                    }

                    @Override
                    public void onAdExposure() {
                        heard.add("exposure");
                    }

                    @Override
                    public void onAdDismissed() {
                        heard.add("dismissed");
                    }
                });
        banner[0].loadAd();
        // The wait ends at the first exposure, or at either failure callback, since both failure
        // texts contain "failed".
        Wait.until(() -> heard.contains("exposure") || heard.stream().anyMatch(s -> s.contains("failed")));
        View shown = container.getChildAt(0);
        System.out.println("banner in the activity: " + shown.getClass().getSimpleName() + " " + shown.getLayoutParams().width
                + "x" + shown.getLayoutParams().height + " px, image " + ((android.widget.ImageView) shown.findViewById(R.id.jad_image)).getDrawable());
        shown.performClick();
        // Robolectric records the started intent instead of opening the SDK's web activity. So the
        // click's URL is read from the shadow's next started intent.
        System.out.println("click opened: " + shadowOf(activity).getNextStartedActivity().getStringExtra(JadWebActivity.EXTRA_URL));
        // The close button is tapped after the click. The last print checks that it emptied the
        // container.
        shown.findViewById(R.id.jad_close).performClick();
        // The same record object is polled. Its counters change as the server records events, so
        // the wait ends once one click has arrived.
        JdRoutes.Ad ad = JdRoutes.lastAd("jad_banner_001");
        Wait.until(() -> ad.clicks == 1);
        System.out.println("listener heard: " + heard);
        System.out.println("server: ad " + ad.id + " for app " + ad.request.get("app_id") + " (oaid " + ad.request.get("oaid")
                + "), exposures " + ad.exposures + ", clicks " + ad.clicks + "; banner left the activity: " + (container.getChildCount() == 0));
    }
}
