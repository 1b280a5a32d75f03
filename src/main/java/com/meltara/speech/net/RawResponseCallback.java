/*
 * Handles endpoints that return a raw body. On a successful HTTP reply it reads the body as text,
 * parses it as JSON, and calls onSuccess with the full text when code is 200, or onError with that
 * code and msg otherwise. HTTP errors carry the status code and message, while read, parse and
 * transport failures use the fixed network error code.
 */
package com.meltara.speech.net;

import com.meltara.speech.voicereadsdk.constant.VoiceConstant;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class RawResponseCallback implements Callback<ResponseBody> {

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        ApiException error;
        if (response.isSuccessful()) {
            try {
                // string() consumes the body, so it is read once here and the same text is used
                // both for parsing and for onSuccess.
                String responseBodyStr = response.body().string();
                JSONObject responseBody = new JSONObject(responseBodyStr);
                // optInt yields 0 when code is missing or not numeric, which sends the reply down
                // the error path.
                int code = responseBody.optInt("code");
                String message = responseBody.optString("msg");
                if (code == 200) {
                    onSuccess(responseBodyStr);
                    return;
                } else {
                    error = new ApiException(code, message);
                }
            } catch (Throwable e) {
                error = new ApiException(VoiceConstant.NET_ERROR_CODE, VoiceConstant.NET_ERROR_MSG);
            }
        } else {
            error = new ApiException(response.code(), response.message());
        }
        onError(error);
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        onError(new ApiException(VoiceConstant.NET_ERROR_CODE, VoiceConstant.NET_ERROR_MSG, t));
    }

    public abstract void onError(ApiException exception);

    public abstract void onSuccess(String response);
}
