package com.bytedance.pangrowth.reward.core.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.bytedance.pangrowthsdk.luckycat.api.mode.PangrowthAccount;
import com.bytedance.pangrowthsdk.luckycat.repackage.LuckyCatRuntime;
import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfigManager;
import com.lorneria.ddjb.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PangrowthManagerTest {

    @Test
    public void initStartsTheSdksAndTheTaskTabShowsTheServersTasks() {
        PangrowthHost host = new PangrowthHost(31000001L);
        assertEquals(RuntimeEnvironment.getApplication(), SdkState.INSTANCE.getApplication());
        // The content SDK keeps its files under the app's own data directory.
        assertEquals(RuntimeEnvironment.getApplication().getApplicationInfo().dataDir,
                new DpSdkAdapter(PangrowthManager.getInstance().getRewardConfig()).getAppDirectory());
        assertNotNull(ApmHelper.crashMonitor);
        assertTrue(DPSdk.isInitSuccess());
        Wait.until(() -> host.heard.contains("dp init true"));
        assertTrue(LuckyCatRuntime.getInstance().isDpSdkInitialized());

        host.showTaskTab();
        // Before any account is set, the head shows the login prompt and the ad task stands at 0
        // of 5.
        assertEquals("登录领取奖励", host.head().getText().toString());
        assertTrue(host.task("sign_in").getText().toString().startsWith("每日签到  +100金币"));
        assertTrue(host.task("excitation_ad").getText().toString().contains("0/5"));

        PangrowthAccount account = new PangrowthAccount(31000001L, "s", true);
        PangrowthManager.getInstance().setAccount(account);
        assertEquals(account, PangrowthManager.getInstance().getAccount());
        assertTrue(LuckyCatToBConfigManager.getInstance().isLogin());
        // The head switches to the coin balance only after this refresh, once the signed-in user's
        // data arrives.
        host.tab.onTabRefresh();
        Wait.until(() -> host.head().getText().toString().equals("我的金币：0"));
    }
}
