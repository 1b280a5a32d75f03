/*
 * Runs the video page as one Step of a StepChain. start shows the countdown, polls the player
 * position every 100 ms through ProgressTicker and starts playback. updateProgress redraws the
 * remaining time, reveals the skip control after skipDelaySeconds and may open a question dialog
 * once, pausing video and polling until that dialog is dismissed. The chain moves on when playback
 * ends or when a skip of type 2 is tapped; other skip types finish all tracked ad activities. The
 * chain's PageState is kept so a skip can mark the page as rewarded.
 */
package com.meltara.speech.video;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.meltara.speech.chain.PageState;
import com.meltara.speech.chain.Step;
import com.meltara.speech.chain.StepChain;
import com.meltara.speech.dialog.BaseExcludeQuestionDialog;
import com.meltara.speech.dialog.DuplicatesQuestionDialog;
import com.meltara.speech.dialog.ExcludeQuestionListDialog;
import com.meltara.speech.api.EventTracker;
import com.meltara.speech.util.CountTimer;
import com.meltara.speech.util.TextHighlighter;
import com.meltara.speech.util.AdActivityManager;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.component.media.video.IVideoPlayer;
import com.meltara.speech.voicereadsdk.media.audio.IAudioListener;

import java.util.Collections;

public class VideoPagePresenter implements Step {

    public Activity activity;
    public SingleAdDetailResult adDetail;
    public TextView countdownView;
    public TextView skipView;
    public CheckBox checkBox;
    public String timePrefix = "";
    public String timeSuffix = "";
    /**
     * 1 labels the control "close" and finishes the flow; 2 labels it "skip", rewards and
     * advances; any other value shows no label but still finishes the flow on tap.
     */
    public int skipType;
    public CountTimer progressPoller;
    public final int skipDelaySeconds;
    /**
     * Taken once from the ad detail at construction time; updateProgress checks it before the
     * one-time question.
     */
    public boolean questionEnabled = false;
    public boolean questionShown = false;
    /**
     * True while the question dialog is open, so resume() does not restart playback behind it.
     */
    public boolean questionPending = false;
    public IVideoPlayer videoPlayer;
    public PageState skipState;
    public int pageType;

    @Override
    public void start(Next next) {
        // The step assumes next is a StepChain; its state is kept so onSkipClicked can set
        // rewarded.
        this.skipState = ((StepChain) next).state;
        setupViews(next);
        progressPoller = new CountTimer(100L);
        progressPoller.start(new ProgressTicker(this));
        videoPlayer.play();
        EventTracker.track("videoapp_page_view", Collections.singletonMap("page_type", pageType));
    }

    public IAudioListener audioListener;

    public void setupViews(Next next) {
        checkBox.setVisibility(View.VISIBLE);
        countdownView.setVisibility(View.VISIBLE);
        skipView.setVisibility(View.GONE);
        skipView.setText(skipType == 1 ? " | 关闭" : (skipType == 2 ? " | 跳过" : ""));
        // The skip view stays hidden until updateProgress sees that the skip delay has passed.
        skipView.setOnClickListener(v -> onSkipClicked(next,v));

        audioListener = new IAudioListener() {
            @Override
            public void playReady() {
            }

            @Override
            public void playEnd(int i) {
                // Cleanup runs before the chain advances, so the listener and the poller are gone
                // before the next step starts.
                onVideoComplete();
                ((StepChain) next).proceed();
            }
        };
        videoPlayer.setAudioListener(audioListener);
    }

    public void onVideoComplete() {
        // Removing the listener keeps a late playEnd from advancing the chain a second time.
        videoPlayer.removeAudioListener(audioListener);
        stopPoller();

        EventTracker.track("video_complete", Collections.singletonMap("page_type", pageType));
        skipView.setVisibility(View.GONE);
        countdownView.setVisibility(View.INVISIBLE);
        checkBox.setVisibility(View.INVISIBLE);
    }

    /**
     * Runs when the question dialog is dismissed. It restarts playback, clears the pending flag so
     * resume() works again, and starts a new poller because stopPoller discarded the old one.
     */
    private void resumeAfterQuestion(DialogInterface dialogInterface) {
        // 弹窗消失后，继续播放
        videoPlayer.restart();
        questionPending = false;
        progressPoller = new CountTimer(100L);
        progressPoller.start(new ProgressTicker(this));
    }

