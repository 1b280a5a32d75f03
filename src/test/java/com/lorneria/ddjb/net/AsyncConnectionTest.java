package com.lorneria.ddjb.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Message;
import android.util.ArrayMap;

import com.lorneria.ddjb.Wait;
import com.lorneria.ddjb.config.HelpConfig;
import com.lorneria.ddjb.db.DBHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AsyncConnectionTest {

    /** Records which callback ran and with what. */
    public static class Seen extends AsyncCallBack {
        public String what;
        public ArrayMap<String, Object> map;

        @Override
        public void onSuccess(ArrayMap<String, Object> map) {
            what = "success";
            this.map = map;
        }

        @Override
        public void onFail(ArrayMap<String, Object> map, Context context) {
            // Calls the base class's failure handling before recording, so its effects still
            // happen.
            super.onFail(map, context);
            what = "fail";
            this.map = map;
        }

        @Override
        public void onError() {
            // onError carries no map, so map stays null.
            what = "error";
        }
    }

    private Context context;

    @Before
    public void setUp() {
        StubServer.start();
        context = RuntimeEnvironment.getApplication();
        // The token is a global, so each test starts without one.
        HelpConfig.access_token = null;
    }

    /** The app's request, answered: which callback ran and with what (the reply's data, or the refusal). */
    public static Seen request(String method, String url, String body) {
        Seen seen = new Seen();
        // The body is null for a GET.
        new AsyncConnection(RuntimeEnvironment.getApplication(), seen, method).execute(url, body);
        Wait.until(() -> seen.what != null);
        return seen;
    }

    /**
     * Hands a raw reply straight to handleMessage: no network, so no wait is needed.
     */
    private Seen handle(String reply) {
        Seen seen = new Seen();
        Message msg = new Message();
        msg.obj = reply;
        new AsyncConnection(context, seen, "GET").handleMessage(msg);
        return seen;
    }

    @Test
    public void postLoginThenProfileWithToken() {
        Seen login = request("POST", "https://api.sample-app.example/api/v2/auth/jiguang", "code=13800000001.abc&lat=0&lng=0");
        assertEquals("success", login.what);
        String token = String.valueOf(login.map.get("access_token"));
        assertFalse(token.isEmpty());

        // The global token is what the next request sends.
        HelpConfig.access_token = token;
        Seen profile = request("GET", "https://api.service.example/api/v2/member/profile", null);
        assertEquals("success", profile.what);
        assertEquals(1, profile.map.get("has_phone"));
        assertEquals("0.00", profile.map.get("balance"));
        assertTrue(profile.map.get("uuid") instanceof Integer);
    }

    @Test
    public void profileWithoutTokenLogsOut() {
        HelpConfig.islogin = true;
        HelpConfig.usermap = new ArrayMap<>();
        // A stored token is planted so the test can check that the refusal deletes it.
        DBHelper.getInstance(context).add("access_token", "stale");
        Seen seen = request("GET", "https://api.service.example/api/v2/member/profile", null);
        assertEquals("fail", seen.what);
        assertEquals(401, seen.map.get("code"));
        assertFalse(HelpConfig.islogin);
        assertNull(HelpConfig.usermap);
        assertEquals("", DBHelper.getInstance(context).getConfig("access_token"));
    }

    @Test
    public void envelopeRules() {
        // status_code 200: an object in data is handed on alone; a list or a scalar with the whole map
        assertEquals(3, handle("{\"status_code\":200,\"data\":{\"a\":3}}").map.get("a"));
        Seen list = handle("{\"status_code\":200,\"data\":[1,2]}");
        assertEquals(2, ((List<?>) list.map.get("data")).size());
        assertEquals("x", handle("{\"status_code\":200,\"data\":\"x\"}").map.get("data"));
        // code 0: the same with result
        assertEquals(true, handle("{\"code\":0,\"result\":{\"ok\":true}}").map.get("ok"));
        assertTrue(handle("{\"code\":0,\"result\":[]}").map.containsKey("result"));
        // any other code is a failure, a reply that is not an object an error
        Seen fail = handle("{\"code\":40303,\"message\":\"no\"}");
        assertEquals("fail", fail.what);
        assertEquals("error", handle("<html>").what);
        // An empty reply counts as an error too, not as a failure.
        assertEquals("error", handle("").what);
    }
}
