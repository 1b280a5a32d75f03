package com.meltara.speech.request;

import android.content.Context;
import android.webkit.ValueCallback;

import com.meltara.speech.net.ApiCallback;
import com.meltara.speech.voicereadsdk.bean.AdSlot;

import java.util.concurrent.atomic.AtomicBoolean;

public class LoginValueCallback implements ValueCallback<String> {
    public final LoginManager loginManager;
    public final Runnable timeoutTask;
    public final AtomicBoolean ended;
    public final Context context;
    public final AdSlot slot;
    public final ApiCallback callback;

    public LoginValueCallback(LoginManager loginManager, Runnable runnable, AtomicBoolean ended, Context context, AdSlot adSlot, ApiCallback apiCallback) {
        this.loginManager = loginManager;
        this.timeoutTask = runnable;
        this.ended = ended;
        this.context = context;
        this.slot = adSlot;
        this.callback = apiCallback;
    }

    @Override
    public void onReceiveValue(String value) {
        this.loginManager.mainHandler.removeCallbacks(this.timeoutTask);
        boolean bl = this.ended.getAndSet(true);
        if (!bl) {
            this.loginManager.doLogin(this.context, this.slot, this.callback);
        }
    }
}
