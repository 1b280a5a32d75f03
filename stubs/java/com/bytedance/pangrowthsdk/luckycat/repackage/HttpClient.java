/*
 * Stand-in for a missing part of the Pangrowth SDK's LuckyCat adapter (com.bytedance.pangrowthsdk.luckycat.repackage): LuckyCat's GET and POST (a JSON body) over okhttp; the body of a 2xx reply, else an IOException.
 */
package com.bytedance.pangrowthsdk.luckycat.repackage;

import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class HttpClient {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();

    private HttpClient() {
    }

    public static String get(String url, Map<String, String> headers) throws IOException {
        return execute(new Request.Builder().url(url).get(), headers);
    }

    public static String post(String url, Map<String, Object> params, Map<String, String> headers) throws IOException {
        String body = new JSONObject(params).toString();
        return execute(new Request.Builder().url(url).post(RequestBody.create(JSON, body)), headers);
    }

    private static String execute(Request.Builder request, Map<String, String> headers) throws IOException {
        if (headers != null) {
            for (Map.Entry<String, String> h : headers.entrySet()) {
                request.header(h.getKey(), h.getValue());
            }
        }
        try (Response response = CLIENT.newCall(request.build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + response.message());
            }
            return response.body() == null ? "" : response.body().string();
        }
    }
}
