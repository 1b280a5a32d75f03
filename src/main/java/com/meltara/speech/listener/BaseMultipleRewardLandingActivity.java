/*
 * Drives a three-step reward landing page: download the advertised app, install and try it, then
 * collect the reward. initViews binds views and registers a download-complete receiver.
 * restoreState then sets up audio, the starting reward count and the expansion deadline, so it
 * needs those views bound first. applyPageInfo fills text from server page data, and
 * updateStepState redraws the step indicator, action button and guide text from currentStep. The
 * first click or the first download progress runs a one-time scroll that collapses the header into
 * the steps. Check results animate the remaining seconds and shake the guide dialog. firstClick
 * and expandExpiredTime survive recreation through the saved-state bundle.
 */
package com.meltara.speech.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.CycleInterpolator;
import android.widget.Checkable;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.IAdData;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceAdvertPageInfo;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceCheckResult;
import com.meltara.speech.voicereadsdk.bean.resp.ReduceDurationConfig;
import com.meltara.speech.voicereadsdk.component.RewardConverter;
import com.meltara.speech.voicereadsdk.component.animation.AnimationCreator;
import com.meltara.speech.voicereadsdk.media.audio.AudioPlayManager;
import com.meltara.speech.voicereadsdk.media.audio.IAudioStrategy;
import com.meltara.speech.voicereadsdk.ui.widget.CircularProgressView;
import com.meltara.speech.voicereadsdk.ui.widget.CountDownCloseImg;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceGlitterImage;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceRewardView;
import com.meltara.speech.voicereadsdk.ui.widget.XzVoiceRoundImageView;

