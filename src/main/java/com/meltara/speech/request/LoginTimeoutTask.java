package com.meltara.speech.request;

import android.content.Context;

import com.meltara.speech.net.ApiCallback;
import com.meltara.speech.voicereadsdk.bean.AdSlot;

import java.util.concurrent.atomic.AtomicBoolean;

public class LoginTimeoutTask implements Runnable {
    public final LoginManager loginManager;
    public final AtomicBoolean ended;
    public final Context context;
    public final AdSlot slot;
    public final ApiCallback callback;

    public LoginTimeoutTask(LoginManager loginManager, AtomicBoolean ended, Context context, AdSlot adSlot, ApiCallback apiCallback) {
        this.loginManager = loginManager;
        this.ended = ended;
        this.context = context;
        this.slot = adSlot;
        this.callback = apiCallback;
    }

    @Override
    public void run() {
        boolean bl = this.ended.getAndSet(true);
        if (!bl) {
            LoginManager loginManager = this.loginManager;
            Context context = this.context;
            AdSlot adSlot = this.slot;
            ApiCallback apiCallback = this.callback;
            loginManager.doLogin(context, adSlot, apiCallback);
        }
    }
}
