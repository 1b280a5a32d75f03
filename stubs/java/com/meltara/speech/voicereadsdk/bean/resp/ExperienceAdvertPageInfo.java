/* Stand-in for the voice-read ad SDK's ExperienceAdvertPageInfo, missing from the shipped sources. */
package com.meltara.speech.voicereadsdk.bean.resp;

import com.meltara.speech.util.JsonUtil;
import java.util.ArrayList;
import java.util.List;

public class ExperienceAdvertPageInfo extends JsonUtil.JsonParcelable {
    private ExperienceGuide experienceGuide;
    private int surplusNeedSeconds;
    private int taskNeedSeconds;
    private DownloadH5Config downloadH5Config;
    private int btnTipsShow;
    private ReduceDurationConfig reduceDurationConfig;
    private int disableExperienceGuideDialog;
    private String prepareExperienceTips;
    private int downloadCompleteWaitSecond = -1;
    private int quitToExperienceWaitSecond;
    private String experiencingQuitTitle;
    private String experiencingQuitContent;
    private int beginExperienceMode;
    private List<GuideListDTO> guideList = new ArrayList<>();
    private String adName;
    private int pageMode;
    private String sponsorLogo;
    private String headerGuide;
    private String adIntroduce;
    private int delaySeconds;
    private String guideTip;
    private List<String> advertTags = new ArrayList<>();
    private String enterTip;
    private String voiceUrl;
    private String voiceUrlNoReadingReward;
    private String giveUpQuitTip;
    private ScreenshotMantleGuide screenshotMantleGuide;

    public ExperienceGuide getExperienceGuide() {
        return experienceGuide;
    }

    public int getSurplusNeedSeconds() {
        return surplusNeedSeconds;
    }

    public int getTaskNeedSeconds() {
        return taskNeedSeconds;
    }

    public DownloadH5Config getDownloadH5Config() {
        return downloadH5Config;
    }

    public int getBtnTipsShow() {
        return btnTipsShow;
    }

    public ReduceDurationConfig getReduceDurationConfig() {
        return reduceDurationConfig;
    }

    public int getDisableExperienceGuideDialog() {
        return disableExperienceGuideDialog;
    }

    public String getPrepareExperienceTips() {
        return prepareExperienceTips;
    }

    public int getDownloadCompleteWaitSecond() {
        return downloadCompleteWaitSecond;
    }

    public int getQuitToExperienceWaitSecond() {
        return quitToExperienceWaitSecond;
    }

    public String getExperiencingQuitTitle() {
        return experiencingQuitTitle;
    }

    public String getExperiencingQuitContent() {
        return experiencingQuitContent;
    }

    public int getBeginExperienceMode() {
        return beginExperienceMode;
    }

    public List<GuideListDTO> getGuideList() {
        return guideList;
    }

    public String getAdName() {
        return adName;
    }

    public int getPageMode() {
        return pageMode;
    }

    public String getSponsorLogo() {
        return sponsorLogo;
    }

    public String getHeaderGuide() {
        return headerGuide;
    }

    public String getAdIntroduce() {
        return adIntroduce;
    }

    public int getDelaySeconds() {
        return delaySeconds;
    }

    public String getGuideTip() {
        return guideTip;
    }

    public List<String> getAdvertTags() {
        return advertTags;
    }

    public String getEnterTip() {
        return enterTip;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public String getVoiceUrlNoReadingReward() {
        return voiceUrlNoReadingReward;
    }

    public String getGiveUpQuitTip() {
        return giveUpQuitTip;
    }

    public ScreenshotMantleGuide getScreenshotMantleGuide() {
        return screenshotMantleGuide;
    }

    public static final Creator<ExperienceAdvertPageInfo> CREATOR = JsonUtil.creator(ExperienceAdvertPageInfo.class);

    public static class ExperienceGuide {
        private String continueButton;
        private int subButtonClickType;
        private String subButtonClickTips;
        private int showGuideType;
        private String taskRequirement1;
        private String taskRequirement2;
        private String subButton;
        private String guideTip;
        private String button;
        private int showGuideDuration = 3;
        private int failureAnimationModifySeconds;

        public String getContinueButton() {
            return continueButton;
        }

        public int getSubButtonClickType() {
            return subButtonClickType;
        }

        public String getSubButtonClickTips() {
            return subButtonClickTips;
        }

        public int getShowGuideType() {
            return showGuideType;
        }

        public String getTaskRequirement1() {
            return taskRequirement1;
        }

        public String getTaskRequirement2() {
            return taskRequirement2;
        }

        public String getSubButton() {
            return subButton;
        }

        public String getGuideTip() {
            return guideTip;
        }

        public String getButton() {
            return button;
        }

        public int getShowGuideDuration() {
            return showGuideDuration;
        }

        public int getFailureAnimationModifySeconds() {
            return failureAnimationModifySeconds;
        }
    }

    public static class DownloadH5Config {
        private String btn;
        private String btnOpen;

        public String getBtn() {
            return btn;
        }

        public String getBtnOpen() {
            return btnOpen;
        }
    }

    public static class GuideListDTO {
        private String content;
        private String guideTip;
        private String stepName;
        private String title;

        public String getContent() {
            return content;
        }

        public String getGuideTip() {
            return guideTip;
        }

        public String getStepName() {
            return stepName;
        }

        public String getTitle() {
            return title;
        }
    }
}
