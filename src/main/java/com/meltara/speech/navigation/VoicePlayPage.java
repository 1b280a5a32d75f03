/*
 * Runs one voice-ad page as a step in a StepChain: it plays the ad's audio, and while that plays
 * it updates a countdown, rotates intro text, scrolls or preloads images, and may pause for a
 * duplicate-exclusion question dialog. start() reads the chain's PageState, binds views and the
 * audio listener, and may raise the volume through a dialog before calling startPlay(). Playback
 * ends in one of two ways. Either playEnd calls onPlayComplete() and advances the chain, or
 * skipPlay() marks the state rewarded, stops the audio and advances. onPlayComplete() stops the
 * timer, hides the views and puts back any saved volume.
 */
package com.meltara.speech.navigation;

import android.app.Activity;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meltara.speech.chain.PageState;
import com.meltara.speech.chain.Step;
import com.meltara.speech.chain.StepChain;
import com.meltara.speech.dialog.BaseExcludeQuestionDialog;
import com.meltara.speech.dialog.DuplicatesQuestionDialog;
import com.meltara.speech.dialog.ExcludeQuestionListDialog;
import com.meltara.speech.dialog.PermissionDialog;
import com.meltara.speech.image.ImageInfoHolder;
import com.meltara.speech.image.ImageListModel;
import com.meltara.speech.api.EventTracker;
import com.meltara.speech.util.CountTimer;
import com.meltara.speech.util.ImageLoader;
import com.meltara.speech.util.TextHighlighter;
import com.meltara.speech.util.ViewHelper;
import com.meltara.speech.util.AdActivityManager;
import com.meltara.speech.volume.VolumeController;
import com.meltara.speech.voicereadsdk.bean.resp.AdAppIntroduceInfoList;
import com.meltara.speech.voicereadsdk.bean.resp.PageConfig;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.bean.resp.VolumeAdjusting;
import com.meltara.speech.voicereadsdk.media.audio.AudioPlayManager;
import com.meltara.speech.voicereadsdk.media.audio.IAudioListener;
import com.meltara.speech.voicereadsdk.media.audio.IAudioStrategy;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;

public class VoicePlayPage implements Step {

    public TextView introTextView;
    public RecyclerView recyclerView;
    public TextView countdownView;
    public final String audioUrl;
    /**
     * Index into infoList of the next caption entry whose timeLine has not yet been reached;
     * bindPlayer resets it to 0.
     */
    public int itemIndex;
    /**
     * Audio length in milliseconds, from the duration in seconds; for example 15.5 becomes 15500.
     */
    public final int totalDurationMs;
    /**
     * 1 labels the skip view as close and finishes all ad activities on click; 2 labels it as skip
     * and advances the chain.
     */
    public int skipType;
    /**
     * Number of elapsed whole seconds that must be passed before the skip view appears.
     */
    public final int skipShowTime;

    public boolean hasShownDuplicates = false; // 是否已弹出过排重问题弹窗
    public boolean pausedForDialog = false; // 因弹窗导致的暂停，回来后不要自动播放

    public SingleAdDetailResult adDetail;
    public final IAudioStrategy audioStrategy;
    public Activity activity;
    public TextView skipView;
    public String tipsText;
    public String tipsBoldText;
    /**
     * When false, switchImg entries change the caption but do not scroll the image list.
     */
    public boolean scrollEnabled = true;
    /**
     * Set only by the Activity constructor; it picks a plain seconds countdown over the
     * highlighted tips text.
     */
    public boolean useSimpleCountdown = false;

    /**
     * Volume saved before playback raised it; -1 means there is nothing to restore.
     */
    public int savedVolume = -1;

    public boolean autoPlayEnabled = true;
    public CountTimer countTimer;
    public final VolumeController volumeController;
    public PageState pageState;
    public PageConfig pageConfig;
    public List<AdAppIntroduceInfoList> infoList;
    public ImageInfoHolder imageInfoHolder;
    public ImageListModel imageListModel;
    private Handler finishHandler;

