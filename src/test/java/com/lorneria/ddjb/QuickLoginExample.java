package com.lorneria.ddjb;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import cc.quicklogin.common.exception.WebException;
import cc.quicklogin.common.http.GatewayRequest;
import cc.quicklogin.common.http.HttpResponse2;
import cc.quicklogin.common.http.RequestCallback;
import cc.quicklogin.common.http.RequestDispatcher;
import stub.StubServer;

/**
 * Example (not a test): quicklogin's HTTP layer against its gateway on the local server: prelogin (GET), a token for
 * the session (POST, JSON), the number for the token (POST, form), the token again (refused), and a request that
 * needs mobile data on a Wi-Fi-only device (fails after its 10 s wait).
 * mvn -q test -Dtest=QuickLoginExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class QuickLoginExample {

    /** Sends one request through the dispatcher and waits for its callback (on the dispatcher's worker thread). */
    public static Object send(String url, JSONObject params, boolean get, boolean form, boolean mobile) {
        // send is static, so it takes the application from Robolectric rather than from a test
        // instance.
        Context app = RuntimeEnvironment.getApplication();
        // Whichever callback runs fills the single slot, with an HttpResponse2 or a WebException;
        // the wait ends on the first one.
        Object[] result = new Object[1];
        RequestCallback callback = new RequestCallback() {
            @Override
            public void onSuccess(HttpResponse2 response) {
                result[0] = response;
            }

            @Override
            public void onFailure(WebException error) {
                result[0] = error;
            }
        };
        GatewayRequest request = new GatewayRequest(app, url, params, get, form, mobile, null, callback);
        // The mobile flag goes both into the request and to the queue choice.
        RequestDispatcher.getInstance(app).enqueueOnQueue(request, mobile);
        // Wait.until gives up after 15 s, which covers the 10 s wait of the mobile-data case.
        Wait.until(() -> result[0] != null);
        return result[0];
    }

    static String describe(Object result) {
        return result instanceof WebException
                ? "onFailure " + ((WebException) result).getCode() + " " + ((WebException) result).getMsg()
                : "onSuccess " + ((HttpResponse2) result).getBody();
    }

    @Test
    public void run() throws Exception {
        StubServer.start();
        // The flags are positional: get, form, mobile. Here the request is a GET, not
        // form-encoded, with no mobile data needed.
        Object pre = send("quick/prelogin", new JSONObject().put("app_id", "300012345").put("device", "3f9a6c21d4e8b705"), true, false, false);
        System.out.println("prelogin (GET) -> " + describe(pre));
        // Casting to HttpResponse2 throws if prelogin failed, because the slot then holds a
        // WebException.
        String session = new JSONObject(((HttpResponse2) pre).getBody()).getJSONObject("data").getString("session");

        Object token = send("quick/token", new JSONObject().put("app_id", "300012345").put("session", session), false, false, false);
        System.out.println("token (POST JSON) -> " + describe(token));
        String t = new JSONObject(((HttpResponse2) token).getBody()).getJSONObject("data").getString("token");

        System.out.println("verify (POST form) -> " + describe(send("quick/verify", new JSONObject().put("token", t), false, true, false)));
        // The same token a second time is meant to be refused, so this prints onFailure.
        System.out.println("verify again -> " + describe(send("quick/verify", new JSONObject().put("token", t), false, true, false)));

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The only active network is connected Wi-Fi, so a request that needs mobile data cannot
        // get it.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        long start = System.currentTimeMillis();
        Object mobile = send("quick/prelogin", new JSONObject().put("app_id", "300012345").put("device", "3f9a6c21d4e8b705"), true, false, true);
        // Integer division truncates, so 10.9 s prints as 10 s.
        System.out.println("needs mobile data, Wi-Fi only -> " + describe(mobile) + " after " + (System.currentTimeMillis() - start) / 1000 + " s");
    }
}
