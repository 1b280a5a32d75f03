package cc.quicklogin.common.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lorneria.ddjb.QuickLoginExample;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import cc.quicklogin.common.exception.ErrorFactory;
import cc.quicklogin.common.exception.WebException;
import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RequestDispatcherTest {

    /** Enqueues one gateway request and waits for its callback: the reply's HttpResponse2 or its WebException. */
    private static Object send(String url, JSONObject params, boolean get, boolean form, boolean mobile) {
        StubServer.start();
        return QuickLoginExample.send(url, params, get, form, mobile);
    }

    private static JSONObject data(Object response) throws Exception {
        return new JSONObject(((HttpResponse2) response).getBody()).getJSONObject("data");
    }

    private static void activeNetwork(NetworkInfo info) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(info);
    }

    @Test
    public void preloginTokenAndNumberThroughTheGateway() throws Exception {
        JSONObject device = new JSONObject().put("app_id", "300012345").put("device", "a1b2c3d4e5f60718");
        // Prelogin uses GET, the token call posts JSON and verify posts a form, so each request
        // shape is covered.
        JSONObject pre = data(send("quick/prelogin", device, true, false, false));
        JSONObject token = data(send("quick/token", new JSONObject().put("session", pre.getString("session")), false, false, false));
        JSONObject form = new JSONObject().put("token", token.getString("token"));
        String phone = data(send("quick/verify", form, false, true, false)).getString("phone");
        // The masked number keeps the first three and last four digits, e.g. 13812345678 becomes
        // 138****5678.
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), pre.getString("masked"));

        // A token verifies only once. Reusing it is rejected with HTTP 422, which surfaces as
        // REQUEST_FAILED.
        Object again = send("quick/verify", form, false, true, false);
        assertEquals(ErrorFactory.REQUEST_FAILED.getCode(), ((WebException) again).getCode());
        assertTrue(((WebException) again).getMsg().contains("422"));
    }

    @Test
    public void aRequestNeedingMobileDataFailsAfterItsWaitOnWifi() throws Exception {
        activeNetwork(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI,
                0, true, NetworkInfo.State.CONNECTED));
        long start = System.currentTimeMillis();
        Object result = send("quick/prelogin", new JSONObject().put("app_id", "300012345").put("device", "d1"), true, false, true);
        assertEquals("蜂窝网络切换失败", ((WebException) result).getMsg());
        // A request that needs mobile data waits at least ten seconds for a switch away from Wi-Fi
        // before failing.
        assertTrue(System.currentTimeMillis() - start >= 10_000);
    }

    @Test
    public void withoutANetworkARequestFailsAtOnce() throws Exception {
        activeNetwork(null);
        Object result = send("quick/prelogin", new JSONObject().put("app_id", "300012345").put("device", "d2"), true, false, false);
        // With no active network the result is the NETWORK_UNAVAILABLE instance itself, returned
        // without that wait.
        assertEquals(ErrorFactory.NETWORK_UNAVAILABLE, result);
    }
}