    /**
     * Activity-based constructor: it takes images from imageInfoHolder and can show the exclusion
     * dialog, because activity is set.
     */
    public VoicePlayPage(Activity activity, RecyclerView recyclerView, TextView countdownView, TextView skipView, SingleAdDetailResult adDetail, ImageInfoHolder imageInfoHolder, VolumeController volumeController, boolean autoPlay) {
        this.activity = activity;
        useSimpleCountdown = true;
        this.skipView = skipView;
        this.recyclerView = recyclerView;
        this.countdownView = countdownView;
        this.imageInfoHolder = imageInfoHolder;
        this.audioStrategy = AudioPlayManager.getAudioStrategy();
        this.volumeController = volumeController;
        tipsText = adDetail.voicePlayTips != null ? adDetail.voicePlayTips.getTips() : "";
        tipsBoldText = adDetail.voicePlayTips != null ? adDetail.voicePlayTips.getTipsBold() : "";
        totalDurationMs = (int) (adDetail.advertVoiceIntroduce.duration * 1000);
        skipShowTime = adDetail.playFirstShowCloseTime;
        skipType = adDetail.playFirstShowClose;
        infoList = adDetail.advertVoiceIntroduce.infoList;
        audioUrl = adDetail.advertVoiceIntroduce.audio;
        autoPlayEnabled = autoPlay;
        this.adDetail = adDetail;
    }

    /**
     * Constructor without an Activity: activity stays null, so the exclusion dialog is never
     * shown, images come from imageListModel, and autoPlayEnabled keeps its default of true.
     */
    public VoicePlayPage(RecyclerView recyclerView,
                         TextView countdownView,
                         TextView skipView,
                         TextView introTextView,
                         SingleAdDetailResult adDetail,
                         ImageListModel imageListModel,
                         VolumeController volumeController) {
        this.recyclerView = recyclerView;
        this.countdownView = countdownView;
        this.skipView = skipView;
        this.introTextView = introTextView;
        this.imageListModel = imageListModel;
        this.audioStrategy = AudioPlayManager.getAudioStrategy();
        this.volumeController = volumeController;
        tipsText = adDetail.voicePlayTips != null ? adDetail.voicePlayTips.getTips() : "";
        tipsBoldText = adDetail.voicePlayTips != null ? adDetail.voicePlayTips.getTipsBold() : "";
        totalDurationMs = (int) (adDetail.advertVoiceIntroduce.duration * 1000);
        skipShowTime = adDetail.playFirstShowCloseTime;
        skipType = adDetail.playFirstShowClose;
        infoList = adDetail.advertVoiceIntroduce.infoList;
        audioUrl = adDetail.advertVoiceIntroduce.audio;
    }

    @Override
    public void start(final Next next) {
        // next must be a StepChain, otherwise the cast throws; the chain's state is kept for
        // rewarded and pageConfig.
        pageState = ((StepChain) next).state;
        pageConfig = pageState.pageConfig;
        scrollEnabled = true;
        ViewHelper.bindPage(recyclerView, this);
        bindPlayer(next);
        // An empty URL or the literal text "null" means there is no audio; the page then finishes
        // through skipPlay after 5000 ms, which marks it rewarded.
        if (!TextUtils.isEmpty(audioUrl) && !audioUrl.equals("null")) {
            if (!autoPlayEnabled) {
                startPlay();
            } else {
                // The volume dialog path is taken when the volume is muted, when there is no
                // config, or when the ringer is not normal and the config asks to show volume
                // adjusting.
                if (volumeController.getCurrentVolume() <= 0 || pageConfig == null || (volumeController.getAudioManager().getRingerMode() != AudioManager.RINGER_MODE_NORMAL && pageConfig.volumeAdjusting != null && pageConfig.volumeAdjusting.isShow == 1)) {
                    showVolumeDialog();
                } else {
                    savedVolume = volumeController.getCurrentVolume();
                    float v = 0.3f;
                    if (pageConfig != null && pageConfig.volumeAdjusting != null) {
                        // The rate is a percentage, so for example 30 gives 0.3.
                        v = pageConfig.volumeAdjusting.getClientVolumeRate() / 100f;
                    }
                    // With a max volume of 15 and a rate of 0.3 the target is (int)4.5 = 4; the
                    // volume is raised only if the saved volume is below 4, but savedVolume is
                    // recorded either way.
                    int currentVolume = (int) (volumeController.getMaxVolume() * v);
                    if (savedVolume < currentVolume) {
                        volumeController.setVolumeRate(v);
                    }
                    startPlay();
                }
            }
        } else {
            finishHandler = new Handler();
            finishHandler.postDelayed(() -> onPlayFinish(next), 5000);
        }
    }

