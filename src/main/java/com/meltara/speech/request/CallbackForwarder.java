package com.meltara.speech.request;

import com.meltara.speech.net.ApiCallback;
import com.meltara.speech.net.ApiException;
import com.meltara.speech.net.RawResponseCallback;

public class CallbackForwarder extends RawResponseCallback {
    public final ApiCallback callback;

    public CallbackForwarder(OverPageApi overPageApi, ApiCallback apiCallback) {
        super();
        this.callback = apiCallback;
    }

    @Override
    public void onError(ApiException apiException) {
        this.callback.onError(apiException);
    }

    @Override
    public void onSuccess(String string) {
        this.callback.onSuccess(string);
    }
}
