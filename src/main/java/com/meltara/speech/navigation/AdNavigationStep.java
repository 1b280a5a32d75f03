/*
 * Picks and opens the next ad page when this step runs in a step chain. The start method reads two
 * flags from the chain's state. It then checks the host page's count: at two or more it sends the
 * user to a landing page chosen from the ad detail, and below that it hands off to startNextPage
 * for the next phase page. Most branches finish the current activity. The startNextPage and
 * getTargetActivity methods are static, so other code can call them directly. The static
 * userClickedSkip flag is shared by all instances: start sets it, and each startNextPage launch
 * clears it.
 */
package com.meltara.speech.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.meltara.speech.chain.EmptyStep;
import com.meltara.speech.chain.Step;
import com.meltara.speech.chain.StepChain;
import com.meltara.speech.web.VoiceFrontUrl;
import com.meltara.speech.listener.BaseVoiceActivity;
import com.meltara.speech.listener.PageContract;
import com.meltara.speech.util.SpUtils;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.EventBusEntity;
import com.meltara.speech.voicereadsdk.bean.resp.AdvertAppInfo;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.bean.resp.PageConfig;
import com.meltara.speech.voicereadsdk.bean.resp.RetryInstallResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.senduobus.Senduobus;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceAppInfoActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceBrowseWebViewActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceClockLandingActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceClockPopupWindowLandingActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceDuplicatesExcludeQuestionLandingActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceIntroduceWebViewActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveAdActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveVideoStyle1Activity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveVideoStyle2Activity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveVideoStyle3Activity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardLandingActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardSingleActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoicePopupFuzzyLandingActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoicePopupWhiteLandingActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceTiktokMallIntroduceActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebLocationActivity;
import com.meltara.speech.voicereadsdk.ui.activity.introduce.SpeechVoicePictureFullActivity;
import com.meltara.speech.voicereadsdk.ui.activity.introduce.SpeechVoiceSloganIntroduceActivity;
import com.meltara.speech.voicereadsdk.ui.activity.introduce.SpeechVoiceSoundFullActivity;
import com.meltara.speech.voicereadsdk.ui.activity.introduce.SpeechVoiceVideoFullActivity;
import com.meltara.speech.voicereadsdk.ui.activity.introduce.SpeechVoiceVideoHalfActivity;
import com.meltara.speech.voicereadsdk.ui.activity.mutual.SpeechVoiceOpenActivity;
import com.meltara.speech.voicereadsdk.ui.activity.mutual.SpeechVoiceSloganReadActivity;

import java.util.Arrays;
import java.util.List;

public class AdNavigationStep extends EmptyStep {

    public Activity activity;
    public SingleAdDetailResult adDetail;

    /**
     * start casts this to BaseVoiceActivity, so the object passed in must be one; any other
     * PageContract throws ClassCastException at the first cast.
     */
    public PageContract pageData;
    /**
     * start overwrites this from the chain state, so the value given to the constructor does not
     * survive into routing.
     */
    public boolean singlePage = false;
    /**
     * Static, so it is shared by every instance. start copies the chain's rewarded flag here,
     * startNextPage forwards it as the "userClickSkip" extra, and then it is set back to false.
     */
    static public boolean userClickedSkip;

    /**
     * Advert types for which startNextPage may open a slogan read or open page instead of the page
     * getTargetActivity would choose.
     */
    public static final List<String> skipAdTypes = Arrays.asList("0", "1", "3");