    /**
     * Sets the first caption, shows the countdown, hides the skip view until onProgress reveals
     * it, and installs the audio listener.
     */
    public void bindPlayer(final Next next) {
        if (introTextView != null && infoList != null && infoList.size() > 0) {
            introTextView.setText(infoList.get(0).text);
        }
        countdownView.setVisibility(View.VISIBLE);
        if (introTextView != null) {
            introTextView.setVisibility(View.VISIBLE);
            introTextView.setSelected(true);
        }
        if (skipView != null) {
            skipView.setVisibility(View.GONE);
            // A skipType other than 1 or 2 leaves the label empty.
            skipView.setText(skipType == 1 ? " | 关闭" : skipType == 2 ? " | 跳过" : "");
            skipView.setOnClickListener(view -> onSkipClick(next, view));
        }
        // 监听播放结束
        audioStrategy.setAudioListener(new IAudioListener() {
            @Override
            public void playEnd(int i) {
                // Natural end of the audio: complete and advance without setting rewarded.
                onPlayComplete();
                ((StepChain) next).next();
            }

            @Override
            public void playReady() {

            }
        });
        itemIndex = 0;
    }

    /**
     * The event reports skiptype 0 for skip (type 2) and 1 for every other type, which closes all
     * ad activities.
     */
    private void onSkipClick(Next next, View view) {
        int skipTypeInt = 1;
        if (skipType == 2) {
            skipPlay(next);
            skipTypeInt = 0;
        } else {
            AdActivityManager.Holder.INSTANCE.finishAll();
        }
        EventTracker.trackWithData("broadcast_skip_click", Collections.singletonMap("skiptype", skipTypeInt));
    }

    private void onPlayFinish(Next next) {
        skipPlay(next);
    }

    /**
     * The listener is cleared before stop so that playEnd, which also completes and advances,
     * cannot run again for this playback.
     */
    public final void skipPlay(Next next) {
        pageState.rewarded = true;
        audioStrategy.setAudioListener(null);
        audioStrategy.stop();
        onPlayComplete();
        ((StepChain) next).next();
    }

    public final void showVolumeDialog() {
        // When the config has no volumeAdjusting, the default texts below are shown and a fixed
        // rate of 0.3 is used.
        VolumeAdjusting volumeAdjusting = pageState.pageConfig != null ? pageState.pageConfig.volumeAdjusting : null;
        PermissionDialog permissionDialog = new PermissionDialog(recyclerView.getContext());
        VolumeAdjusting adjusting = volumeAdjusting != null ? volumeAdjusting
                : new VolumeAdjusting("调节音量", "该广告需要播放声音才能正常浏览， 是否将音量跳高到30%", "确认", "不调整", 30, 1);
        if (permissionDialog.titleView != null) {
            permissionDialog.titleView.setText(adjusting.getTitle());
        }
        if (permissionDialog.tipView != null) {
            permissionDialog.tipView.setText(adjusting.getTip());
        }
        if (permissionDialog.confirmView != null) {
            permissionDialog.confirmView.setText(adjusting.getBtn());
        }
        if (permissionDialog.cancelView != null) {
            permissionDialog.cancelView.setText(adjusting.getCancelBtn());
        }
        float v = volumeAdjusting != null ? volumeAdjusting.getClientVolumeRate() / 100f : 0.3f;
        permissionDialog.confirmListener = d -> onVolumeConfirm(v, d);
        permissionDialog.cancelListener = this::onVolumeCancel;
        // This is the target volume rather than the current one; if the current volume already
        // meets it, no dialog is shown and playback starts directly.
        int currentVolume = (int) (volumeController.getMaxVolume() * v);
        if (volumeController.getCurrentVolume() < currentVolume) {
            EventTracker.track("voice_regulate_view");
            permissionDialog.show();
        } else {
            startPlay();
        }
    }

