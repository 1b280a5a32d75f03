/*
 * Builds the form map that most ApiService calls send: device and SDK fields shared by every
 * request, plus the caller's object serialized to JSON under data. LinkedHashMap keeps insertion
 * order, so fields are written in the order they are put.
 */
package com.meltara.speech.net;

import android.os.Build;

import com.meltara.speech.util.JsonUtil;
import com.meltara.speech.voicereadsdk.bean.AdSlot;
import com.meltara.speech.voicereadsdk.bean.VoiceConfig;
import com.meltara.speech.voicereadsdk.constant.SDKConstant;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceManager;

import java.util.LinkedHashMap;

/**
 * @Description: 自定义参数
 */
public class RequestParams extends LinkedHashMap<String, Object> {

    public static RequestParams buildParams(Object object) {
        VoiceConfig voiceConfig = SpeechVoiceManager.getVoiceManager().getVoiceConfig();
        AdSlot adSlot = SpeechVoiceManager.getVoiceManager().getAdSlot();
        RequestParams params = new RequestParams();
        params.put("appVersion", SDKConstant.SDK_VERSION_NAME);
        params.put("versionCode", SDKConstant.SDK_VERSION_CODE);
        String phoneBrand = Build.BRAND;
        params.put("phoneName", phoneBrand + " " + Build.MODEL);
        params.put("phoneBrand", phoneBrand);
        params.put("phoneVersion", Build.VERSION.RELEASE);
        // A missing config or ad slot gives 0 or an empty string instead of null, since form maps
        // reject null values.
        params.put("isDebug", voiceConfig != null && voiceConfig.isDebug() ? 1 : 0);
        params.put("debugAdvertType", voiceConfig != null ? voiceConfig.getDebugAdvertType() : 0);
        params.put("resourceId", adSlot != null && adSlot.getResourceId() != null ? adSlot.getResourceId() : "");
        // A null object becomes an empty string; any other object is sent as one JSON string
        // rather than spread into separate fields.
        params.put("data", object == null ? "" : JsonUtil.gson.toJson(object));
        return params;
    }

    /**
     * create and build are aliases of buildParams.
     */
    public static RequestParams create(Object object) { return buildParams(object); }

    public static RequestParams build(Object object) { return buildParams(object); }
}
