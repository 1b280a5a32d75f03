/* Stand-in for the voice-read ad SDK's LoginParams, missing from the shipped sources. */
package com.meltara.speech.voicereadsdk.bean.req;

import com.meltara.speech.util.JsonUtil;

public class LoginParams {
    public String phoneId;
    public String deviceId;
    public String appId;
    public String appSecret;
    public String userId;
    public int writeStorage;
    public int readPhone;
    public int recordAudio;
    public String localId;
    public String androidId;
    public String resourceId;
    public String model;
    public String brand;
    public int screenWidth;
    public int screenHeight;
    public String release;
    public String packageName;
    public String signature;
    public boolean deviceFlagged;
    public boolean adbEnabled;
    public int checkCode;
    public String checkMsg;
    public String umId;
    public String storedId;
    public String nickname;
    public int imageCount;
    public String imageHash;
    public String totalStorage;
    public String availableStorage;
    public String mac;

    public LoginParams(String phoneId,
            String deviceId,
            String appId,
            String appSecret,
            String userId,
            int writeStorage,
            int readPhone,
            int recordAudio,
            String localId,
            String androidId,
            String resourceId,
            String model,
            String brand,
            int screenWidth,
            int screenHeight,
            String release,
            String packageName,
            String signature,
            boolean deviceFlagged,
            boolean adbEnabled,
            int checkCode,
            String checkMsg,
            String umId,
            String storedId,
            String nickname,
            int imageCount,
            String imageHash,
            String totalStorage,
            String availableStorage,
            String mac) {
        this.phoneId = phoneId;
        this.deviceId = deviceId;
        this.appId = appId;
        this.appSecret = appSecret;
        this.userId = userId;
        this.writeStorage = writeStorage;
        this.readPhone = readPhone;
        this.recordAudio = recordAudio;
        this.localId = localId;
        this.androidId = androidId;
        this.resourceId = resourceId;
        this.model = model;
        this.brand = brand;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.release = release;
        this.packageName = packageName;
        this.signature = signature;
        this.deviceFlagged = deviceFlagged;
        this.adbEnabled = adbEnabled;
        this.checkCode = checkCode;
        this.checkMsg = checkMsg;
        this.umId = umId;
        this.storedId = storedId;
        this.nickname = nickname;
        this.imageCount = imageCount;
        this.imageHash = imageHash;
        this.totalStorage = totalStorage;
        this.availableStorage = availableStorage;
        this.mac = mac;
    }

    @Override
    public String toString() {
        return JsonUtil.gson.toJson(this);
    }
}
