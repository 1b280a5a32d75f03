/*
 * Loads and plays rewarded videos for one slot id through the TTVfSdk native ad API. loadAd builds
 * a slot request. When the ad arrives, it stores the video object, binds a first-play listener and
 * a play-again listener, and then reports success so the caller can call showAd. Listener events
 * go to three places: the optional event callback from RedPackageManager, the load callback for
 * show, error and skip, and the verify callback for reward results. AdLoaderFactory caches one
 * loader per slot id, so each new load replaces the video object that showAd plays.
 */
package com.bytedance.pangrowthsdk.luckycat.repackage;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.bykv.vk.openvk.TTRdVideoObject;
import com.bykv.vk.openvk.TTVfNative;
import com.bykv.vk.openvk.TTVfSdk;
import com.bykv.vk.openvk.VfSlot;
import com.bytedance.pangrowthsdk.luckycat.api.basic.AbsExcitingAdEventCallback;
import com.bytedance.pangrowthsdk.luckycat.impl.RedPackageManager;
import com.bytedance.ug.sdk.luckycat.api.callback.IExcitingVideoAdCallback;

import java.util.Map;

public class OppoRewardAdLoader extends RewardAdLoader {

    /**
     * Created once per loader from the application context and reused for every load.
     */
    private final TTVfNative vfNative;

    /**
     * Replaced by each successful load and null before the first one. showAd plays whatever object
     * is stored here at call time.
     */
    private TTRdVideoObject rewardVideoObject;

    public OppoRewardAdLoader(String rit) {
        super(rit);
        vfNative = TTVfSdk.getVfManager().createVfNative(AppContext.getContext());
    }

