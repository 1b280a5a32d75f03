/*
 * Builds the Retrofit service behind every ApiService call. It combines a Gson instance with a
 * custom deserializer for one response type, an OkHttp client with timeouts, a request interceptor
 * and no proxy, and a callback executor that posts results to the main thread. One shared instance
 * is reached through getInstance and the holder classes, which all point at the same object.
 */
package com.meltara.speech.net;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.meltara.speech.api.ApiService;
import com.meltara.speech.interceptor.LoggingInterceptor;
import com.meltara.speech.interceptor.RequestInterceptor;
import com.meltara.speech.voicereadsdk.bean.HttpResponse;
import com.meltara.speech.voicereadsdk.bean.resp.RetryInstallResult;
import com.meltara.speech.voicereadsdk.constant.SDKConstant;

import java.lang.reflect.Type;
import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {


    public Gson gson;
    {
        gson = new GsonBuilder()
                .registerTypeAdapter(new TypeToken<HttpResponse<RetryInstallResult>>() {
                }.getType(), new ResponseDeserializer())

                .create();
    }

    public ApiService apiService = createService(SDKConstant.BASE_URL, ApiService.class);
    /**
     * A second name for the same service object, not a second client.
     */
    public ApiService service = apiService;

    public <T> T createService(String baseUrl, Class<T> tClass) {
        Retrofit.Builder retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .callbackExecutor(new Handler(Looper.getMainLooper())::post);
                            
        LoggingInterceptor loggingInterceptor = new LoggingInterceptor(LoggingInterceptor.LogPrinter.DEFAULT);
        loggingInterceptor.logLevel = LoggingInterceptor.LogLevel.BODY;

        // Each timeout is 20 seconds and applies separately to connecting, writing and reading.
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                .connectTimeout(20L, TimeUnit.SECONDS)
                .writeTimeout(20L, TimeUnit.SECONDS)
                .readTimeout(20L, TimeUnit.SECONDS)
                .addInterceptor(new RequestInterceptor());

        // Connections go direct and ignore any system proxy setting.
        clientBuilder.proxy(Proxy.NO_PROXY);

        OkHttpClient client = clientBuilder.build();
        retrofit.client(client);
        // Each call creates a separate OkHttpClient with its own connection pool and dispatcher.
        return retrofit.build().create(tClass);
    }

    public static class ResponseDeserializer implements JsonDeserializer {

        @Override
        public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            HttpResponse<RetryInstallResult> response = new HttpResponse<>();
            JsonObject jsonObject = json.getAsJsonObject();
            response.setCode(jsonObject.get("code").getAsInt());
            response.setMsg(jsonObject.get("msg").getAsString());
            // toString gives the JSON text, so an empty array reads as "[]".
            String dataStr = jsonObject.get("data").toString();
            if (response.getCode() == 200) {
                if (TextUtils.isEmpty(dataStr) || TextUtils.equals("[]", dataStr)) {
                    response.setData(new RetryInstallResult());
                } else {
                    response.setData(context.deserialize(jsonObject.get("data"), RetryInstallResult.class));
                }
            }
            return response;
        }
    }

    public static ApiClient getInstance() {
        return ApiClient.InstanceHolder.instance;
    }

    public static class InstanceHolder {
        /**
         * Created on first access to InstanceHolder; JVM class initialization makes that creation
         * happen only once, even across threads.
         */
        public static final ApiClient instance = new ApiClient();
        public static final ApiClient INSTANCE = instance;
    }

    /**
     * Forwards to InstanceHolder under both names and never creates an instance of its own.
     */
    public static class Holder {
        public static final ApiClient INSTANCE = InstanceHolder.instance;
        public static final ApiClient instance = INSTANCE;
    }

}
