/* Stand-in for the voice-read ad SDK's BaseAppInfo, missing from the shipped sources. */
package com.meltara.speech.voicereadsdk.bean.req;

public class BaseAppInfo {
    private String adId;
    private String logId;
    private String tagId;
    private String fromPage;

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getLogId() {
        return logId;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getFromPage() {
        return fromPage;
    }

    public void setFromPage(String fromPage) {
        this.fromPage = fromPage;
    }
}
