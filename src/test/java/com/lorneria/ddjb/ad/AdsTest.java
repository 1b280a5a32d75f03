package com.lorneria.ddjb.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.ArrayMap;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lorneria.ddjb.R;
import com.lorneria.ddjb.Wait;
import com.lorneria.ddjb.config.HelpConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import stub.StubServer;
import stub.StubState;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void rewardVideoPaysWhatItsTicketStandsFor() {
        StubState.User user = Wait.login("13800000011");
        // The ticket's amounts, 120 and 2, are what the assertions expect: a reward of 120, and
        // point plus coupon of 122.
        String ticket = StubServer.start().state.issueTicket(user, 120, 2);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<ArrayMap<String, Object>> closed = new ArrayList<>();
        AdLoad.getInstance().loadTopOnAd(activity, AdLoad.FANBEI, ticket, new AdLoad.LoadAdCallBack() {
            @Override
            public void onClose(ArrayMap<String, Object> result) {
                closed.add(result);
            }
        });
        Wait.until(() -> !closed.isEmpty());
        assertEquals(120, closed.get(0).get("reward"));
        assertEquals(122, user.point + user.coupon);
        // The second load starts only after the app has cleared hasvideo from the first video.
        Wait.until(() -> !HelpConfig.hasvideo);

        // the same ticket pays once: the second ad closes without a reward
        closed.clear();
        AdLoad.getInstance().loadTopOnAd(activity, AdLoad.FANBEI, ticket, new AdLoad.LoadAdCallBack() {
            @Override
            public void onClose(ArrayMap<String, Object> result) {
                closed.add(result);
            }
        });
        // settle rather than until, because no close is expected and until would time out.
        Wait.settle();
        assertTrue(closed.isEmpty());
        // The point total stays at 120 and fragment at zero, so the second ad paid nothing.
        assertEquals(120, user.point);
        assertEquals(BigDecimal.ZERO, user.fragment);
    }

    @Test
    public void interstitialShowsAndCloses() {
        Wait.login("13800000012");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> seen = new ArrayList<>();
        InterstitialAdLoad.getInstance().getTopOnAd(activity, 18, new InterstitialAdLoad.LoadAdCallBack() {
            @Override
            public void onShow() {
                seen.add("show");
            }

            @Override
            public void onClose() {
                seen.add("close");
            }
        });
        Wait.until(() -> seen.contains("close"));
        // show must arrive before close.
        assertEquals("show", seen.get(0));
    }

    @Test
    public void nativeAdFillsItsSlot() {
        Wait.login("13800000013");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // This layout supplies both the ad slot and the csjad container, which the ad fills.
        activity.setContentView(R.layout.fragment_mine);
        LinearLayout slot = activity.findViewById(R.id.ad);
        new ExpressAdLoad(activity).getTopOnAd(slot);
        ViewGroup csjad = activity.findViewById(R.id.csjad);
        Wait.until(() -> csjad.getChildCount() > 0);
    }
}