    private void onSkipClicked(Next next, View v) {
        // The local skipType shadows the field and is the value tracked: 0 for a rewarded skip, 1
        // for a close.
        int skipType = 1;
        if (this.skipType == 2) {
            skipType = 0;
            skipState.rewarded = true;
            // The audio listener is cleared before stopping so the stop cannot trigger playEnd and
            // a second proceed.
            videoPlayer.setAudioListener(null);
            videoPlayer.stop();
            onVideoComplete();
            ((StepChain) next).proceed();
        } else {
            AdActivityManager.Holder.INSTANCE.finishAll();
        }
        EventTracker.track("videoapp_skip_click", Collections.singletonMap("skiptype", skipType));
    }

    public VideoPagePresenter(Activity activity,
                       SingleAdDetailResult adDetail,
                       TextView countdownView,
                       TextView skipView,
                       CheckBox checkBox,
                       String timePrefix,
                       String timeSuffix,
                       int skipType,
                       int skipDelaySeconds,
                       IVideoPlayer player,
                       int pageType) {
        this.activity = activity;
        this.adDetail = adDetail;
        this.countdownView = countdownView;
        this.skipView = skipView;
        this.timePrefix = timePrefix;
        this.timeSuffix = timeSuffix;
        this.skipType = skipType;
        this.skipDelaySeconds = skipDelaySeconds;
        this.videoPlayer = player;
        this.checkBox = checkBox;
        this.pageType = pageType;
        // Fails if duplicatesExcludeQuestion is null, so the ad detail must carry it.
        questionEnabled = adDetail.duplicatesExcludeQuestion.isShow();
    }

    @Override
    public void cancel() {
        stopPoller();
        videoPlayer.stop();
    }

    @Override
    public void resume() {
        // While the question dialog is up, playback stays paused; resumeAfterQuestion restarts it
        // when the dialog closes.
        if (!questionPending) {
            videoPlayer.restart();
        }
    }

    @Override
    public void pause() {
        videoPlayer.pause();
    }

    public final void updateProgress(long position) {
        // 更新 进度
        long duration = videoPlayer.getDuration();
        // Skips the update until the player reports a positive duration, which also avoids showing
        // negative remaining time.
        if (duration <= 0) {
            return;
        }
        int positionSec = (int) (position / 1000);
        // For example, a duration of 30000 ms at position 12500 ms gives positionSec 12 and
        // remainingSec 17.
        int remainingSec = (int) ((duration - position) / 1000);
        TextHighlighter.highlight(countdownView, remainingSec + timePrefix, timeSuffix, "#FFE556");
        // The comparison is strict: with a 5-second delay the skip control appears once
        // positionSec reaches 6.
        if (skipView.getVisibility() != View.VISIBLE && positionSec > skipDelaySeconds) {
            skipView.setVisibility(View.VISIBLE);
        }

        if (activity != null && adDetail != null) {
            // 弹窗提问逻辑
            if (questionEnabled && !questionShown
                    && position >= adDetail.duplicatesExcludeQuestion.getShowDuplicatesExcludeQuestionTime()) {
                try {
                    BaseExcludeQuestionDialog dialog = null;
                    if (adDetail.duplicatesExcludeQuestion.isShow()) {
                        questionShown = true;
                        questionPending = true;
                        // Playback and polling stop before the dialog opens, so updateProgress is
                        // not called again until resumeAfterQuestion starts a new poller.
                        videoPlayer.pause();
                        stopPoller();
                    }
                    // Question type 1 gets the duplicates dialog; every other type gets the
                    // exclusion list dialog.
                    if (adDetail.duplicatesExcludeQuestion.getQuestionType() == 1)
                        dialog = new DuplicatesQuestionDialog(activity, adDetail.logId, adDetail.tagId, adDetail.duplicatesExcludeQuestion);
                    else
                        dialog = new ExcludeQuestionListDialog(activity, adDetail.logId, adDetail.tagId, adDetail.duplicatesExcludeQuestion);
                    if (!activity.isFinishing() && adDetail.duplicatesExcludeQuestion.isShow()) {
                        // 判断是否需要个弹窗提问
                        dialog.show();
                    }
                    // Setting the dismiss listener after show() still works, because dismissal
                    // happens later on user action.
                    dialog.setOnDismissListener(this::resumeAfterQuestion);
                } catch (Throwable ignored) {
                }
            }
        }
    }

    /**
     * Calling this again is a no-op, and clearing the field lets resumeAfterQuestion install a
     * fresh timer.
     */
    public final void stopPoller() {
        if (progressPoller != null) {
            progressPoller.cancel();
        }
        progressPoller = null;
    }

}