    private void onVolumeConfirm(float v, PermissionDialog permissionDialog) {
        EventTracker.track("voice_regulate_click");
        // The pre-raise volume is saved so that onPlayComplete can restore it.
        savedVolume = volumeController.getCurrentVolume();
        volumeController.setVolumeRate(v);
        startPlay();
        permissionDialog.dismiss();
    }

    /**
     * Declining still plays, at the unchanged volume, and savedVolume is left alone.
     */
    private void onVolumeCancel(PermissionDialog permissionDialog) {
        EventTracker.track("voice_regulate_abandon_click");
        startPlay();
        permissionDialog.dismiss();
    }

    /**
     * Each call replaces countTimer with a new CountTimer that drives PlayProgressTask for this
     * page.
     */
    public final void startPlay() {
        countTimer = new CountTimer(100);
        countTimer.start(new PlayProgressTask(this));
        audioStrategy.play(audioUrl);
    }

    @Override
    public void resume() {
        // While the exclusion dialog holds playback paused, resume does not restart audio;
        // onDialogDismissed does that instead.
        if (!pausedForDialog) {
            audioStrategy.replay();
        }
    }

    @Override
    public void cancel() {
        // Drops the pending 5000 ms no-audio finish so that it cannot advance the chain after
        // cancel.
        if (finishHandler != null) {
            finishHandler.removeCallbacksAndMessages(null);
        }
        audioStrategy.setAudioListener(null);
        audioStrategy.stop();
        cancelTimer();
    }

    public final void cancelTimer() {
        if (countTimer != null) {
            countTimer.cancel();
        }
        countTimer = null;
    }

    public void onPlayComplete() {
        // Throws NullPointerException when start() has not set pageState.
        pageState.getClass();
        // 播放完成
        cancelTimer();
        EventTracker.track("broadcast_complete");
        if (skipView != null) {
            skipView.setVisibility(View.GONE);
        }
        countdownView.setVisibility(View.INVISIBLE);
        if (introTextView != null) {
            introTextView.setVisibility(View.INVISIBLE);
        }
        // The volume is restored only once; resetting to -1 stops a later call from applying it
        // again.
        if (savedVolume > -1) {
            volumeController.setVolume(savedVolume);
            savedVolume = -1;
        }
    }

    @Override
    public void pause() {
        audioStrategy.pause();
    }

