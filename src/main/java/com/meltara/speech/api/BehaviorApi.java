/*
 * Declares one form-encoded Retrofit endpoint for event reports; its HttpResponse has no type
 * argument, so the data decodes as an untyped object.
 */
package com.meltara.speech.api;

import com.meltara.speech.voicereadsdk.bean.HttpResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface BehaviorApi {

    @FormUrlEncoded
    @POST("/v1/behavior/event-report")
    Call<HttpResponse> reportEvent(@FieldMap Map<String, Object> map);
}
