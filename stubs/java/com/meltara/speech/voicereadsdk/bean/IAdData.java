/* Stand-in for the voice-read ad SDK's IAdData, missing from the shipped sources. */
package com.meltara.speech.voicereadsdk.bean;

import android.os.Parcelable;

/** What the experience (multiple-reward) pages read of an ad; SingleAdDetailResult implements it. */
public interface IAdData extends Parcelable {
    boolean isExpand();

    boolean isH5Download();

    boolean isScreenshotTask();

    boolean isExperience();

    GuideTip getGuideTip();

    IncreaseRewardConfig getIncreaseRewardConfig();

    InstallTips getInstallTips();

    String getAdName();

    String getAdvertType();

    String getDownloadTipsText();

    String getDownloadTipsTextKeyWords();

    String getLogId();

    String getTagId();

    String getPackageName();

    int getCloseTimes();

    int getCloseMaxTimes();

    String getCloseTips();

    class GuideTip {
        private String mainEntrance;
        private String sideEntrance;

        public String getMainEntrance() {
            return mainEntrance;
        }

        public String getSideEntrance() {
            return sideEntrance;
        }
    }

    class IncreaseRewardConfig {
        private float increaseIcpm;
        private int expiredCountdown;

        public float getIncreaseIcpm() {
            return increaseIcpm;
        }

        public int getExpiredCountdown() {
            return expiredCountdown;
        }
    }
}