    public final void onProgress(final long progress) {
        // Integer seconds truncate; for example, with 15000 ms total and progress 4300, elapsed is
        // 4 and remaining is 10700/1000 = 10.
        int elapsedS = (int) (progress / 1000);
        int remainingS = (int) ((totalDurationMs - progress) / 1000);
        if (useSimpleCountdown) {
            countdownView.setText(String.format("%sS", remainingS));
        } else {
            TextHighlighter.highlight(countdownView, remainingS + tipsText, tipsBoldText, "#FFE556");
        }
        // With skipShowTime 3 the skip view first appears once elapsed reaches 4, that is from
        // 4000 ms onward.
        if (skipView != null && skipView.getVisibility() != View.VISIBLE && elapsedS > skipShowTime) {
            skipView.setVisibility(View.VISIBLE);
        }
        // At most one caption entry is handled per call, because itemIndex advances by one only
        // when progress reaches that entry's timeLine × 1000 ms.
        if (infoList != null && itemIndex < infoList.size()) {
            AdAppIntroduceInfoList itemInfo = infoList.get(itemIndex);
            // BigDecimal keeps the seconds-to-milliseconds scaling exact; a timeLine of 2.5
            // switches at 2500 ms.
            BigDecimal switchTimeMillis = new BigDecimal(itemInfo.timeLine).multiply(new BigDecimal(1000));
            if (new BigDecimal(progress).compareTo(switchTimeMillis) >= 0) {
                // 切换文案
                if (introTextView != null) {
                    introTextView.setText(itemInfo.text);
                }
                // Assumes the RecyclerView uses a LinearLayoutManager; any other manager makes
                // this cast throw.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // 切换图片
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                // 第一卡片不能自动滚动
                if (itemInfo.switchImg && itemIndex > 0) {
                    if (scrollEnabled) {
                        recyclerView.smoothScrollToPosition(firstVisibleItemPosition + 1);
                    }
                } else {
                    // 提前加载下一帧
                    if (imageListModel != null) {
                        if (firstVisibleItemPosition + 1 < imageListModel.items.size()) {
                            ImageLoader.getInstance().loadImage(recyclerView.getContext(), (String) imageListModel.items.get(firstVisibleItemPosition + 1));
                        }
                    } else {
                        if (firstVisibleItemPosition + 1 < imageInfoHolder.imageUrls.size()) {
                            ImageLoader.getInstance().loadImage(recyclerView.getContext(), (String) imageInfoHolder.imageUrls.get(firstVisibleItemPosition + 1));
                        }
                    }
                }
                // Shown at most once per page, because hasShownDuplicates is set only here.
                if (activity != null && adDetail != null && itemInfo.showDuplicatesExcludeQuestion && !hasShownDuplicates) {
                    try {
                        // Audio and the timer are paused only if the question is marked to show;
                        // otherwise the dialog is still built but not shown.
                        if (adDetail.duplicatesExcludeQuestion.isShow()) {
                            hasShownDuplicates = true;
                            pausedForDialog = true;
                            audioStrategy.pause();
                            cancelTimer();
                        }
                        BaseExcludeQuestionDialog dialog;
                        // Question type 1 uses the duplicates dialog; every other type uses the
                        // list dialog.
                        if (adDetail.duplicatesExcludeQuestion.getQuestionType() == 1) {
                            dialog = new DuplicatesQuestionDialog(activity, adDetail.logId, adDetail.tagId, adDetail.duplicatesExcludeQuestion);
                            if (!activity.isFinishing() && adDetail.duplicatesExcludeQuestion.isShow()) {
                                dialog.show();
                            }
                        } else {
                            dialog = new ExcludeQuestionListDialog(activity, adDetail.logId, adDetail.tagId, adDetail.duplicatesExcludeQuestion);
                            if (!activity.isFinishing() && adDetail.duplicatesExcludeQuestion.isShow()) {
                                dialog.show();
                            }
                        }
                        // The dismiss listener is attached after show(); dismissing restarts
                        // playback and the timer.
                        dialog.setOnDismissListener(this::onDialogDismissed);
                    } catch (Throwable ignored) {
                    }
                }
                itemIndex++;
            }
        }
    }

    /**
     * Undoes the pause from onProgress: it replays the audio, clears pausedForDialog so that
     * resume works again, and starts a fresh CountTimer in place of the cancelled one.
     */
    private void onDialogDismissed(DialogInterface dialogInterface) {
        // 继续播放
        audioStrategy.replay();
        pausedForDialog = false;

        // 继续计时
        countTimer = new CountTimer(100);
        countTimer.start(new PlayProgressTask(this));
    }
}
