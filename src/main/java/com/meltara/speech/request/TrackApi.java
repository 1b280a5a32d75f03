package com.meltara.speech.request;

import com.meltara.speech.net.ApiClient;
import com.meltara.speech.net.ApiCallback;
import com.meltara.speech.net.RequestParams;
import com.meltara.speech.net.SimpleApiCallback;
import com.meltara.speech.voicereadsdk.bean.req.BaseAppInfo;
import com.meltara.speech.voicereadsdk.bean.req.UploadErrorData;
import com.meltara.speech.voicereadsdk.bean.resp.LandingSuccess;

import java.util.HashMap;

public class TrackApi {
    public static void trackShow(String logId, String tagId) {
        ApiClient apiClient = ApiClient.Holder.INSTANCE;
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("logId", logId);
        params.put("tagId", tagId);
        apiClient.apiService.advertDetailShow(RequestParams.buildParams(params)).enqueue(new SimpleApiCallback<>());
    }

    public static void trackClick(String logId, String tagId) {
        ApiClient apiClient = ApiClient.Holder.INSTANCE;
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("logId", logId);
        params.put("tagId", tagId);
        apiClient.apiService.clickUp(RequestParams.buildParams(params)).enqueue(new SimpleApiCallback<>());
    }

    public static void trackPlay(String logId, String tagId) {
        ApiClient apiClient = ApiClient.Holder.INSTANCE;
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("logId", logId);
        params.put("tagId", tagId);
        apiClient.apiService.trackPlay(RequestParams.buildParams(params)).enqueue(new SimpleApiCallback<>());
    }

    public static void trackFinish(String logId, String tagId) {
        ApiClient apiClient = ApiClient.Holder.INSTANCE;
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("logId", logId);
        params.put("tagId", tagId);
        apiClient.apiService.trackFinish(RequestParams.buildParams(params)).enqueue(new SimpleApiCallback<>());
    }

    public static void trackError(String logId, String tagId) {
        ApiClient apiClient = ApiClient.Holder.INSTANCE;
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("logId", logId);
        params.put("tagId", tagId);
        apiClient.apiService.advertOpenFailed(RequestParams.buildParams(params)).enqueue(new SimpleApiCallback<>());
    }

    public static void trackTag(String tagId) {
        ApiClient apiClient = ApiClient.Holder.INSTANCE;
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("tagId", tagId);
        apiClient.apiService.trackTag(RequestParams.buildParams(params)).enqueue(new SimpleApiCallback<>());
    }

    public static void trackClose(String adId) {
        ApiClient apiClient = ApiClient.Holder.INSTANCE;
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("adId", adId);
        params.put("closeType", "close");
        apiClient.apiService.unreadExit(RequestParams.buildParams(params)).enqueue(new SimpleApiCallback<>());
    }

    public static void fetchLandingSuccess(String logId, ApiCallback<LandingSuccess> apiCallback) {
        ApiClient apiClient = ApiClient.Holder.INSTANCE;
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("logId", logId);
        apiClient.apiService.landingSuccess(RequestParams.buildParams(params)).enqueue(apiCallback);
    }

    public static void trackPackage(String logId, String tagId, String packageName) {
        ApiClient apiClient = ApiClient.Holder.INSTANCE;
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("logId", logId);
        params.put("tagId", tagId);
        params.put("packageName", packageName);
        apiClient.apiService.notifyDownloadStart(RequestParams.buildParams(params)).enqueue(new SimpleApiCallback<>());
    }

    public static void uploadAppInfo(BaseAppInfo baseAppInfo) {
        ApiClient.Holder.INSTANCE.apiService.uploadAppInfo(RequestParams.buildParams(baseAppInfo)).enqueue(new SimpleApiCallback<>());
    }

    public static void trackInstall(String logId, String tagId, String packageName) {
        ApiClient apiClient = ApiClient.Holder.INSTANCE;
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("logId", logId);
        params.put("tagId", tagId);
        params.put("packageName", packageName);
        apiClient.apiService.notifyInstallSuccess(RequestParams.buildParams(params)).enqueue(new SimpleApiCallback<>());
    }

    public static void uploadErrorData(UploadErrorData uploadErrorData) {
        ApiClient.Holder.INSTANCE.apiService.deviceError(RequestParams.buildParams(uploadErrorData)).enqueue(new SimpleApiCallback<>());
    }

    public static void reportReward(String logId, String tagId, int amount, String message) {
        ApiClient apiClient = ApiClient.Holder.INSTANCE;
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("logId", logId);
        params.put("tagId", tagId);
        params.put("icpm", amount);
        params.put("reward", message);
        apiClient.apiService.rewardReport(RequestParams.buildParams(params)).enqueue(new SimpleApiCallback<>());
    }
}
