package com.lorneria.ddjb.view.fragment;

import static com.lorneria.ddjb.Screen.list;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.CpuAdView;
import com.bytedance.sdk.dp.DPFeedFragment;
import com.bytedance.sdk.dp.DPSdk;
import com.lorneria.ddjb.R;
import com.lorneria.ddjb.Wait;
import com.lorneria.ddjb.config.HelpConfig;
import com.lorneria.ddjb.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.ReadRoutes;
import stub.StubServer;
import stub.StubState;

@RunWith(RobolectricTestRunner.class)
public class VideoFragmentTest {

    private static boolean feedShown(MainActivity main) {
        View feed = main.findViewById(R.id.feed_content);
        // list() is called twice; a feed still loading has no list or an empty one, and only a
        // filled list counts as shown.
        return feed != null && list(feed) != null && list(feed).getCount() > 0;
    }

    @Test
    public void theSmallVideoTabShowsTheFeedTheServerPicksAndReportsItsTime() {
        StubState st = StubServer.start().state;
        StubState.User user = Wait.login("13940000031");
        // isbdsdk is a static flag on HelpConfig; false here sets this test's path through the
        // video tab.
        HelpConfig.isbdsdk = false;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_1).performClick();
        Wait.until(() -> main.findViewById(R.id.xsp) != null);

        // pid 1: Baidu's small-video channel
        main.findViewById(R.id.xsp).performClick();
        Wait.until(() -> feedShown(main));
        assertTrue(((ViewGroup) main.findViewById(R.id.feed_content)).getChildAt(0) instanceof CpuAdView);

        // back to the short videos: the time on the small-video tab is reported
        main.findViewById(R.id.dsp).performClick();
        // The seconds on the small-video tab are reported when the user switches away; the "mini"
        // key appears only after that report.
        Wait.until(() -> ReadRoutes.reading(user, ReadRoutes.Kind.VIDEO).seconds.containsKey("mini"));

        // pid 2 with the DP SDK ready (the DP news screen inits it): DP's draw feed
        st.miniPid = 2;
        try {
            // The small-video tab only uses DP's draw feed when the DP SDK has been initialised;
            // otherwise pid 2 has nothing to show.
            DPSdk.init(RuntimeEnvironment.getApplication(), "", null);
            main.findViewById(R.id.xsp).performClick();
            Wait.until(() -> feedShown(main));
            VideoFragment tab = (VideoFragment) main.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
            assertTrue(tab.getChildFragmentManager().findFragmentById(R.id.feed_content) instanceof DPFeedFragment);
        } finally {
            // miniPid is shared stub state; restoring it in finally keeps a failure here from
            // changing what other tests are served.
            st.miniPid = 1;
        }
    }
}
