/*
 * Stand-in for the Pangle ad SDK, OPPO flavour (com.bykv.vk.openvk), which no registry serves: a loaded reward video.
 */
package com.bykv.vk.openvk;

import android.app.Activity;
import android.os.Bundle;

import java.util.Map;

public interface TTRdVideoObject {
    Map<String, Object> getMediaExtraInfo();

    void setRdVrInteractionListener(RdVrInteractionListener listener);

    void setRewardPlayAgainInteractionListener(RdVrInteractionListener listener);

    void showRdVideoVr(Activity activity);

    interface RdVrInteractionListener {
        void onShow();

        void onVideoBarClick();

        void onClose();

        void onVideoComplete();

        void onVideoError();

        void onRdVerify(boolean verified, int extraCode, String extraMsg, int amount, String name);

        void onRewardVerify(boolean verified, int amount, String name);

        void onSkippedVideo();

        void onRewardArrived(boolean verified, int rewardType, Bundle extra);
    }
}
