/*
 * Unwraps HttpResponse results for Retrofit callbacks. A successful HTTP reply whose code is 200
 * passes its data to onSuccess; any other code, an HTTP error status or a transport failure
 * becomes an ApiException passed to onError.
 */
package com.meltara.speech.net;

import com.meltara.speech.voicereadsdk.bean.HttpResponse;
import com.meltara.speech.voicereadsdk.constant.VoiceConstant;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ApiCallback<T> implements Callback<HttpResponse<T>>, ResultListener2<T> {

    @Override
    public void onResponse(Call<HttpResponse<T>> call, Response<HttpResponse<T>> response) {
        ApiException error;
        if (response.isSuccessful()) {
            HttpResponse<T> responseBody = response.body();
            if (responseBody.getCode() == 200) {
                onSuccess(responseBody.getData());
                return;
            } else {
                error = new ApiException(responseBody.getCode(), responseBody.getMsg());
            }
        } else {
            error = new ApiException(response.code(), response.message());
        }
        onError(error);
    }

    @Override
    public void onFailure(Call<HttpResponse<T>> call, Throwable t) {
        // Transport failures get the fixed network error code and message, and the exception keeps
        // the cause.
        onError(new ApiException(VoiceConstant.NET_ERROR_CODE, VoiceConstant.NET_ERROR_MSG, t));
        t.printStackTrace();
    }

    /**
     * Empty by default, so a subclass that does not override it silently ignores every failure.
     */
    @Override
    public void onError(ApiException exception) {

    }

    @Override
    public abstract void onSuccess(T data);

}
