/* Stand-in for the voice-read ad SDK's ad detail (/v1/ad/single-ad), missing from the shipped sources: the fields the pages read, Parcelable (as JSON) for the Intents that carry it, and IAdData for the experience pages. */
package com.meltara.speech.voicereadsdk.bean.resp;

import android.os.Parcelable;
import com.meltara.speech.util.JsonUtil;
import com.meltara.speech.voicereadsdk.bean.IAdData;
import com.meltara.speech.voicereadsdk.bean.InstallTips;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SingleAdDetailResult extends JsonUtil.JsonParcelable implements IAdData {
    public int mode;
    public int showType;
    public int sloganType;
    public int readFirst;
    public int readingNoReward;
    public int hasLinkTask;
    public int hasAutomaticOpen;
    public int hasCloseGetReward;
    public int livePageShowModel;
    public int playFirstShowClose;
    public int playFirstShowCloseTime;
    public int taskType;
    /** The ad's entry page when it is not its introduction (SpeechVoiceManager.showVoiceAd): 1 the experience task's
     * ask page, 2 its inflated-reward offer, 3 the reservation, 4 the offer to continue a task left unfinished. */
    public int entry;
    public boolean readFirstSloganForce;
    public boolean introduceFullScreen;
    public float icpmOne;
    public String adId;
    public String logId;
    public String tagId;
    public String openLogId;
    public String adName;
    public String adContent;
    public String iconUrl;
    public String packageName;
    public String advertType;
    public String titleId;
    public String sloganId;
    public String pageId;
    public String sloganAudio;
    public String startGuideAudio;
    public String firstStepGuideAudio;
    public String secondStepGuideAudio;
    public String tenpayReferer;
    public String downloadTipsText;
    public String downloadTipsTextKeyWords;
    public String downloadMethod;
    public String downloadUrl;
    public String browseUrl;
    public int browseSeconds;
    public AdvertInteract advertInteract = new AdvertInteract();
    public List<String> packetImgList = new ArrayList<>();
    public Map<String, Float> rewardMap;
    public AdvertAppInfo advertAppInfo = new AdvertAppInfo();
    public AdvertGoodsInfo advertGoods;
    public DuplicatesExcludeQuestion duplicatesExcludeQuestion = new DuplicatesExcludeQuestion();
    public AdvertLive advertLive = new AdvertLive();
    public AdvertOpen advertOpen = new AdvertOpen();
    public AdvertVoiceIntroduce advertVoiceIntroduce = new AdvertVoiceIntroduce();
    public AdvertVideoIntroduce advertVideoIntroduce = new AdvertVideoIntroduce();
    public LandingBackShow landingBackShow = new LandingBackShow();
    public ReadingTips readingTips = new ReadingTips();
    public VoicePlayTips voicePlayTips;
    public int multipleReward;
    public int expand;
    public int h5Download;
    public int screenshotTask;
    public int experience;
    public int closeTimes;
    public int closeMaxTimes;
    public String closeTips;
    public IAdData.GuideTip guideTip;
    public IAdData.IncreaseRewardConfig increaseRewardConfig;
    public InstallTips installTips;

    public static final Creator<SingleAdDetailResult> CREATOR = JsonUtil.creator(SingleAdDetailResult.class);

    public boolean isMultipleReward() {
        return multipleReward == 1;
    }

    @Override
    public boolean isExpand() {
        return expand == 1;
    }

    @Override
    public boolean isH5Download() {
        return h5Download == 1;
    }

    @Override
    public boolean isScreenshotTask() {
        return screenshotTask == 1;
    }

    @Override
    public boolean isExperience() {
        return experience == 1;
    }

    @Override
    public IAdData.GuideTip getGuideTip() {
        return guideTip;
    }

    @Override
    public IAdData.IncreaseRewardConfig getIncreaseRewardConfig() {
        return increaseRewardConfig == null ? new IAdData.IncreaseRewardConfig() : increaseRewardConfig;
    }

    @Override
    public InstallTips getInstallTips() {
        return installTips == null ? new InstallTips() : installTips;
    }

    @Override
    public String getAdName() {
        return adName;
    }

    @Override
    public String getAdvertType() {
        return advertType;
    }

    @Override
    public String getDownloadTipsText() {
        return downloadTipsText;
    }

    @Override
    public String getDownloadTipsTextKeyWords() {
        return downloadTipsTextKeyWords;
    }

    @Override
    public String getLogId() {
        return logId;
    }

    @Override
    public String getTagId() {
        return tagId;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public int getCloseTimes() {
        return closeTimes;
    }

    @Override
    public int getCloseMaxTimes() {
        return closeMaxTimes;
    }

    @Override
    public String getCloseTips() {
        return closeTips;
    }

    public static class AdvertLive {
        private String liveLink;
        private List<String> packageNames = new ArrayList<>();
        private String unInstallTips;

        public String getLiveLink() {
            return liveLink;
        }

        public List<String> getPackageNames() {
            return packageNames;
        }

        public String getUnInstallTips() {
            return unInstallTips;
        }
    }

    public static class AdvertOpen {
        private String voiceUrl;

        public String getVoiceUrl() {
            return voiceUrl;
        }
    }

    public static class AdvertVoiceIntroduce {
        public String audio;
        public float duration;
        public List<AdAppIntroduceInfoList> infoList = new ArrayList<>();
    }

    public static class AdvertVideoIntroduce {
        private int showType;
        private String videoUrl;

        public int getShowType() {
            return showType;
        }

        public String getVideoUrl() {
            return videoUrl;
        }
    }

    public static class LandingBackShow {
        public String downloadText;
        public String exitText;
    }

    public static class ReadingTips {
        private String closeTipsTwo;
        private int closeWaitSecond;

        public String getCloseTipsTwo() {
            return closeTipsTwo;
        }

        public int getCloseWaitSecond() {
            return closeWaitSecond;
        }
    }

    public static class VoicePlayTips {
        private String tips;
        private String tipsBold;

        public String getTips() {
            return tips;
        }

        public String getTipsBold() {
            return tipsBold;
        }
    }
}
