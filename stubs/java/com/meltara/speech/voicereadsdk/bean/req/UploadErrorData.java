/* Stand-in for the voice-read ad SDK's UploadErrorData, missing from the shipped sources. */
package com.meltara.speech.voicereadsdk.bean.req;

public class UploadErrorData {
    public String adId;
    public String appId;
    public String resourceId;
    public String userId;
    public String mediaUserId;
    public String code;
    public int type;

    public UploadErrorData(String adId, String appId, String resourceId, String userId, String mediaUserId, String code, int type) {
        this.adId = adId;
        this.appId = appId;
        this.resourceId = resourceId;
        this.userId = userId;
        this.mediaUserId = mediaUserId;
        this.code = code;
        this.type = type;
    }
}
