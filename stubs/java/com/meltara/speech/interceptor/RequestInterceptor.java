/* Stand-in for the voice-read ad SDK's RequestInterceptor, missing from the shipped sources. */
package com.meltara.speech.interceptor;

import com.meltara.speech.util.SpUtils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Adds the SDK user's token (from the login) to every request as a query parameter. */
public class RequestInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String token = "";
        try {
            token = SpUtils.getPreferences().getString("speech_token", "");
        } catch (Throwable ignored) {
        }
        HttpUrl url = request.url().newBuilder().addQueryParameter("token", token).build();
        return chain.proceed(request.newBuilder().url(url).build());
    }
}
