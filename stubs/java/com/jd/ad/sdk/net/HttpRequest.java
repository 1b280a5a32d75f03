/*
 * Stand-in for the JD ad SDK's HTTP request: POSTs the body (GET without one) with HttpURLConnection on a background
 * thread and calls back on the main thread: onResponse with any HTTP status, onError(-1, ..) when the server was not
 * reached.
 */
package com.jd.ad.sdk.net;

import com.jd.ad.sdk.common.TaskRunner;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpRequest {
    public static final int NETWORK_ERROR = -1;

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "jad-http");
        t.setDaemon(true);
        return t;
    });

    public interface Callback {
        void onResponse(HttpResponse response);

        void onError(int code, String message);
    }

    private final Builder builder;

    private HttpRequest(Builder builder) {
        this.builder = builder;
    }

    public void enqueue() {
        EXECUTOR.execute(() -> {
            try {
                HttpResponse response = execute();
                if (builder.callback != null) {
                    TaskRunner.post(() -> builder.callback.onResponse(response));
                }
            } catch (IOException e) {
                if (builder.callback != null) {
                    TaskRunner.post(() -> builder.callback.onError(NETWORK_ERROR, String.valueOf(e)));
                }
            }
        });
    }

    public HttpResponse execute() throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(builder.url).openConnection();
        c.setConnectTimeout(builder.connectTimeout);
        c.setReadTimeout(builder.readTimeout);
        if (builder.config != null) {
            c.setRequestProperty("User-Agent", builder.config.getUserAgent());
        }
        if (builder.body != null) {
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            if (builder.config != null) {
                c.setRequestProperty("Content-Type", builder.config.getContentType());
            }
            try (OutputStream out = c.getOutputStream()) {
                out.write(builder.body.getBytes());
            }
        }
        int code = c.getResponseCode();
        InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
        byte[] bytes = in == null ? new byte[0] : in.readAllBytes();
        c.disconnect();
        return new HttpResponse(code, new ResponseBody(bytes));
    }

    public static class Builder {
        private String url;
        private RequestBody body;
        private HttpConfig config;
        private int connectTimeout = 5000;
        private int readTimeout = 5000;
        private Callback callback;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder body(RequestBody body) {
            this.body = body;
            return this;
        }

        public Builder config(HttpConfig config) {
            this.config = config;
            return this;
        }

        public Builder connectTimeout(int millis) {
            this.connectTimeout = millis;
            return this;
        }

        public Builder readTimeout(int millis) {
            this.readTimeout = millis;
            return this;
        }

        public Builder callback(Callback callback) {
            this.callback = callback;
            return this;
        }

        public HttpRequest build() {
            return new HttpRequest(this);
        }

        public void enqueue() {
            build().enqueue();
        }
    }
}
