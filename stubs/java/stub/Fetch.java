/*
 * Shared by the content stand-ins (Baidu, DP): GETs a JSON reply from the local server on a background thread and
 * hands its data object to the main thread.
 */
package stub;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class Fetch {

    public interface Reply {
        /** data is null on failure; code is the HTTP status, or -1 when the server was not reached. */
        void done(JSONObject data, int code, String error);
    }

    public static void get(String url, int timeoutMillis, Reply reply) {
        new Thread(() -> {
            JSONObject data = null;
            int code = -1;
            String error = null;
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                c.setConnectTimeout(timeoutMillis);
                c.setReadTimeout(timeoutMillis);
                code = c.getResponseCode();
                InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
                JSONObject json = new JSONObject(in == null ? "{}" : new String(in.readAllBytes(), StandardCharsets.UTF_8));
                data = code < 400 ? json.optJSONObject("data") : null;
                if (data == null) {
                    error = json.optString("message", "HTTP " + code);
                }
            } catch (Exception e) {
                error = String.valueOf(e);
            }
            JSONObject d = data;
            int status = code;
            String err = error;
            new Handler(Looper.getMainLooper()).post(() -> reply.done(d, status, err));
        }).start();
    }
}