    @Override
    public void loadAd(String rit, final Map<String, String> params, final AdLoadCallback loadCallback, final IExcitingVideoAdCallback verifyCallback) {

        LogUtils.info("OppoRedRewardAd", "load " + rit + " loadCallback==null?" + (loadCallback == null) + " verifyCallback==null?" + (verifyCallback == null));
        // Deep links are enabled. The user data holds the SDK user id plus the request params. The
        // express size is the screen width and height converted from px to dp.
        VfSlot vfSlot = new VfSlot.Builder().setCodeId(rit)
                .setSupportDeepLink(true)
                .setUserData(buildUserData(AppContext.getSdkConfig().getUserId(), params))
                .setExpressViewAcceptedSize(ScreenUtils.pxToDp(ScreenUtils.getScreenWidth(AppContext.getContext())), ScreenUtils.pxToDp(ScreenUtils.getScreenHeight(AppContext.getContext())))
                .setOrientation(1)
                .build();

        // Fetched once per load and shared by the load listener; when it is null, all event
        // reporting for the load step is skipped.
        final AbsExcitingAdEventCallback eventCallback = RedPackageManager.getInstance().getPackageFunc().excitingAdEventCallbackProvider();
        // report the ad click before loading
        if (eventCallback != null) {
            eventCallback.onClickShowAd(rit);
        }

        // A load ends in onError or in onRdVideoVrLoad. The two cache callbacks only log or report
        // to the event callback, and never touch the load callback.
        vfNative.loadRdVideoVr(vfSlot, new TTVfNative.RdVideoVfListener() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                // The load callback always receives code 90041 with the SDK's message, while the
                // event callback receives the SDK's own error code.
                LogUtils.error("OppoRedRewardAd", "onError:" + errorCode + " message:" + errorMsg);
                if (loadCallback != null) {
                    loadCallback.onFail(90041, errorMsg);
                }

                if (eventCallback != null) {
                    eventCallback.onError(errorCode, errorMsg);
                }
            }

            @Override
            public void onRdVideoVrLoad(TTRdVideoObject ad) {
                // Order matters here. The object must be stored first, because both bind methods
                // attach to rewardVideoObject and skip it when it is null. Success is reported
                // last, and in LuckyCatAdConfig that immediately calls showAd.
                LogUtils.info("OppoRedRewardAd", "onRdVideoVrLoad");
                rewardVideoObject = ad;
                bindVideoAdListeners(loadCallback, verifyCallback, rit);
                bindAgainPlayListeners(loadCallback, verifyCallback, rit);

                if (loadCallback != null) {
                    loadCallback.onSuccess();
                }
                if (eventCallback != null) {
                    eventCallback.onRewardVideoAdLoad(rit);
                }
            }

            @Override
            public void onRdVideoCached() {
                LogUtils.info("OppoRedRewardAd", "onRdVideoCached");
            }

            @Override
            public void onRdVideoCached(TTRdVideoObject ttRdVideoObject) {
                LogUtils.info("OppoRedRewardAd", "onRdVideoCached(TTRdVideoObject)");

                if (eventCallback != null) {
                    eventCallback.onRewardVideoCached(rit);
                }
            }
        });
    }

    private void bindVideoAdListeners(final AdLoadCallback loadCallback, final IExcitingVideoAdCallback verifyCallback, final String rit) {
        // Attaches the first-play listener. If RedPackageManager has no package func, it returns
        // before creating the listener, so show, reward, error and skip events for this play are
        // not reported to any callback.
        LogUtils.info("OppoRedRewardAd", "bindVideoAdListeners");
        if (RedPackageManager.getInstance().getPackageFunc() == null) {
            LogUtils.error("OppoRedRewardAd", "open packageFunc == null");
            return;
        }
        final AbsExcitingAdEventCallback eventCallback = RedPackageManager.getInstance().getPackageFunc().excitingAdEventCallbackProvider();

        TTRdVideoObject.RdVrInteractionListener listener = new TTRdVideoObject.RdVrInteractionListener() {

            @Override
            public void onShow() {
                // Passes the ad's media extra info to the load callback, where LuckyCatAdConfig
                // copies reward_ext and clears its busy flag.
                LogUtils.info("OppoRedRewardAd", "onAdShow");
                if (loadCallback != null && rewardVideoObject != null) {
                    loadCallback.onShow(rewardVideoObject.getMediaExtraInfo());
                }


                if (eventCallback != null) {
                    eventCallback.onAdShow(rit);
                }
            }

            @Override
            public void onVideoBarClick() {
                LogUtils.info("OppoRedRewardAd", "onAdVideoBarClick");
                if (eventCallback != null) {
                    eventCallback.onAdVideoBarClick(rit);
                }
            }

            @Override
            public void onClose() {
                // Closing is reported only to the event callback; the load and verify callbacks
                // hear nothing on close.
                LogUtils.info("OppoRedRewardAd", "onAdClose");
                if (eventCallback != null) {
                    eventCallback.onAdClose(rit);
                }
            }

            @Override
            public void onVideoComplete() {
                LogUtils.info("OppoRedRewardAd", "onVideoComplete");

                if (eventCallback != null) {
                    eventCallback.onVideoComplete(rit);
                }
            }

            @Override
            public void onVideoError() {
                LogUtils.info("OppoRedRewardAd", "onVideoError");
                if (eventCallback != null) {
                    eventCallback.onVideoError(rit);
                }

                if (loadCallback != null) {
                    loadCallback.onFail(90041, "onVideoError");
                }
            }

            @Override
            public void onRdVerify(boolean rewardVerify, int extraCode, String extraMsg, int rewardAmount, String rewardName) {
                LogUtils.info("OppoRedRewardAd", "onRdVerify:" + rewardVerify);

                if (eventCallback != null) {
                    eventCallback.onRewardVerify(rewardVerify, extraCode, extraMsg, rit);
                }

                if (verifyCallback != null) {
                    verifyCallback.onSuccess(rewardVerify);
                }
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int amount, String rewardName) {
                LogUtils.info("OppoRedRewardAd", "onRdVerify:" + rewardVerify);

                if (eventCallback != null) {
                    eventCallback.onRewardVerify(rewardVerify, amount, rewardName, rit);
                }

                if (verifyCallback != null) {
                    verifyCallback.onSuccess(rewardVerify);
                }
            }

            @Override
            public void onSkippedVideo() {
                LogUtils.info("OppoRedRewardAd", "onSkippedVideo");
                if (eventCallback != null) {
                    eventCallback.onSkippedVideo(rit);
                }
                if (loadCallback != null) {
                    loadCallback.onFail(90042, "onSkippedVideo");
                }
            }

            @Override
            public void onRewardArrived(boolean b, int i, Bundle bundle) {
            }
        };

        // Attaches to the object just stored by onRdVideoVrLoad.
        if (rewardVideoObject != null) {
            LogUtils.info("OppoRedRewardAd", "mOppoRewardVideoAd!=null");
            rewardVideoObject.setRdVrInteractionListener(listener);
        }
    }

    // listener for the "play again" round of the reward video
    private void bindAgainPlayListeners(final AdLoadCallback loadCallback, final IExcitingVideoAdCallback verifyCallback, final String rit) {
        // Mirrors bindVideoAdListeners with three differences: close events are ignored, reward
        // results go to onAgainPlaySuccess instead of onSuccess, and the listener is attached
        // through setRewardPlayAgainInteractionListener. It has the same early return when there
        // is no package func.
        LogUtils.info("OppoRedRewardAd", "bindVideoAdListeners");
        if (RedPackageManager.getInstance().getPackageFunc() == null) {
            LogUtils.error("OppoRedRewardAd", "open packageFunc == null");
            return;
        }
        final AbsExcitingAdEventCallback eventCallback = RedPackageManager.getInstance().getPackageFunc().excitingAdEventCallbackProvider();


        TTRdVideoObject.RdVrInteractionListener listener = new TTRdVideoObject.RdVrInteractionListener() {

            @Override
            public void onShow() {
                LogUtils.info("OppoRedRewardAd", "onAdShow");
                // As in the first play, the load callback gets onShow again, and LuckyCatAdConfig
                // copies reward_ext once more.
                if (loadCallback != null && rewardVideoObject != null) {
                    loadCallback.onShow(rewardVideoObject.getMediaExtraInfo());
                }

                if (eventCallback != null) {
                    eventCallback.onAdShow(rit);
                }
            }

            @Override
            public void onClose() {
            }

            @Override
            public void onVideoBarClick() {
                LogUtils.info("OppoRedRewardAd", "onAdVideoBarClick");

                if (eventCallback != null) {
                    eventCallback.onAdVideoBarClick(rit);
                }
            }

            @Override
            public void onVideoComplete() {
                LogUtils.info("OppoRedRewardAd", "onVideoComplete");
                if (eventCallback != null) {
                    eventCallback.onVideoComplete(rit);
                }
            }

            @Override
            public void onVideoError() {
                LogUtils.info("OppoRedRewardAd", "onVideoError");
                if (eventCallback != null) {
                    eventCallback.onVideoError(rit);
                }

                if (loadCallback != null) {
                    loadCallback.onFail(90041, "onVideoError");
                }
            }

            @Override
            public void onRdVerify(boolean rewardVerify, int extraCode, String extraMsg, int rewardAmount, String rewardName) {
                LogUtils.info("OppoRedRewardAd", "onRdVerify:" + rewardVerify);

                if (eventCallback != null) {
                    eventCallback.onRewardVerify(rewardVerify, extraCode, extraMsg, rit);
                }

                if (verifyCallback != null) {
                    verifyCallback.onAgainPlaySuccess(rewardVerify);
                }
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int amount, String rewardName) {
                LogUtils.info("OppoRedRewardAd", "onRdVerify:" + rewardVerify);

                if (eventCallback != null) {
                    eventCallback.onRewardVerify(rewardVerify, amount, rewardName, rit);
                }

                if (verifyCallback != null) {
                    verifyCallback.onAgainPlaySuccess(rewardVerify);
                }
            }

            @Override
            public void onSkippedVideo() {
                LogUtils.info("OppoRedRewardAd", "onSkippedVideo");
                if (eventCallback != null) {
                    eventCallback.onSkippedVideo(rit);
                }
                if (loadCallback != null) {
                    loadCallback.onFail(90042, "onSkippedVideo");
                }
            }

            @Override
            public void onRewardArrived(boolean b, int i, Bundle bundle) {
            }
        };

        if (rewardVideoObject != null) {
            LogUtils.info("OppoRedRewardAd", "mOppoRewardVideoAd!=null");
            rewardVideoObject.setRewardPlayAgainInteractionListener(listener);
        }
    }

    @Override
    public void showAd(String rit, Context context) {
        LogUtils.info("OppoRedRewardAd", "show");
        if (context instanceof Activity) {
            if (rewardVideoObject != null) {
                rewardVideoObject.showRdVideoVr((Activity) context);
            } else {
                LogUtils.error("OppoRedRewardAd", "mOppoRewardVideoAd == null");
            }
        } else {
            LogUtils.error("OppoRedRewardAd", "context is not activity or null ; show rit:" + rit + " Error");
        }
    }


}
