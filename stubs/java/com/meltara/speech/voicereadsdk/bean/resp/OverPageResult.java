/* Stand-in for the voice-read ad SDK's OverPageResult, missing from the shipped sources. */
package com.meltara.speech.voicereadsdk.bean.resp;

import com.meltara.speech.util.JsonUtil;
import java.util.ArrayList;
import java.util.List;

public class OverPageResult extends JsonUtil.JsonParcelable {
    private String rawData;
    private String buttonMsg;
    private String appButton;
    private List<String> commonWords = new ArrayList<>();
    private String liveStream;
    private int pageShowModel;
    private String adIntroduce;
    private String adName;
    private List<AdTagDTO> adTags = new ArrayList<>();
    private String appIcon;
    private String appName;
    private String chetTip;
    private int closeShowTime;
    private long requestTime;
    private int showClose;
    private String sponsorLogo;
    private int imPollMilliseconds;

    public String getRawData() {
        return rawData;
    }

    public void setRawData(String rawData) {
        this.rawData = rawData;
    }

    public String getButtonMsg() {
        return buttonMsg;
    }

    public String getAppButton() {
        return appButton;
    }

    public List<String> getCommonWords() {
        return commonWords;
    }

    public String getLiveStream() {
        return liveStream;
    }

    public int getPageShowModel() {
        return pageShowModel;
    }

    public String getAdIntroduce() {
        return adIntroduce;
    }

    public String getAdName() {
        return adName;
    }

    public List<AdTagDTO> getAdTags() {
        return adTags;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public String getAppName() {
        return appName;
    }

    public String getChetTip() {
        return chetTip;
    }

    public int getCloseShowTime() {
        return closeShowTime;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public int getShowClose() {
        return showClose;
    }

    public String getSponsorLogo() {
        return sponsorLogo;
    }

    public int getImPollMilliseconds() {
        return imPollMilliseconds;
    }

    public static final Creator<OverPageResult> CREATOR = JsonUtil.creator(OverPageResult.class);

    public static class AdTagDTO {
        private String icon;
        private String text;

        public String getIcon() {
            return icon;
        }

        public String getText() {
            return text;
        }
    }
}
