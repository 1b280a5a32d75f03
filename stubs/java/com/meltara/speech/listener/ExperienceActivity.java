/* Stand-in for the voice-read ad SDK's ExperienceActivity, missing from the shipped sources. */
package com.meltara.speech.listener;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;

import com.meltara.speech.dialog.LoadingDialog;
import com.meltara.speech.net.ApiCallback;
import com.meltara.speech.net.ApiClient;
import com.meltara.speech.net.RequestParams;
import com.meltara.speech.net.SimpleApiCallback;
import com.meltara.speech.phrase.BaseSpeechActivity;
import com.meltara.speech.util.DownloadController;
import com.meltara.speech.util.ToastUtils;
import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.IAdData;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceAdvertPageInfo;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceCheckResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.component.RewardConverter;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceManager;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdListener;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceUploadPictureActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebLocationActivity;
import com.meltara.speech.web.VoiceFrontUrl;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The experience (multiple-reward) task: the user downloads and installs the advertised app, opens it from here and
 * uses it for the required seconds; coming back, the server checks the time spent (/v1/ad/task-success-check) and
 * the reward is verified. BaseMultipleRewardLandingActivity draws it.
 */
public abstract class ExperienceActivity extends BaseSpeechActivity {
    public IAdData adData;
    public Downloader downloader;
    public ExperienceAdvertPageInfo pageInfo;
    public Map<String, Float> rewardMap;
    public boolean experienceCompleted;
    // 0 not begun, 1 downloading, 2 installed, 3 the app was opened for the task
    public int experienceState;
    public int surplusSeconds = -1;
    public BroadcastReceiver screenReceiver;
    public boolean screenOn = true;
    public boolean pendingFlag;
    public AtomicBoolean needShowRaiders = new AtomicBoolean(false);
    public long openedAt;

    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void restoreState(Bundle savedInstanceState);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adData = getIntent().getParcelableExtra("data");
        if (adData instanceof SingleAdDetailResult) {
            rewardMap = ((SingleAdDetailResult) adData).rewardMap;
        }
        pageInfo = getIntent().getParcelableExtra("EXTRA_ADVERT_PAGE_INFO");
        setContentView(getLayoutId());
        initViews();
        restoreState(savedInstanceState);
        registerScreenReceiver();
        if (pageInfo != null) {
            applyPageInfo(pageInfo);
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("logId", adData.getLogId());
            params.put("tagId", adData.getTagId());
            ApiClient.Holder.INSTANCE.apiService.experienceAdvertPage(RequestParams.buildParams(params))
                    .enqueue(new ApiCallback<ExperienceAdvertPageInfo>() {
                        @Override
                        public void onSuccess(ExperienceAdvertPageInfo data) {
                            pageInfo = data;
                            if (!isFinishing()) {
                                applyPageInfo(data);
                            }
                        }
                    });
        }
        scheduleAutoBegin();
    }

    public ExperienceAdvertPageInfo getPageInfo() {
        return pageInfo;
    }

    public float getCurrentIcpm() {
        float icpm = adData instanceof SingleAdDetailResult ? ((SingleAdDetailResult) adData).icpmOne : 0;
        return adData.isExpand() ? icpm + adData.getIncreaseRewardConfig().getIncreaseIcpm() : icpm;
    }

    public AdReward getCurrentReward() {
        return RewardConverter.getReward(rewardMap, getCurrentIcpm(), 2, true);
    }

    public boolean hasGuide() {
        return adData.getGuideTip() != null;
    }

    public void initDownloader() {
        downloader = new Downloader();
    }

    public void applyPageInfo(ExperienceAdvertPageInfo pageInfo) {
        surplusSeconds = pageInfo.getSurplusNeedSeconds();
    }

    /** Without a first tap within the page's delay, the task begins by itself (begin mode 1). */
    public void scheduleAutoBegin() {
        if (pageInfo != null && pageInfo.getBeginExperienceMode() == 1) {
            resumeOrDownload(false);
        }
    }

    public void onFirstClickHandled() {
        performNextAction(0);
    }

    /** The step button: download, install, or open the app for the task. */
    public void performNextAction(int from) {
        resumeOrDownload(true);
    }

    public void resumeOrDownload(boolean fromUser) {
        if (downloader.isInstalled()) {
            openAppPage();
        } else if (downloader.isDownloaded()) {
            downloader.install();
        } else if (adData.isH5Download()) {
            openDownloadUrl();
        } else if (downloader.controller.isDownloading()) {
            showPauseDownload();
        } else {
            downloadApp();
        }
    }

    public void downloadApp() {
        experienceState = 1;
        downloader.start();
    }

    public void showPauseDownload() {
    }

    public void onDownloadProgress(int progress) {
    }

    public void onDownloadFinished() {
        experienceState = 2;
    }

    /** Opens the advertised app; the seconds spent in it count from here. */
    public void openAppPage() {
        Intent intent = getPackageManager().getLaunchIntentForPackage(adData.getPackageName());
        if (intent == null) {
            performOpenApp(false);
            ToastUtils.show("请先安装应用");
            return;
        }
        performOpenApp(true);
        experienceState = 3;
        openedAt = SystemClock.elapsedRealtime();
        Map<String, Object> params = new HashMap<>();
        params.put("logId", adData.getLogId());
        params.put("tagId", adData.getTagId());
        ApiClient.Holder.INSTANCE.apiService.experienceStart(RequestParams.buildParams(params)).enqueue(new SimpleApiCallback<>());
        onPrepareExperience(adData.getAdName());
        startActivity(intent);
    }

    public void performOpenApp(boolean opened) {
    }

    public void onPrepareExperience(String typeText) {
    }

    public void registerScreenReceiver() {
    }

    /** The user came back from the task's app: 0 the usual way, 4 from the raiders page. */
    public void handleBackAction(int dialogResult) {
        openDownloadUrl();
    }

    public void reopenPage() {
        openUploadPicture(false, 0);
    }

    public void openUploadPicture(boolean fromBack, int dialogResult) {
        Intent intent = new Intent(this, SpeechVoiceUploadPictureActivity.class);
        intent.putExtra("data", adData);
        intent.putExtra("EXTRA_ADVERT_PAGE_INFO", pageInfo);
        startActivity(intent);
    }

    /** The ad's download / landing page in the SDK's web page. */
    public void openDownloadUrl() {
        if (adData instanceof SingleAdDetailResult) {
            SpeechWebLocationActivity.start(this, VoiceFrontUrl.getUrl(), (SingleAdDetailResult) adData, "", false);
        }
    }

    /** The raiders (how to get the reward) link: shows the guide, then the step. */
    public void finishExperience(boolean showRaiders) {
        needShowRaiders.set(showRaiders);
        handleBackAction(showRaiders ? 0 : 4);
    }

    public boolean isExperienceRunning() {
        return experienceState >= 3 && !experienceCompleted;
    }

    public void onCheckResult(ExperienceCheckResult checkResult) {
    }

    /** The task is done: the reward is verified with the app and the page shows it. */
    public void showRewardDialog(int tipsSecond) {
        experienceCompleted = true;
        VoiceAdListener listener = SpeechVoiceManager.getVoiceManager().getVoiceAdListener();
        if (listener != null) {
            SingleAdDetailResult detail = adData instanceof SingleAdDetailResult ? (SingleAdDetailResult) adData : null;
            listener.onRewardVerify(detail == null ? adData.getLogId() : detail.openLogId, getCurrentIcpm(), 2, true);
        }
    }

    public void dismissLoading() {
        dismissDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isExperienceRunning()) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this);
            }
            loadingDialog.show();
            Map<String, Object> params = new HashMap<>();
            params.put("logId", adData.getLogId());
            params.put("tagId", adData.getTagId());
            params.put("seconds", (SystemClock.elapsedRealtime() - openedAt) / 1000);
            ApiClient.Holder.INSTANCE.apiService.taskSuccessCheck(RequestParams.buildParams(params)).enqueue(new ExperienceCheckCallback(this));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (screenReceiver != null) {
            unregisterReceiver(screenReceiver);
            screenReceiver = null;
        }
        if (downloader != null) {
            downloader.controller.removeListener(downloader);
        }
    }

    /** The task app's state on this device: downloaded (its apk is ready) and installed. */
    public class Downloader implements DownloadController.DownloadListener2 {
        public final DownloadController controller;

        public Downloader() {
            SingleAdDetailResult detail = adData instanceof SingleAdDetailResult ? (SingleAdDetailResult) adData : new SingleAdDetailResult();
            controller = DownloadController.create(ExperienceActivity.this, detail.adId, adData.getLogId(), adData.getPackageName());
            controller.addListener(this);
        }

        public boolean isDownloaded() {
            return controller.isFinished();
        }

        public boolean isInstalled() {
            String name = adData.getPackageName();
            return name != null && getPackageManager().getLaunchIntentForPackage(name) != null;
        }

        public void start() {
            controller.start((SingleAdDetailResult) adData, true);
        }

        public void install() {
            controller.start((SingleAdDetailResult) adData, true);
        }

        @Override
        public void onDownloadProgress(int progress) {
            ExperienceActivity.this.onDownloadProgress(progress);
        }

        @Override
        public void onDownloadFinish() {
            onDownloadFinished();
        }
    }
}