    @Override
    public void start(Step.Next next) {

        // next must be a StepChain, or these casts throw. The rewarded state becomes the skip flag
        // and the finished state becomes singlePage.
        userClickedSkip = ((StepChain)next).state.rewarded;
        singlePage = ((StepChain)next).state.finished;

        // A count of two or more routes to a landing page; counts 0 and 1 open the next phase page
        // through startNextPage.
        if (((BaseVoiceActivity) pageData).getPageCount()>=2) {

            //如果目前页面是第2阶段，那么跳转到落地页
            PageContract phaseActivity = pageData;
            // May be null. Branches that call getRawData on it then throw inside the try and end
            // in the clock landing fallback below.
            OverPageResult overPageResult = ((BaseVoiceActivity) phaseActivity).overPageResult;
            try {

                AdvertAppInfo advertAppInfo = adDetail.advertAppInfo;

                boolean hasAppInfo = advertAppInfo.hasAdvertAppInfo;
                String appInfoType = advertAppInfo.adAppInfoShowType;

                // Mode 1 selects the clock landing page further down, but only after the link task
                // and advert type "3" checks fail.
                boolean singleAdDetailResult = adDetail.mode == 1;

                PageConfig pageConfig = ((BaseVoiceActivity) phaseActivity).pageConfig;
                // useWebLanding equal to 1 forces the web location page. A null config or any
                // other value uses the native routing below.
                if (pageConfig == null || 1 != pageConfig.useWebLanding) {

                    // An "sdk" app info type opens the app info page and returns without finishing
                    // the current activity.
                    if (hasAppInfo && TextUtils.equals(appInfoType, "sdk")) {
                        //跳转落地页
                        SpeechVoiceAppInfoActivity.start(activity, adDetail, false);
                        return ;
                    } else {
                        if (adDetail.hasLinkTask == 1) {
                            // In single page mode the current page is told through the event bus
                            // to show its web UI. It returns early, so nothing is launched and
                            // nothing is finished.
                            if (singlePage) {
                                Senduobus.getDefault().post(EventBusEntity.createShowWebUi());
                                return;
                            } else {
                                SpeechWebLocationActivity.start(activity, VoiceFrontUrl.getUrl(), adDetail, overPageResult.getRawData(), true);
                            }
                       } else if (TextUtils.equals(adDetail.advertType, "3")) {
                            // The preference defaults to false, so the exclude-question page opens
                            // only once something stores true under this key.
                            if (SpUtils.getPreferences().getBoolean("duplicates_exclude_question", false)) {
                                Intent intent = new Intent(activity, SpeechVoiceDuplicatesExcludeQuestionLandingActivity.class);
                                intent.putExtra("data", adDetail);
                                activity.startActivity(intent);
                            } else if (adDetail.readingNoReward == 1) {
                                Intent intent = new Intent(activity, SpeechVoiceMultipleRewardSingleActivity.class);
                                intent.putExtra("data", adDetail);
                                activity.startActivity(intent);
                            } else {
                                Intent intent = new Intent(activity, SpeechVoiceMultipleRewardLandingActivity.class);
                                intent.putExtra("data", adDetail);
                                intent.putExtra("OVER_PAGE_DATA", overPageResult);
                                activity.startActivity(intent);
                            }
                        } else if (singleAdDetailResult) {
                            Intent intent = new Intent(activity, SpeechVoiceClockLandingActivity.class);
                            intent.putExtra("ad_detail", adDetail);
                            intent.putExtra("data", overPageResult);
                            activity.startActivity(intent);
                       } else if (adDetail.mode == 7) {
                            // Stays empty when the image list is empty; otherwise the first image
                            // becomes the poster background.
                            String bgUrl = "";
                            if (adDetail.packetImgList.size() > 0) {
                                bgUrl = adDetail.packetImgList.get(0);
                            }

                            // This branch finishes before launching and then returns, so the
                            // shared finish after the if chain is not reached.
                            activity.finish();
                            Intent intent = new Intent(activity, SpeechVoiceClockPopupWindowLandingActivity.class);
                            intent.putExtra("data", overPageResult);
                            intent.putExtra("single_detail", adDetail);
                            intent.putExtra("poster_bg", bgUrl);
                            activity.startActivity(intent);

                            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            return ;
                        } else if (adDetail.mode == 6) {
                            // Only page show model 2 gets the white popup. Any other model, or a
                            // null overPageResult, gets the fuzzy popup.
                            if (overPageResult != null && overPageResult.getPageShowModel() == 2) {
                                Intent intent = new Intent(activity, SpeechVoicePopupWhiteLandingActivity.class);
                                intent.putExtra("data", adDetail);
                                intent.putExtra("over_page_data", overPageResult);
                                activity.startActivity(intent);
                                activity.overridePendingTransition(R.anim.xlx_voice_slide_in_right, R.anim.xlx_voice_slide_out_left);
                            } else {
                                Intent intent = new Intent(activity, SpeechVoicePopupFuzzyLandingActivity.class);
                                intent.putExtra("data", adDetail);
                                intent.putExtra("over_page_data", overPageResult);
                                activity.startActivity(intent);
                                activity.overridePendingTransition(R.anim.xlx_voice_slide_in_right, R.anim.xlx_voice_slide_out_left);
                            }
                        } else {
                            if (singlePage) {
                                Senduobus.getDefault().post(EventBusEntity.createShowWebUi());
                                return;
                            } else {
                                SpeechWebLocationActivity.start(activity, VoiceFrontUrl.getUrl(), adDetail, overPageResult.getRawData(), true);
                            }
                        }
                    }
                }else{
                    SpeechWebLocationActivity.start(activity, VoiceFrontUrl.getUrl(), adDetail, overPageResult.getRawData(), true);
                }
                // Reached by every branch above that did not return, including the forced web
                // landing path.
                activity.finish();
            } catch (Throwable e) {
                // Any Throwable in the landing routing falls back to the clock landing page, for
                // example a null advertAppInfo or a null overPageResult. The current page is then
                // finished.
                Intent intent = new Intent(activity, SpeechVoiceClockLandingActivity.class);
                intent.putExtra("ad_detail", adDetail);
                intent.putExtra("data", overPageResult);
                activity.startActivity(intent);
                activity.finish();
            }
        } else {
            //如果目前是第一阶段，那么跳转到下一个页面
            BaseVoiceActivity phaseActivity = (BaseVoiceActivity)(pageData);
            // Passes the current count; startNextPage hands the next page that count plus one.
            startNextPage(activity, adDetail, phaseActivity.pageConfig, phaseActivity.retryInstallResult, phaseActivity.overPageResult, phaseActivity.getPageCount());

            // Called right after the launch, so the fade replaces the default transition between
            // the two pages.
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            activity.finish();
        }
    }

