package com.meltara.speech.request;

import com.google.gson.reflect.TypeToken;
import com.meltara.speech.net.ApiClient;
import com.meltara.speech.net.ApiException;
import com.meltara.speech.net.RawResponseCallback;
import com.meltara.speech.net.RequestParams;
import com.meltara.speech.net.ResultListener2;
import com.meltara.speech.util.JsonUtil;
import com.meltara.speech.voicereadsdk.bean.HttpResponse;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.constant.VoiceConstant;

import java.lang.reflect.Type;
import java.util.HashMap;

public class OverPageApi {
    public void fetchOverPage(String string, ResultListener2<OverPageResult> callback) {
        ApiClient apiClient = ApiClient.Holder.INSTANCE;
        HashMap hashMap = new HashMap();
        hashMap.put("logId", string);
        hashMap.put("fromPage", 3);
        apiClient.apiService.overPage(RequestParams.buildParams(hashMap)).enqueue(new RawResponseCallback(){

            @Override
            public void onSuccess(String string) {
                OverPageResult data;
                Type type = new TypeToken<HttpResponse<OverPageResult>>(){}.getType();
                Object object = null;
                try {
                    object = JsonUtil.gson.fromJson(string, type);
                }
                catch (Exception exception) {
                    exception.printStackTrace();
                    callback.onError(new ApiException(VoiceConstant.NET_ERROR_CODE, VoiceConstant.NET_ERROR_MSG, exception));
                    return;
                }
                HttpResponse httpResponse = (HttpResponse)object;
                if (httpResponse != null) {
                    data = (OverPageResult)httpResponse.getData();
                    data.setRawData(string);
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onError(ApiException apiException) {
                callback.onError(apiException);
            }
        });
    }

}
