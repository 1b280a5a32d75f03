/* Stand-in for the voice-read ad SDK's LoggingInterceptor, missing from the shipped sources. */
package com.meltara.speech.interceptor;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class LoggingInterceptor implements Interceptor {
    public enum LogLevel { NONE, BASIC, BODY }

    public interface LogPrinter {
        LogPrinter DEFAULT = message -> Log.d("VoiceHttp", message);

        void log(String message);
    }

    public final LogPrinter printer;
    public LogLevel logLevel = LogLevel.NONE;

    public LoggingInterceptor(LogPrinter printer) {
        this.printer = printer;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (logLevel != LogLevel.NONE) {
            printer.log(request.method() + " " + request.url());
        }
        return chain.proceed(request);
    }
}