    static public void startNextPage(Context host, SingleAdDetailResult adDetailResult, PageConfig pageConfig, RetryInstallResult retryInstallResult, OverPageResult overPageResult, int pageCount) {
        // The read page goes first when readFirst is 1 and second otherwise, and only for types 0,
        // 1 and 3. Example: readFirst 1, pageCount 0, type "1" gives true. readFirst 0, pageCount
        // 1, type "3" also gives true. readFirst 0, pageCount 0 gives false, which falls to
        // getTargetActivity.
        boolean isTenseActivity = (adDetailResult.readFirst == 1 && pageCount == 0 ||
                adDetailResult.readFirst != 1 && pageCount != 0) &&
                skipAdTypes.contains(adDetailResult.advertType);

        Class<? extends Activity> cls;

        if (isTenseActivity) {
            // sloganType 4 takes the open page; every other slogan type takes the slogan read
            // page.
            if (adDetailResult.sloganType == 4) {
                cls = SpeechVoiceOpenActivity.class;
            } else {
                cls = SpeechVoiceSloganReadActivity.class;
            }
        } else {
            cls = getTargetActivity(adDetailResult);
        }

        Intent intent = new Intent(host, cls);
        // The next page receives the incremented count. For example, 0 here arrives as 1 there.
        intent.putExtra("EXTRA_PAGE_COUNT", pageCount+1);
        intent.putExtra("data", adDetailResult);
        intent.putExtra("userClickSkip", userClickedSkip);
        intent.putExtra("EXTRA_PAGE_CONFIG", pageConfig);
        intent.putExtra("EXTRA_OVER_PAGE", overPageResult);
        intent.putExtra("EXTRA_RETRY_INSTALL", retryInstallResult);
        host.startActivity(intent);
        // Cleared after being forwarded, so a later launch does not carry a stale skip flag.
        userClickedSkip = false;
    }

    /**
     * The checks run in a fixed order, and the first match wins. Mode 11 beats advert type, advert
     * type beats show type, and show type beats slogan type. Example: mode 11 with type "2" and
     * livePageShowModel 2 returns the style 2 live video page, not the mall page.
     */
    public static Class<? extends Activity> getTargetActivity(SingleAdDetailResult adDetailResult) {
        if (adDetailResult.mode == 11) {
            // livePageShowModel 3 and 2 pick their own styles; any other value falls back to style
            // 1.
            if (adDetailResult.livePageShowModel == 3) {
                return SpeechVoiceLiveVideoStyle3Activity.class;
            } else if(adDetailResult.livePageShowModel == 2) {
                return SpeechVoiceLiveVideoStyle2Activity.class;
            } else {
                return SpeechVoiceLiveVideoStyle1Activity.class;
            }
        }
        if (TextUtils.equals("2", adDetailResult.advertType)) {
            return SpeechVoiceTiktokMallIntroduceActivity.class;
        }
        if (TextUtils.equals("4", adDetailResult.advertType)) {
            return SpeechVoiceIntroduceWebViewActivity.class;
        }
        if (TextUtils.equals("5", adDetailResult.advertType)) {
            return SpeechVoiceLiveAdActivity.class;
        }
        if (TextUtils.equals("6", adDetailResult.advertType)) {
            return SpeechVoiceBrowseWebViewActivity.class;
        }
        if (adDetailResult.showType == 2) {
            // With showType 2, advertVideoIntroduce must be non-null, or this call throws.
            if (adDetailResult.advertVideoIntroduce.getShowType() == 1) {
                return SpeechVoiceVideoFullActivity.class;
            } else {
                return SpeechVoiceVideoHalfActivity.class;
            }
        }

        if (adDetailResult.showType == 3) {
            return SpeechVoicePictureFullActivity.class;
        }

        // Slogan types 2 and 3 and the final else both give the slogan introduce page. Only a full
        // screen intro with some other slogan type reaches the sound page.
        if (adDetailResult.sloganType == 2 || adDetailResult.sloganType == 3) {
            return SpeechVoiceSloganIntroduceActivity.class;
        }
        if (adDetailResult.introduceFullScreen) {
            return SpeechVoiceSoundFullActivity.class;
        } else {
            return SpeechVoiceSloganIntroduceActivity.class;
        }
    }


    /**
     * Leaves singlePage false; start replaces it from the chain state anyway.
     */
    public AdNavigationStep(Activity activity, PageContract pageContract, SingleAdDetailResult adDetail) {
        this.activity = activity;
        this.adDetail = adDetail;
        this.pageData = pageContract;
    }

    public AdNavigationStep(Activity activity, PageContract pageContract, SingleAdDetailResult adDetail, boolean singlePage) {
        this.singlePage = singlePage;
        this.activity = activity;
        this.adDetail = adDetail;
        this.pageData = pageContract;
    }

}