import com.meltara.speech.api.EventTracker;
import com.meltara.speech.dialog.BaseTipDialog;
import com.meltara.speech.dialog.ContinueButtonTextUpdater;
import com.meltara.speech.dialog.ExperienceGuideDialog;
import com.meltara.speech.dialog.GuideAnimationEndListener;
import com.meltara.speech.dialog.InstallTipDialog;
import com.meltara.speech.dialog.NeedSecondUpdateListener;
import com.meltara.speech.dialog.ReduceDurationDialog;
import com.meltara.speech.dialog.RewardDialog;
import com.meltara.speech.dialog.TaskRetainDialog2;
import com.meltara.speech.util.AdActivityManager;
import com.meltara.speech.util.AppUtils;
import com.meltara.speech.util.ExpandRewardHelper;
import com.meltara.speech.util.ImageLoader;
import com.meltara.speech.util.NumberFormatUtils;
import com.meltara.speech.util.SafeClickListener;
import com.meltara.speech.util.ScreenUtils;
import com.meltara.speech.util.TextHighlighter;
import com.meltara.speech.util.ToastUtils;
import com.meltara.speech.widget.ViewMaskHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class BaseMultipleRewardLandingActivity extends ExperienceActivity {

    public ViewGroup tagLayout;

    public TextView appNameView;

    public TextView introduceView;

    public View introduceLayout;

    public TextView stepTitleView;

    public CountDownCloseImg closeImg;

    public ViewGroup scrollView;

    public XzVoiceRoundImageView iconView;

    public ConstraintLayout stepLayout;

    public ViewGroup stepTipsLayout;

    public TextView stepActionView;

    public TextView stepNameView;

    public TextView stepDescView;

    /**
     * Three step title views in order, indexed in parallel with checkViews and stepBackgrounds.
     */
    public List<TextView> stepTextViews;

    /**
     * updateStepState casts every element to Checkable, so each view placed here must implement
     * it.
     */
    public List<? extends View> checkViews;

    public CircularProgressView progressView;

    public TextView downloadButton;

    public XlxVoiceGlitterImage nextImage;

    public ImageView gestureImage;

    public TextView downloadHintView;

    public TextView raidersView;

    public ViewGroup expandCountDownLayout;

    public ImageView pauseImage;

    public XlxVoiceRewardView rewardView;

    /**
     * Created on first use by getInstallDialog and reused after that; null until then.
     */
    public InstallTipDialog installDialog;

    public ExperienceGuideDialog guideDialog;

    /**
     * Registered in initViews and unregistered once in onDestroy, which also resets this field to
     * null.
     */
    public DownloadCompleteReceiver downloadReceiver;

    public IAudioStrategy audioStrategy;

    /**
     * Audio is replayed in onResume and paused in onStop only while the strategy's current URL
     * equals this value.
     */
    public String audioUrl;

    /**
     * Stays null until the header collapse starts; onDownloadProgress checks it so the collapse
     * starts at most once.
     */
    public ValueAnimator progressAnimator;

    public ExpandRewardHelper expandHelper;

    /**
     * A deadline on the SystemClock.elapsedRealtime clock, read by isExpired and kept in the
     * saved-state bundle.
     */
    public long expandExpiredTime;

    public abstract void setRewardCount(String rewardCount);

    /**
     * Scroll end of the collapse animation; also the divisor that turns scrollY into a 0 to 1
     * progress.
     */
    public abstract int getMaxScrollY();

    /**
     * Vertical distance the icon and name move up when the collapse progress reaches 1.
     */
    public abstract int getOffsetDistance();

    public abstract BaseTipDialog createExitDialog();

    public abstract String getActionText(ExperienceAdvertPageInfo pageInfo);

    /**
     * Tip-box backgrounds indexed by the display step, which updateStepState clamps to 0..2.
     */
    public final List<Integer> stepBackgrounds = Arrays.asList(
            R.drawable.xlx_voice_landing_multiple_reward_step_tips1,
            R.drawable.xlx_voice_landing_multiple_reward_step_tips2,
            R.drawable.xlx_voice_landing_multiple_reward_step_tips3);

    /**
     * 当前步骤
     */
    public int currentStep;

    public static final int DEFAULT_INDEX = 0;

    public ArgbEvaluator argbEvaluator = new ArgbEvaluator();

    /**
     * Bound to the main looper so that delayed UI work, such as the 2 s reward dialog delay, runs
     * on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The lazy prefix stops at the first run of digits that is directly followed by 秒, so group 2
     * captures that run. For example, "2.继续体验30秒即可" gives "30". The (.|\n) parts let the match
     * span line breaks.
     */
    public final Pattern stepNumberPattern = Pattern.compile("^(.|\\n)*?(\\d+)秒(.|\\n)*$");

    /**
     * Makes sure landing_page_view is tracked at most once per activity instance, even though
     * applyPageInfo may run several times.
     */
    public boolean pageViewReported = false;

    /**
     * Restored from "stat_first_click" in onCreate; onFirstClick clears it.
     */
    public boolean firstClick = true;

    /**
     * Counts countView up from 0 to target over 800 ms. When it ends, it either plays the
     * expansion audio and rolls on to the expanded amount, or it shows the next-step guide.
     * Returns the started animator.
     */
    public ValueAnimator animateRewardCount(final TextView countView, final float target) {
        // Checked once against the target rather than on each frame, so an integer target never
        // shows decimals partway through.
        boolean isInteger = NumberFormatUtils.isInteger(target);
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, target);
        valueAnimator.setDuration(800);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                // Goes through the float's string form; intValue truncates, so a frame value of
                // 12.7 shows "12" for an integer target.
                BigDecimal bigDecimal = new BigDecimal(animation.getAnimatedValue().toString());
                countView.setText(isInteger ? String.valueOf(bigDecimal.intValue()) :
                        NumberFormatUtils.format(bigDecimal.floatValue()));
            }

        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            // 从膨胀前的奖励数滚动到当前奖励数
            void animateExpandedReward(BaseMultipleRewardLandingActivity activity) {
                float currentReward = activity.getCurrentReward2().getRewardCount();
                boolean isInteger = NumberFormatUtils.isInteger(currentReward);
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(currentReward, activity.getCurrentReward().getRewardCount());
                valueAnimator.setDuration(800);
                valueAnimator.addUpdateListener(new AmountUpdateListener(activity, isInteger));
                valueAnimator.start();
                valueAnimator.addListener(new ExpandAnimationEndListener(activity));
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Expansion applies only when the ad data flags it and supportsExpand allows it.
                // The same pair of checks gates expansion in showRewardDialog and restoreState.
                if (adData.isExpand() && supportsExpand()) {
                    expandHelper.playIncreaseRewardAudio(audioStrategy, 1000L,
                            () -> animateExpandedReward(BaseMultipleRewardLandingActivity.this));
                } else {
                    showNextGuideAnimation();
                }
            }

        });
        valueAnimator.start();
        return valueAnimator;
    }

    /**
     * Looks up and wires the page views and registers the download-complete receiver. adData must
     * already be set, because several views read it here.
     */
    public void initViews() {
        tagLayout = findViewById(R.id.xlx_voice_layout_tag);
        appNameView = findViewById(R.id.xlx_voice_tv_app_name);
        introduceView = findViewById(R.id.xlx_voice_tv_app_introduce);
        introduceLayout = findViewById(R.id.xlx_voice_layout_app_introduce);
        stepTitleView = findViewById(R.id.xlx_voice_tv_step_title);
        ImageView stepTipsIcon = findViewById(R.id.xlx_voice_iv_step_tips);
        rewardView = findViewById(R.id.xlx_voice_reward_view);
        CountDownCloseImg backIcon = findViewById(R.id.xlx_voice_icon_back);
        closeImg = backIcon;
        // Pushes the back icon below the status bar, but only when its layout params support
        // margins.
        int statusBarHeight = ScreenUtils.getStatusBarHeight((Context) this);
        ViewGroup.LayoutParams layoutParams1 = backIcon.getLayoutParams();
        if (layoutParams1 instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) layoutParams1;
            marginParams.topMargin = statusBarHeight;
            backIcon.setLayoutParams(marginParams);
        }
        scrollView = findViewById(R.id.xlx_voice_scroll_view);
        XzVoiceRoundImageView iconImage = findViewById(R.id.xlx_voice_iv_icon);
        iconView = iconImage;
        // Icon top margin is the status bar height plus 21 dp, so the icon clears the status bar
        // with the same gap on every device.
        int iconTopMargin = (int) (ScreenUtils.getStatusBarHeight((Context) this) + getResources().getDimension(R.dimen.xlx_voice_dp_21));
        ViewGroup.LayoutParams iconLayoutParams = iconImage.getLayoutParams();
        if (iconLayoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) iconLayoutParams;
            marginLayoutParams.topMargin = iconTopMargin;
            iconImage.setLayoutParams(marginLayoutParams);
        }
        pauseImage = findViewById(R.id.xlx_voice_iv_pause);
        stepTextViews = Arrays.asList(findViewById(R.id.xlx_voice_tv_step1),
                findViewById(R.id.xlx_voice_tv_step2), findViewById(R.id.xlx_voice_tv_step3));
        progressView = findViewById(R.id.xlx_voice_progress);
        // INVISIBLE rather than GONE keeps the ring's layout space for H5 downloads, so the
        // neighbouring views do not shift.
        progressView.setVisibility(adData.isH5Download() ? View.INVISIBLE : View.VISIBLE);
        CheckedTextView checkStep1 = findViewById(R.id.xlx_voice_cb_step1);
        checkViews = Arrays.asList(checkStep1, findViewById(R.id.xlx_voice_cb_step2),
                findViewById(R.id.xlx_voice_cb_step3));
        stepLayout = findViewById(R.id.xlx_voice_layout_step);
        stepTipsLayout = findViewById(R.id.xlx_voice_layout_step_tips);
        stepActionView = findViewById(R.id.xlx_voice_tv_step_action);

        // Disabled until setStepActionVisible(true), so the tip box ignores taps while it has no
        // action to run.
        stepTipsLayout.setEnabled(false);
        stepTipsLayout.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View view) {
                // A screenshot task whose app is already installed reopens the page; every other
                // case advances through onNextStep.
                if (adData.isScreenshotTask() && downloader.isInstalled()) {
                    reopenPage();
                } else {
                    onNextStep();
                }
            }

        });
        stepNameView = findViewById(R.id.xlx_voice_tv_step_name);
        stepDescView = findViewById(R.id.xlx_voice_tv_step_desc);
        checkStep1.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View view) {
                resumeOrDownload(true);
            }

        });
        downloadButton = findViewById(R.id.xlx_voice_download_button);
        nextImage = findViewById(R.id.xlx_voice_iv_next);
        gestureImage = findViewById(R.id.xlx_voice_iv_gesture);
        downloadHintView = findViewById(R.id.xlx_voice_tv_download_hint);
        AnimationCreator.createGestureAnimation(gestureImage);
        expandCountDownLayout = findViewById(R.id.xlx_voice_layout_expand_count_down);
        // Listens for download-complete broadcasts; onReceive starts the install countdown only
        // for this ad's package.
        downloadReceiver = new DownloadCompleteReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.meltara.speech.download_complete");
        registerReceiver(downloadReceiver, filter);

        raidersView = findViewById(R.id.xlx_voice_tv_raiders);
        // Falls back to a fixed label when the ad has no guide tip.
        raidersView.setText(adData.getGuideTip() == null ? "如何领奖" : adData.getGuideTip().getSideEntrance());
        raidersView.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View view) {
                finishExperience(false);
            }

        });
    }

    /**
     * While the app is not yet open, shows the H5 button text if configured, else a fixed
     * "opening" label. Once it is open, restores the subclass action text.
     */
    @Override
    public void performOpenApp(boolean opened) {
        if (!opened) {
            if (pageInfo != null && pageInfo.getDownloadH5Config() != null) {
                downloadButton.setText(pageInfo.getDownloadH5Config().getBtn());
            } else {
                downloadButton.setText("正在打开中...");
            }
        } else {
            if (pageInfo != null) {
                downloadButton.setText(getActionText(pageInfo));
            }
        }
    }

    /**
     * Builds the install dialog once and keeps it. Its confirm button dismisses it only while the
     * app is not downloaded, then calls the base openAppPage directly. This skips this class's
     * override, which would otherwise pop the dismissed dialog and its countdown straight back up.
     */
    public InstallTipDialog getInstallDialog() {
        if (installDialog == null) {
            installDialog = new InstallTipDialog(this, adData.getInstallTips());
            installDialog.confirmClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (!downloader.isDownloaded()) {
                        dialog.dismiss();
                    }
                    BaseMultipleRewardLandingActivity.super.openAppPage();
                }
            };
        }
        return installDialog;
    }

    /**
     * Builds the guide dialog once, binding the page info and reward that are current at that
     * moment; applyPageInfo rebinds it later when new page info arrives.
     */
    public ExperienceGuideDialog getGuideDialog() {
        if (guideDialog == null) {
            guideDialog = new ExperienceGuideDialog(this, hasGuide(),
                    adData.getGuideTip() == null ? "查看如何获得奖励" : adData.getGuideTip().getMainEntrance());
            guideDialog.bindData(pageInfo, getCurrentReward());
            guideDialog.raidersView.setOnClickListener(new SafeClickListener() {
                @Override
                public void onSafeClick(View view) {
                    finishExperience(false);
                }

            });
            guideDialog.dismissListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Stays open once the app is installed, then advances the step either way.
                    if (!downloader.isInstalled()) {
                        guideDialog.dismiss();
                    }
                    onNextStep();
                }
            };
        }
        return guideDialog;
    }

    /**
     * The first click goes through onFirstClick, which clears firstClick. This class returns false
     * there, so the click still reaches performNextAction(0); a subclass that returns true
     * consumes it instead.
     */
    public void onNextStep() {
        if (firstClick && onFirstClick()) {
            onFirstClickHandled();
            return;
        }
        performNextAction(0);
    }

    /**
     * 收起头部并滚动到步骤区域
     */
    public void startProgressAnimation() {
        applyRewardLayout();
        final int maxScrollY = getMaxScrollY();
        progressAnimator = ValueAnimator.ofInt(0, maxScrollY);
        progressAnimator.setDuration(800);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int scrollY = (int) animation.getAnimatedValue();
                scrollContent(scrollY);
                // Progress is scrollY over maxScrollY; with maxScrollY 400, a frame at scrollY 100
                // applies progress 0.25.
                applyScrollTransition(scrollY * 1.0f / maxScrollY);
            }

        });
        progressAnimator.start();
    }

    /**
     * Shifts rewardView by the negative scroll only while its reward animator is running, then
     * scrolls the content itself.
     */
    public void scrollContent(int scrollY) {
        Animator rewardAnimator = rewardView.rewardAnimator;
        if (rewardAnimator != null && rewardAnimator.isRunning()) {
            rewardView.setTranslationY(-scrollY);
        }
        scrollView.setScrollY(scrollY);
    }

    /**
     * Hides the gesture and hint, shows the steps, switches the name to the collapsed title and
     * cancels and clears the glitter animator. currentStep becomes 3 when the experience is
     * completed, 1 when installed, and 0 with a full ring when only downloaded. Otherwise it is
     * left as it was.
     */
    public void applyRewardLayout() {
        gestureImage.setVisibility(View.GONE);
        downloadHintView.setVisibility(View.GONE);
        stepLayout.setVisibility(View.VISIBLE);
        String advertName = adData.getAdName();
        appNameView.setText("【" + advertName + "】的语音红包");
        XlxVoiceGlitterImage glitterImage = nextImage;
        ValueAnimator glitterAnimator = glitterImage.glitterAnimator;
        if (glitterAnimator != null) {
            glitterAnimator.cancel();
            glitterImage.glitterAnimator = null;
        }
        if (experienceCompleted) {
            currentStep = 3;
        } else if (downloader.isInstalled()) {
            currentStep = 1;
        } else if (downloader.isDownloaded()) {
            currentStep = 0;
            progressView.setProgress(100);
        }
    }

    public boolean onFirstClick() {
        firstClick = false;
        gestureImage.setVisibility(View.GONE);
        // Collapses only from the unscrolled state, because the collapse animation always starts
        // again from 0.
        if (scrollView.getScrollY() == 0) {
            startProgressAnimation();
        }
        updateStepState(currentStep);
        // Returning false lets onNextStep continue to performNextAction.
        return false;
    }

    public void startButtonPulse() {
        // The view tag marks that the pulse exists and holds its animation, so repeated calls
        // never stack a second scale animation.
        if (downloadButton.getTag() == null) {
            downloadButton.setTag(AnimationCreator.createScaleAnimation(downloadButton, 800, 0.95f, 1.05f));
        }
    }

    public void setStepActionVisible(boolean visible) {
        stepActionView.setVisibility(visible ? View.VISIBLE : View.GONE);
        // Enabled state follows visibility, so the tip box is clickable only while its action text
        // is shown.
        stepTipsLayout.setEnabled(visible);
    }

    /**
     * Interpolates the header from expanded at progress 0 to collapsed at progress 1: the icon
     * shrinks and moves left, the name sits beside it, and the tags and next image fade out while
     * the steps fade in.
     */
    public void applyScrollTransition(float progress) {
        // Scale falls linearly from 1 to 0.47; for example, progress 0.5 gives 0.735.
        float scale = 1 - 0.53f * progress;
        float iconWidth = iconView.getWidth() * scale;
        int margin = getResources().getDimensionPixelSize(R.dimen.xlx_voice_dp_12);
        float leftSpace = scrollView.getWidth() - iconWidth - appNameView.getWidth();
        // This is the left edge that centres the group of icon, margin and name: (width minus
        // total group width) / 2. For example, width 1000, icon 47, name 300 and margin 36 give
        // (653 minus 36) / 2 = 308.5.
        float originalX = (leftSpace - margin) / 2f;
        float translationY = -progress * getOffsetDistance();
        //头像
        iconView.setPivotX(0);
        // A top-left pivot keeps the scaled icon's left edge where the translation puts it, which
        // the X offset above relies on.
        iconView.setPivotY(0);
        // Adding the current scrollY cancels the content scroll, so the icon follows only the
        // computed path.
        iconView.setTranslationY(scrollView.getScrollY() + translationY);
        iconView.setTranslationX((originalX - iconView.getLeft()) * progress);
        iconView.setScaleX(scale);
        iconView.setScaleY(scale);
        //设置描边
        int iconStrokeColor = (Integer) argbEvaluator.evaluate(progress, Color.parseColor("#C6032A"), Color.WHITE);
        iconView.setStrokeColor(iconStrokeColor);
        //应用名称
        final float iconHeight = iconView.getHeight() * scale;
        final float appNameTranslationX = (originalX + iconWidth + margin - appNameView.getLeft()) * progress;
        appNameView.setTranslationX(appNameTranslationX);
        // Vertically centres the name against the scaled icon, scaled by progress so the offset is
        // zero at progress 0.
        float appNameTranslationY = (translationY + iconView.getTop() + (iconHeight - appNameView.getHeight()) / 2f - appNameView.getTop()) * progress;
        appNameView.setTranslationY(appNameTranslationY + scrollView.getScrollY());
        //标签列表
        tagLayout.setAlpha(1 - progress);
        //步骤列表
        stepLayout.setAlpha(progress);
        //继续按钮
        nextImage.setAlpha(1 - progress);
    }

    /**
     * Fades the next arrow in over 800 ms. After that, it shows the gesture when btnTipsShow is 1
     * and grows the hint back from the zero scale set in showRewardDialog.
     */
    public void showNextGuideAnimation() {
        // 只有未滚动状态下才显示
        if (scrollView.getScrollY() != 0) {
            return;
        }
        nextImage.animate().alpha(1).setDuration(800).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ExperienceAdvertPageInfo pageInfo = getPageInfo();
                if (pageInfo != null && pageInfo.getBtnTipsShow() == 1) {
                    gestureImage.animate().alpha(1).setDuration(800).start();
                }
                downloadHintView.animate().scaleX(1).scaleY(1).setDuration(800).start();
            }

        }).start();
    }

    public boolean isReduceDurationEnabled() {
        // Enabled only when a reduce config exists and its status equals 1.
        return pageInfo != null && pageInfo.getReduceDurationConfig() != null
                && pageInfo.getReduceDurationConfig().getReduceDurationStatus() == 1;
    }

    /**
     * Shows the guide dialog in prepare mode without its gesture, unless the page disables it.
     * With reduce enabled, the button count runs down from needSecond plus the reduction to
     * needSecond over 800 ms; for example, a reduction of 10 with 30 needed goes from 40 to 30.
     */
    public void showGuideAndReduce() {
        if (pageInfo == null || pageInfo.getDisableExperienceGuideDialog() == 0) {
            ExperienceGuideDialog dialog = getGuideDialog();
            dialog.prepareMode = true;
            dialog.showGesture(false);
            dialog.show();
            if (isReduceDurationEnabled()) {
                int reduceDuration = pageInfo.getReduceDurationConfig().getReduceDuration();
                ValueAnimator reduceAnimator = ValueAnimator.ofInt(reduceDuration + dialog.currentNeedSecond,
                        dialog.currentNeedSecond);
                reduceAnimator.setDuration(800L);
                reduceAnimator.addUpdateListener(new ContinueButtonTextUpdater(dialog));
                reduceAnimator.start();
            }
        }
    }

    @Override
    public void onPrepareExperience(String typeText) {
        // Without page info a built-in template is used. Every ${appName} is replaced with this
        // app's label.
        String content = pageInfo == null ? "${appName}提醒您：请返回${appName}继续下一步哦！"
                : pageInfo.getPrepareExperienceTips();
        ToastUtils.showToast(content.replace("${appName}", AppUtils.getAppName(this)));
        // The toast is still shown after an expansion deadline passes, but no dialog, reopen or
        // step change happens.
        if (isExpired()) {
            return;
        }
        if (adData.isScreenshotTask()) {
            if (isStarted) {
                reopenPage();
            } else {
                // The reopen is queued until the page has started, for the base class to run
                // later.
                pendingRunnables.add(() -> {
                    reopenPage();
                });
            }
        } else {
            if (isReduceDurationEnabled()) {
                ReduceDurationConfig reduceDurationConfig = pageInfo.getReduceDurationConfig();
                ReduceDurationDialog dialog = new ReduceDurationDialog(this, reduceDurationConfig);
                dialog.setOnDismissListener(new OwnerDismissListener(this));
                dialog.show();
            } else {
                showGuideAndReduce();
            }
        }
        // Reached only when not expired; moves the indicator to the install/experience step.
        updateStepState(1);
    }

    @Override
    public void registerScreenReceiver() {
        // Screenshot tasks never listen for screen on and off.
        if (adData.isScreenshotTask()) {
            return;
        }
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenReceiver = new ScreenStateReceiver(this);
        registerReceiver(screenReceiver, intentFilter);
    }

    /**
     * For screenshot tasks, sets pendingFlag, opens the picture upload, and opens the download URL
     * unless the guide is needed and dialogResult is 0. Otherwise it finishes toward the guide
     * when one is needed and the result is not 4, and opens the download URL in all other cases.
     */
    @Override
    public void handleBackAction(int dialogResult) {
        if (adData.isScreenshotTask()) {
            pendingFlag = true;
            openUploadPicture(true, dialogResult);
            if (!needShowRaiders.get() || dialogResult != 0) {
                openDownloadUrl();
            }
            return;
        }
        if (needShowRaiders.get() && dialogResult != 4) {
            finishExperience(true);
        } else {
            openDownloadUrl();
        }
    }

    /**
     * Resets the next arrow, gesture, hint and count to hidden or zero so that
     * showNextGuideAnimation can bring them back. After 2 s, flies the reward from the dialog icon
     * to countView and closes the dialog. When that flight ends, animateRewardCount counts up.
     */
    public RewardDialog showRewardDialog(final TextView countView, final AdReward reward) {
        nextImage.setAlpha(0f);
        gestureImage.setAlpha(0f);
        downloadHintView.setScaleY(0f);
        downloadHintView.setScaleX(0f);
        countView.setText(String.valueOf(0));
        if (adData.isExpand() && supportsExpand()) {
            setExpandVisible(false);
        }
        final RewardDialog rewardDialog = new RewardDialog(this);
        String rewardName = reward.getRewardInfo();
        rewardDialog.nameView.setText(rewardName);
        rewardView.setAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animateRewardCount(countView, reward.getRewardCount());
            }

        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                rewardView.startRewardAnimation(rewardDialog.iconView, countView);
                rewardDialog.dismiss();
            }

        }, 2000);
        rewardDialog.show();
        return rewardDialog;
    }

    public AdReward getCurrentReward2() {
        // Converts the current icpm minus the configured increase, which gives the reward amount
        // before expansion.
        return RewardConverter.getReward(rewardMap, getCurrentIcpm() - adData.getIncreaseRewardConfig().getIncreaseIcpm(), 2, true);
    }

    /**
     * Fills the ring, moves to step 0 (which now offers the install action because the app is
     * downloaded), removes the button mask and restores the action text.
     */
    @Override
    public void onDownloadFinished() {
        progressView.setProgress(100);
        updateStepState(0);
        ViewMaskHelper.removeMask(downloadButton);
        if (pageInfo != null) {
            downloadButton.setText(getActionText(pageInfo));
        }
    }

    /**
     * When a download-complete wait is configured (any value above -1), the install dialog is not
     * yet showing and the page has started, runs the install countdown instead of opening
     * immediately. Otherwise falls through to the base behaviour.
     */
    @Override
    public void openAppPage() {
        if (pageInfo != null && pageInfo.getDownloadCompleteWaitSecond() > -1) {
            if (!(installDialog != null && installDialog.isShowing()) && isStarted) {
                InstallTipDialog dialog = getInstallDialog();
                pageInfo.getDownloadCompleteWaitSecond();
                dialog.startCountdown();
                return;
            }
        }
        super.openAppPage();
    }

    /**
     * Before completion, back goes through the quit dialog; after it, all ad activities are
     * finished together.
     */
    @Override
    public void onBackPressed() {
        if (!experienceCompleted) {
            showQuitDialog();
        } else {
            AdActivityManager.Holder.INSTANCE.finishAll();
        }
    }

    /**
     * Does nothing until the close countdown allows closing. Installed non-screenshot tasks get
     * the retain dialog; all other cases get the subclass exit dialog. Its download button
     * dismisses the dialog, then picks one route: screenshot reopen, guide finish, delayed guide
     * dialog, or onNextStep.
     */
    public void showQuitDialog() {
        if (!closeImg.canClose) {
            return;
        }
        final BaseTipDialog tipDialog = downloader.isInstalled() && !adData.isScreenshotTask() ? createQuitDialog() : createExitDialog();
        tipDialog.downloadClickListener = new SafeClickListener() {
            @Override
            public void onSafeClick(View view) {
                tipDialog.dismiss();
                if (downloader.isInstalled()) {
                    if (adData.isScreenshotTask()) {
                        reopenPage();
                        return;
                    }
                    if (hasGuide()) {
                        finishExperience(true);
                        return;
                    }
                    if (pageInfo != null && pageInfo.getQuitToExperienceWaitSecond() > 0) {
                        ExperienceGuideDialog dialog = getGuideDialog();
                        pageInfo.getQuitToExperienceWaitSecond();
                        dialog.show();
                        dialog.startGuideAnimation(new GuideAnimationEndListener(dialog), true);
                        return;
                    }
                }
                onNextStep();
            }

        };
        tipDialog.show();
    }

    /**
     * 创建一个退出对话框
     */
    public TaskRetainDialog2 createQuitDialog() {
        IAdData adData = this.adData;
        ExperienceAdvertPageInfo pageInfo = this.pageInfo;
        String rewardText = getCurrentReward().getRewardInfo();
        int surplusSeconds = this.surplusSeconds;
        TaskRetainDialog2 retainDialog = new TaskRetainDialog2(this);
        //标题
        String titleText = adData.isExpand() ? "你还未获得膨胀奖励，真的要走吗?" : "您还未获得奖励，真的要走吗？";
        String contentText = "只需再体验<font color='#FF295B'>${duration}秒</font>即可获得<font color='#FF295B'>${rewardName}</font>";
        //如果有回传的策略文案，则用回传的策略文案
        if (pageInfo != null) {
            if (!TextUtils.isEmpty(pageInfo.getExperiencingQuitTitle())) {
                titleText = pageInfo.getExperiencingQuitTitle();
            }
            if (!TextUtils.isEmpty(pageInfo.getExperiencingQuitContent())) {
                contentText = pageInfo.getExperiencingQuitContent();
            }
        }
        //提示文案
        retainDialog.titleView.setText(titleText);
        //文案
        retainDialog.exitView.setText(adData.isExpand() ? "放弃【膨胀】奖励" : "放弃奖励");
        //文案
        contentText = contentText.replace("${duration}", String.valueOf(surplusSeconds)).replace("${rewardName}", rewardText);
        retainDialog.contentView.setText(Html.fromHtml(contentText));
        //按钮
        retainDialog.confirmView.setText(String.format("去领%s", rewardText));
        //icon
        retainDialog.iconView.setImageResource(adData.isExpand() ? R.drawable.xlx_voice_landing_multiple_reward_expand_icon : R.drawable.xlx_voice_web_view_quit);
        return retainDialog;
    }

    /**
     * Replays this page's audio, then settles dialogs by install state. An open install dialog
     * closes once the app is installed; otherwise a guide dialog showing alongside it closes. A
     * guide dialog on an uninstalled app is swapped for the install dialog, except for H5
     * downloads. Next, if not completed, the step is resynced to 0 or 1. The base onResume runs
     * last.
     */
    @Override
    public void onResume() {
        if (audioUrl != null && TextUtils.equals(audioStrategy.getCurrentPlayUrl(), audioUrl)) {
            audioStrategy.replay();
        }
        if (installDialog != null && installDialog.isShowing()) {
            if (downloader.isInstalled()) {
                getInstallDialog().dismiss();
            } else if (guideDialog != null && guideDialog.isShowing()) {
                guideDialog.dismiss();
            }
        } else if (guideDialog != null && guideDialog.isShowing()) {
            if (!downloader.isInstalled()) {
                guideDialog.dismiss();
                if (!adData.isH5Download()) {
                    getInstallDialog().show();
                }
            } else {
                // The guide gesture reappears only in begin mode 0 before the experience state has
                // moved from 0.
                if (pageInfo != null && pageInfo.getBeginExperienceMode() == 0 && experienceState == 0) {
                    guideDialog.showGesture(true);
                }
            }
        }
        if (!experienceCompleted) {
            boolean installed = downloader.isInstalled();
            // A step 3 here moves back to 0 or 1 as well, since only experienceCompleted blocks
            // this resync.
            if (!installed && currentStep != 0) {
                updateStepState(0);
                if (downloader.isDownloaded()) {
                    progressView.setProgress(100);
                }
            } else if (installed && currentStep != 1) {
                updateStepState(1);
            }
        }
        super.onResume();
    }

    /**
     * Removes the button from layout and hides the countdown and steps by alpha, so those two keep
     * their layout space.
     */
    public final void setExpandVisible(boolean visible) {
        downloadButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        expandCountDownLayout.setAlpha(visible ? 1 : 0);
        stepLayout.setAlpha(visible ? 1 : 0);
    }


    /**
     * 更新步骤状态
     */
    public void updateStepState(int step) {
        currentStep = step;
        //更新每一步的状态
        for (int i = 0; i < checkViews.size(); i++) {
            Checkable checkable = (Checkable) checkViews.get(i);
            checkable.setChecked(step > i);
            TextView textView = stepTextViews.get(i);
            textView.setTextColor(Color.parseColor(step > i || (i == 0 && downloader.isDownloaded()) ? "#FFE034" : "#FFFFFF"));
        }
        //当前步骤指针
        checkViews.get(1).setSelected(step == 1);
        // 考虑到限制了最大为第三项，为了防止溢出，取最小值
        step = Math.min(2, step);
        //设置步骤按钮
        if (step == 0) {
            // For H5 downloads the first step always shows the open-page action and a highlighted,
            // selected first box, since there is no native progress.
            if (adData.isH5Download()) {
                setStepActionVisible(true);
                stepActionView.setText(pageInfo == null || pageInfo.getDownloadH5Config() == null ?
                        "打开页面下载安装" : pageInfo.getDownloadH5Config().getBtnOpen());
                checkViews.get(0).setSelected(true);
                stepTextViews.get(0).setTextColor(Color.parseColor("#FFE034"));
            } else {
                if (downloader.isDownloaded()) {
                    setStepActionVisible(true);
                    stepActionView.setText("去安装");
                } else {
                    setStepActionVisible(false);
                }
            }
        } else if (step == 1) {
            setStepActionVisible(true);
            stepActionView.setText(adData.isScreenshotTask() ? "去截图" : "去注册体验");
        } else {
            setStepActionVisible(false);
        }
        ExperienceAdvertPageInfo pageInfo = getPageInfo();
        // Guide text is updated only when the list has an entry for this display step; otherwise
        // the previous text stays.
        if (pageInfo != null && step < pageInfo.getGuideList().size()) {
            ExperienceAdvertPageInfo.GuideListDTO guideBean = pageInfo.getGuideList().get(step);
            CharSequence html = buildGuideText(guideBean.getContent(), guideBean.getGuideTip());
            stepDescView.setText(html);
            stepNameView.setText(guideBean.getStepName());
        }
        stepTipsLayout.setBackgroundResource(stepBackgrounds.get(step));
        //是否是第二步
        boolean isStep2 = step == 1;
        stepNameView.setTextColor(Color.parseColor(isStep2 ? "#FF7800" : "#FFFFFF"));
        stepDescView.setTextColor(Color.parseColor(isStep2 ? "#333333" : "#FFFFFF"));
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(stepLayout);
        constraintSet.clear(R.id.xlx_voice_layout_step_tips, ConstraintSet.START);
        constraintSet.clear(R.id.xlx_voice_layout_step_tips, ConstraintSet.END);
        // The tip box is start-aligned to the first box for steps 0 and 1 and end-aligned to the
        // third for steps 1 and 2. At step 1 both constraints apply, so it spans the row.
        if (step == 0 || step == 1) {
            constraintSet.connect(R.id.xlx_voice_layout_step_tips, ConstraintSet.START,
                    R.id.xlx_voice_cb_step1, ConstraintSet.START);
        }
        if (step == 1 || step == 2) {
            constraintSet.connect(R.id.xlx_voice_layout_step_tips, ConstraintSet.END,
                    R.id.xlx_voice_cb_step3, ConstraintSet.END);
        }
        // 每一步的指针的位置根据当前步骤位置而定
        constraintSet.clear(R.id.xlx_voice_iv_step_tips, ConstraintSet.START);
        constraintSet.clear(R.id.xlx_voice_iv_step_tips, ConstraintSet.END);
        // The pointer sits 6 dp right of the box for steps 0 and 1 and 6 dp left of it for step 2.
        if (step == 0 || step == 1) {
            constraintSet.connect(R.id.xlx_voice_iv_step_tips, ConstraintSet.START,
                    R.id.xlx_voice_layout_step_tips, ConstraintSet.END, getResources().getDimensionPixelSize(R.dimen.xlx_voice_dp_6));
        } else {
            constraintSet.connect(R.id.xlx_voice_iv_step_tips, ConstraintSet.END,
                    R.id.xlx_voice_layout_step_tips, ConstraintSet.START, getResources().getDimensionPixelSize(R.dimen.xlx_voice_dp_6));
        }
        constraintSet.applyTo(stepLayout);
    }

    /**
     * Appends the tip on its own line, then turns every newline into <br/>, because fromHtml does
     * not keep plain line breaks. For example, content "a\nb" with tip "c" becomes
     * "a<br/>b<br/>c". An empty tip leaves only the content.
     */
    public CharSequence buildGuideText(String content, String guideTip) {
        StringBuilder fullText = new StringBuilder(content);
        if (!TextUtils.isEmpty(guideTip)) {
            fullText.append("\n").append(guideTip);
        }
        return Html.fromHtml(fullText.toString().replace("\n", "<br/>"));
    }

    /**
     * Only expansion ads can expire. The monotonic clock keeps the deadline unaffected by
     * wall-clock changes.
     */
    public boolean isExpired() {
        return adData.isExpand() && SystemClock.elapsedRealtime() >= expandExpiredTime;
    }

    private void updateGuideDesc(String contentTemplate, ExperienceAdvertPageInfo.GuideListDTO guideBean, ValueAnimator animation) {
        // Also writes the animated value into the shared surplusSeconds, which the quit dialog
        // text reads.
        surplusSeconds = (int) animation.getAnimatedValue();
        CharSequence html = buildGuideText(String.format(contentTemplate, surplusSeconds), guideBean.getGuideTip());
        stepDescView.setText(html);
    }

    @Override
    public void scheduleAutoBegin() {
        // Screenshot tasks never begin automatically.
        if (!adData.isScreenshotTask()) {
            super.scheduleAutoBegin();
        }
    }

    /**
     * Copies server page data into the views: the remaining seconds, the guide dialog binding, the
     * one-time page-view event, gesture or pulse, logo, name, intro, close countdown, step titles,
     * steps, tags and download hint. It can run repeatedly.
     */
    @Override
    public void applyPageInfo(ExperienceAdvertPageInfo pageInfo) {
        surplusSeconds = pageInfo.getSurplusNeedSeconds();
        if (guideDialog != null) {
            guideDialog.bindData(pageInfo, getCurrentReward());
        }
        downloadButton.setText(getActionText(pageInfo));
        if (adData.isExperience() && !pageViewReported) {
            pageViewReported = true;
            HashMap<String, Object> map = new HashMap<>();
            map.put("ad_name", pageInfo.getAdName());
            map.put("type", pageInfo.getPageMode());
            map.put("landing_type", 0);
            map.put("advertType", adData.getAdvertType());

            EventTracker.track("landing_page_view", map);
        }
        if (pageInfo.getBtnTipsShow() == 1) {
            gestureImage.setVisibility(View.VISIBLE);
        } else {
            startButtonPulse();
        }
        ImageLoader.getInstance().loadImage(this, pageInfo.getSponsorLogo(), iconView);
        // Matches the current collapse state: the plain name while unscrolled, the decorated title
        // that applyRewardLayout sets once scrolled.
        appNameView.setText(scrollView.getScrollY() == 0 ? pageInfo.getAdName() :
                "【" + pageInfo.getAdName() + "】的语音红包");
        introduceView.setText(TextUtils.isEmpty(pageInfo.getHeaderGuide()) ? pageInfo.getAdIntroduce() : pageInfo.getHeaderGuide());
        closeImg.startCountDown(pageInfo.getDelaySeconds(), true, false, "");
        stepTitleView.setText(Html.fromHtml(pageInfo.getGuideTip().replace("${rewardName}", "<font color='#FFE034'>" + getCurrentReward().getRewardInfo() + "</font>")));
        // Fills at most three titles, or fewer if the guide list is shorter.
        for (int i = 0; i < stepTextViews.size() && i < pageInfo.getGuideList().size(); i++) {
            TextView stepView = stepTextViews.get(i);
            stepView.setText(pageInfo.getGuideList().get(i).getTitle());
        }
        updateStepState(currentStep);
        // Clearing first keeps repeated calls from duplicating tags.
        tagLayout.removeAllViews();
        for (String tagName : pageInfo.getAdvertTags()) {
            View view = getLayoutInflater().inflate(R.layout.xlx_voice_item_landing_multiple_reward_tag, tagLayout, false);
            TextView nameView = view.findViewById(R.id.xlx_voice_tv_tag_name);
            nameView.setText(tagName);
            tagLayout.addView(view);
        }
        try {
            TextHighlighter.highlight(downloadHintView, adData.getDownloadTipsText(), adData.getDownloadTipsTextKeyWords(), "#FFE556");
        } catch (Throwable e) {
            downloadHintView.setText(Html.fromHtml("点我<font color='#FFE556'>领奖励</font>"));
        }
        raidersView.setVisibility(hasGuide() ? View.VISIBLE : View.GONE);
    }

    /**
     * Rewrites the second guide step into an animated countdown of the remaining seconds. It then
     * shows the guide dialog and shakes it, running the needSecond countdown with the last shake,
     * and finally passes the result to the base class.
     */
    @Override
    public void onCheckResult(ExperienceCheckResult checkResult) {
        try {
            ExperienceAdvertPageInfo pageInfo = this.pageInfo;
            if (pageInfo != null && checkResult != null) {
                ExperienceAdvertPageInfo.GuideListDTO guideBean = pageInfo.getGuideList().get(1);
                // Inserts 继续 after the first "N." or "、"; for example, "2.体验30秒" becomes
                // "2.继续体验30秒".
                String content = guideBean.getContent().replaceFirst("(\\d+\\.|、)", "$1继续");
                Matcher matcher = stepNumberPattern.matcher(content);
                if (matcher.matches()) {
                    String secondStr = matcher.group(2);
                    // Replaces the first match of the captured digits with an underlined %s, so
                    // "30" becomes the slot that updateGuideDesc formats.
                    String contentTemplate = content.replaceFirst(secondStr, "<u>%s</u>");
                    // Starts from surplusSeconds, or from the number in the text when that field
                    // is -1, and runs to needSecond over 500 ms.
                    final ValueAnimator surplusSecondsAnimation = ValueAnimator.ofInt(surplusSeconds == -1 ? Integer.parseInt(secondStr) : surplusSeconds,
                            checkResult.getNeedSecond());
                    surplusSecondsAnimation.addUpdateListener(animation -> {
                        updateGuideDesc(contentTemplate, guideBean, animation);
                    });
                    surplusSecondsAnimation.setDuration(500);
                    surplusSecondsAnimation.start();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Disabled page info skips the dialog entirely; no page info still shows it.
        if (pageInfo == null || pageInfo.getDisableExperienceGuideDialog() == 0) {
            ExperienceGuideDialog guideDialog = getGuideDialog();
            guideDialog.prepareMode = false;
            if (!guideDialog.isShowing()) {
                guideDialog.show();
            }
            if (guideDialog.pageInfo != null) {
                AnimatorSet failureAnimator = guideDialog.failureAnimatorSet;
                // Cancelling a running shake before building a new one keeps two shake sequences
                // from moving the same views.
                if (failureAnimator != null && failureAnimator.isRunning()) {
                    guideDialog.failureAnimatorSet.cancel();
                }
                // 剩余秒数较少时只抖动按钮
                List<View> shakeViews;
                // When the seconds still needed (or the dialog's current count if there is no
                // result) are below the configured threshold, only the button shakes; otherwise
                // the content and then the button shake.
                if ((checkResult == null ? guideDialog.currentNeedSecond : checkResult.getNeedSecond())
                        < guideDialog.pageInfo.getExperienceGuide().getFailureAnimationModifySeconds()) {
                    shakeViews = Collections.singletonList(guideDialog.confirmButton);
                } else {
                    shakeViews = Arrays.asList(guideDialog.guideContentView, guideDialog.confirmButton);
                }
                ArrayList<Animator> animators = new ArrayList<>(shakeViews.size());
                for (int i = 0; i < shakeViews.size(); i++) {
                    Animator animator = ObjectAnimator.ofFloat(shakeViews.get(i), "translationX", 0.0f, 10.0f);
                    // Each shake moves the view 10 px either way through two full cycles over 1 s.
                    animator.setInterpolator(new CycleInterpolator(2.0f));
                    animator.setDuration(1000L);
                    if (i == shakeViews.size() - 1 && checkResult != null) {
                        ValueAnimator secondAnimator = ValueAnimator.ofInt(guideDialog.currentNeedSecond, checkResult.getNeedSecond());
                        // Duration is 100 ms per second of change, capped at 16; for example, 30
                        // to 22 takes 800 ms and 60 to 20 takes 1600 ms.
                        secondAnimator.setDuration(Math.min(Math.abs(guideDialog.currentNeedSecond - checkResult.getNeedSecond()), 16) * 100L);
                        secondAnimator.addUpdateListener(new NeedSecondUpdateListener(guideDialog));
                        AnimatorSet animatorSet = new AnimatorSet();
                        animatorSet.playTogether(animator, secondAnimator);
                        animator = animatorSet;
                    }
                    animators.add(animator);
                }
                guideDialog.failureAnimatorSet = new AnimatorSet();
                // Sequential playback makes the content shake first and the button last, together
                // with the count.
                guideDialog.failureAnimatorSet.playSequentially(animators);
                guideDialog.failureAnimatorSet.start();
            }
        }
        super.onCheckResult(checkResult);
    }

    @Override
    public boolean isExperienceRunning() {
        // Running means the state has reached 3 or more, the experience is not completed, and no
        // expansion deadline has passed.
        return (experienceState >= 3 && !experienceCompleted) && !isExpired();
    }

    /**
     * Sets up the downloader and audio, then shows the pre-expansion reward on a fresh expansion
     * start so the later count can roll up to the expanded amount. On restore it shows the current
     * reward instead. For expansion ads it also fixes the deadline, shows the countdown and
     * restyles the button.
     */
    public void restoreState(Bundle savedInstanceState) {
        initDownloader();
        audioStrategy = AudioPlayManager.getAudioStrategy();
        audioStrategy.init(this);
        boolean showCurrent = adData.isExpand() && supportsExpand() && savedInstanceState == null;
        setRewardCount((showCurrent ? getCurrentReward2() : getCurrentReward()).getFormatRewardCount());
        expandHelper = new ExpandRewardHelper(this, adData.getLogId(), adData.getTagId(), adData.getIncreaseRewardConfig());
        if (adData.isExpand()) {
            // Takes the saved deadline first, then the launch extra; -1 means neither supplied
            // one.
            expandExpiredTime = savedInstanceState != null ? savedInstanceState.getLong("state_expand_expired_time", -1L) : getIntent().getLongExtra("extra_expand_expired_time", -1L);
            // Without a supplied deadline, the countdown starts now; for example, 300 seconds
            // gives now plus 300000 ms.
            expandExpiredTime = expandExpiredTime == -1L ? (SystemClock.elapsedRealtime() + adData.getIncreaseRewardConfig().getExpiredCountdown() * 1000L) : expandExpiredTime;
            expandCountDownLayout.setVisibility(View.VISIBLE);
            downloadButton.setBackgroundResource(R.drawable.xlx_voice_landing_multiple_reward_expand_button);
            final View v = downloadButton;
            final int xMargin = getResources().getDimensionPixelSize(R.dimen.xlx_voice_dp_14);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            // Cutting 14 dp from each side margin and adding it to each side padding widens the
            // expansion background while leaving the text area where it was.
            layoutParams.leftMargin -= xMargin;
            layoutParams.rightMargin -= xMargin;
            int paddingStart = v.getPaddingLeft() + xMargin;
            int paddingTop = v.getPaddingTop();
            int paddingEnd = v.getPaddingRight() + xMargin;
            int paddingBottom = v.getPaddingBottom();
            v.setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom);
            v.setLayoutParams(layoutParams);
            expandHelper.startCountdown(expandExpiredTime);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Reads the key written in onSaveInstanceState; it defaults to true when absent.
            firstClick = savedInstanceState.getBoolean("stat_first_click", true);
        }
    }

    /**
     * Marks step 2, which checks the first two boxes. getGuideDialog creates the dialog if needed
     * before dismissing it.
     */
    @Override
    public void showRewardDialog(int finishCode) {
        super.showRewardDialog(finishCode);
        updateStepState(2);
        getGuideDialog().dismiss();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These keys are the ones that onCreate and restoreState read back.
        outState.putBoolean("stat_first_click", firstClick);
        outState.putLong("state_expand_expired_time", expandExpiredTime);
        super.onSaveInstanceState(outState);
    }

    /**
     * Undoes showPauseDownload once the base class has started the download.
     */
    @Override
    public void downloadApp() {
        super.downloadApp();
        pauseImage.setVisibility(View.GONE);
        progressView.setAlpha(1f);
    }

    @Override
    public void showPauseDownload() {
        pauseImage.setVisibility(View.VISIBLE);
        progressView.setAlpha(.6f);
        // The span replaces the first of the two leading spaces with the pause icon; the second
        // space separates it from the text.
        SpannableStringBuilder builder = new SpannableStringBuilder("  暂停下载");
        ImageSpan imageSpan = new ImageSpan(this, R.drawable.xlx_voice_multiple_reward_pause,
                DynamicDrawableSpan.ALIGN_CENTER);
        builder.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        downloadButton.setText(builder);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        audioStrategy.release(this);
        expandHelper.release();
        // Setting the field to null after unregistering means a second pass cannot unregister the
        // receiver again.
        if (downloadReceiver != null) {
            unregisterReceiver(downloadReceiver);
            downloadReceiver = null;
        }
    }

    @Override
    public void onDownloadProgress(int progress) {
        // Expects a percentage; for example, 42 fills the ring to 42, sets the mask from 42 and
        // shows "（42%）".
        progressView.setProgress(progress);
        stepTextViews.get(0).setTextColor(Color.parseColor("#FFE034"));
        // The first progress update collapses the header once if the page is still unscrolled.
        if (progressAnimator == null && scrollView.getScrollY() == 0) {
            startProgressAnimation();
        }
        ViewMaskHelper.setMaskAlpha(downloadButton, progress);
        downloadButton.setText(String.format("正在加速下载中…（%d%%）", progress));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Nothing is paused when finishing, because onDestroy releases the audio strategy.
        if (isFinishing()) {
            return;
        }
        if (audioUrl != null && TextUtils.equals(audioStrategy.getCurrentPlayUrl(), audioUrl)) {
            audioStrategy.pause();
        }
    }

    /**
     * Hook that subclasses can override to switch off the expansion UI even when the ad data flags
     * expansion.
     */
    public boolean supportsExpand() {
        return true;
    }

    public class DownloadCompleteReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Reacts only to this action and to this ad's package name, then starts the install
            // dialog countdown.
            if (intent.getAction().equals("com.meltara.speech.download_complete") && TextUtils.equals(intent.getStringExtra("packageName"), adData.getPackageName())) {
                getInstallDialog().startCountdown();
            }
        }

    }

}
