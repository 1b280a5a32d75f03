/*
 * Shows a full-screen dialog with progress toward a timed experience task and its reward, and
 * decides whether a button click first plays a guide overlay or goes straight to dismissListener.
 * bindData fills in the reward text, the two requirement lines (with underline and strike-through
 * ranges taken from HTML font tags) and the elapsed and remaining seconds. The confirm and
 * secondary buttons both go through onActionClick, which uses shownSteps so that each step plays
 * the guide animation at most once; after that, clicks report straight to dismissListener. show
 * defers itself onto the host's pendingRunnables while the host is not started, and dismiss
 * withdraws that task and stops the gesture animation.
 */
package com.meltara.speech.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.text.Layout;
import android.text.Spanned;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltara.speech.api.EventTracker;
import com.meltara.speech.phrase.BaseSpeechActivity;
import com.meltara.speech.util.NumberFormatUtils;
import com.meltara.speech.util.SafeClickListener;
import com.meltara.speech.util.TextHighlighter;
import com.meltara.speech.util.ToastUtils;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceAdvertPageInfo;
import com.meltara.speech.voicereadsdk.component.animation.AnimationCreator;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceUnderlineTextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExperienceGuideDialog extends BaseDialog {

    /**
     * Group 1 captures the inner text of the first font tag whose class is 'under-line' in single
     * quotes; applyUnderline then finds that text in the rendered string.
     */
    public static final Pattern UNDERLINE_PATTERN = Pattern.compile("<font[^>]*?class='under-line'[^>]*?>(.*?)</font>");
    /**
     * Works the same way for 'strike-thru' tags and is used by applyRequirement, so a tag written
     * with double quotes is not matched.
     */
    public static final Pattern STRIKE_THRU_PATTERN = Pattern.compile("<font[^>]*?class='strike-thru'[^>]*?>(.*?)</font>");

    public View maskView;
    public TextView maskButton;
    public View maskTip;
    public TextView confirmButton;
    public XlxVoiceUnderlineTextView requirement1View;
    public XlxVoiceUnderlineTextView requirement2View;
    public View requirement2Layout;
    public ProgressBar progressBar;
    public TextView rewardCountView;
    public TextView rewardNameView;
    public TextView experiencedTimesView;
    public TextView remainingTimesView;
    public TextView receiveView;
    public ImageView gestureView;
    public View gestureLayout;
    public TextView guideTipView;
    public TextView raidersView;

    /**
     * Set while a show waits for the host to start; it is cleared when it runs or in dismiss, so a
     * dialog dismissed early never appears later.
     */
    public Runnable pendingShowTask;
    public Animator guideAnimator;
    public ExperienceAdvertPageInfo pageInfo;

    public DialogInterface.OnClickListener dismissListener;
    /**
     * Keys are click steps (1 for confirm, 2 for secondary); get returns false for a step that has
     * not been stored yet.
     */
    public SparseBooleanArray shownSteps = new SparseBooleanArray();
    /**
     * Holds -1 until bindData receives a non-null pageInfo; it is substituted for ${duration} in
     * the secondary button's toast.
     */
    public int currentNeedSecond = -1;
    public BaseSpeechActivity host;
    /**
     * When true, the raiders link is visible and startGuideAnimation skips the overlay, reporting
     * to dismissListener at once.
     */
    public final boolean directMode;
    public AnimationCreator.AnimationDisposable gestureAnimation;

    public AnimatorSet failureAnimatorSet;
    public boolean prepareMode;
    public View guideContentView;
    /**
     * Chooses the "experience_" or "unexperience_" prefix for every tracked event name.
     */
    public boolean experienced;

    public ExperienceGuideDialog(BaseSpeechActivity activity, boolean directMode, String raidersText) {
        super(activity, R.style.xlx_voice_dialog);
        // The back key and outside touches do not close the dialog; the close icon calls dismiss.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        host = activity;
        this.directMode = directMode;
        setContentView(R.layout.xlx_voice_dialog_multiple_reward_experience_guide);
        maskView = findViewById(R.id.xlx_voice_mask_view);
        maskButton = findViewById(R.id.xlx_voice_mask_button);
        maskTip = findViewById(R.id.xlx_voice_mask_tip);
        confirmButton = findViewById(R.id.xlx_voice_tv_confirm);
        requirement1View = findViewById(R.id.xlx_voice_tv_require1);
        requirement2View = findViewById(R.id.xlx_voice_tv_require2);
        requirement2Layout = findViewById(R.id.xlx_voice_layout_require2);
        guideContentView = findViewById(R.id.xlx_voice_layout_guide_content);
        progressBar = findViewById(R.id.xlx_voice_pb_experience);
        // The bar only displays progress set by updateTimes.
        progressBar.setEnabled(false);
        rewardCountView = findViewById(R.id.xlx_voice_tv_reward_count);
        rewardNameView = findViewById(R.id.xlx_voice_tv_reward_name);
        experiencedTimesView = findViewById(R.id.xlx_voice_tv_experienced_times);
        remainingTimesView = findViewById(R.id.xlx_voice_tv_remaining_times);
        receiveView = findViewById(R.id.xlx_voice_tv_receive);
        gestureView = findViewById(R.id.xlx_voice_iv_gesture);
        gestureLayout = findViewById(R.id.xlx_voice_layout_gesture);
        guideTipView = findViewById(R.id.xlx_voice_tv_guide_tip);
        raidersView = findViewById(R.id.xlx_voice_tv_raiders);
        raidersView.getPaint().setUnderlineText(true);
        raidersView.setVisibility(directMode ? View.VISIBLE : View.GONE);
        raidersView.setText(raidersText);

        TextHighlighter.apply(rewardNameView);

        confirmButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                EventTracker.track(experienced ? "experience_page_click" : "unexperience_page_click");
                onActionClick(ExperienceGuideDialog.this, 1);
            }
        });

        findViewById(R.id.xlx_voice_iv_close).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                EventTracker.track(experienced ? "experience_drop_click" : "unexperience_drop_click");
                dismiss();
            }
        });

        receiveView.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                EventTracker.track(experienced ? "experience_page_sub_click" : "unexperience_page_sub_click");
                // If pageInfo's secondary click type is anything other than 1, the click only
                // shows a toast: with 25 seconds left, "${duration}" becomes "25". With no
                // pageInfo, or with type 1, it acts as step 2.
                if (pageInfo != null && pageInfo.getExperienceGuide().getSubButtonClickType() != 1) {
                    ToastUtils.show(pageInfo.getExperienceGuide().getSubButtonClickTips().replace("${duration}", String.valueOf(currentNeedSecond)), false);
                } else {
                    onActionClick(ExperienceGuideDialog.this, 2);
                }
            }
        });
    }

    /**
     * Both buttons report with confirmButton's id, so a dismissListener cannot tell step 1 from
     * step 2 by the which argument.
     */
    public static void onActionClick(final ExperienceGuideDialog dialog, final int step) {
        dialog.gestureLayout.setVisibility(View.GONE);

        // The guide animation is used when no pageInfo is bound yet or when showGuideType is 1;
        // any other type reports directly.
        boolean useGuideAnimation = dialog.pageInfo == null
                || dialog.pageInfo.getExperienceGuide().getShowGuideType() == 1;
        if (useGuideAnimation && !dialog.shownSteps.get(step)) {
            // Passing true for step 2 makes the overlay show maskTip, and the end listener reports
            // to dismissListener once the animation finishes.
            dialog.startGuideAnimation(new GuideAnimationEndListener(dialog), step == 2);
            // The step is marked after the animation starts, so a second click on the same step
            // skips the overlay.
            dialog.shownSteps.put(step, true);
        } else {
            if (dialog.dismissListener != null) {
                dialog.dismissListener.onClick(dialog, dialog.confirmButton.getId());
            }
        }
    }

    @Override
    public void dismiss() {
        // The animation is nulled after dispose so that showGesture builds a fresh one if the
        // gesture is shown again.
        if (gestureAnimation != null) {
            gestureAnimation.dispose();
            gestureAnimation = null;
        }

        gestureLayout.setVisibility(View.GONE);
        if (pendingShowTask != null) {
            host.pendingRunnables.remove(pendingShowTask);
            pendingShowTask = null;
        }
        super.dismiss();
    }

    @Override
    public void show() {
        // Any exception while resizing the window is swallowed so the dialog is still shown.
        try {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.dimAmount = 0.8f;
            getWindow().setAttributes(attributes);
        } catch (Exception ignored) {
        }

        // If the host is not started, the show is queued on host.pendingRunnables and dismiss can
        // remove it.
        if (host.isStarted) {
            super.show();
        } else {
            pendingShowTask = new Runnable() {
                @Override
                public void run() {
                    pendingShowTask = null;
                    // This calls BaseDialog's show directly, so the deferral check is not
                    // repeated; the window setup above has already run.
                    ExperienceGuideDialog.super.show();
                }
            };
            host.pendingRunnables.add(pendingShowTask);
        }
    }

    /**
     * The reward fields are always set, but everything else needs a non-null pageInfo, so passing
     * null keeps the previous pageInfo and currentNeedSecond.
     */
    public void bindData(final ExperienceAdvertPageInfo pageInfo, AdReward reward) {
        rewardCountView.setText(NumberFormatUtils.format(reward.getRewardCount()));
        rewardNameView.setText(reward.getRewardName());

        if (pageInfo != null) {
            this.pageInfo = pageInfo;
            currentNeedSecond = this.pageInfo.getSurplusNeedSeconds();

            applyRequirement(requirement1View, this.pageInfo.getExperienceGuide().getTaskRequirement1());
            applyRequirement(requirement2View, this.pageInfo.getExperienceGuide().getTaskRequirement2());

            // ${rewardName} is replaced with the reward's info string, not with the name shown in
            // rewardNameView.
            receiveView.setText(pageInfo.getExperienceGuide().getSubButton()
                    .replace("${rewardName}", reward.getRewardInfo()));
            guideTipView.setText(pageInfo.getExperienceGuide().getGuideTip());

            // updateTimes reads this.pageInfo, so it has to run after the assignment above.
            updateTimes(this.pageInfo.getExperienceGuide().getButton(), pageInfo.getSurplusNeedSeconds());
        }
    }

    /**
     * In overlay mode the mask fades in over 800 ms, an int animator runs from 0 to 4 every 1500
     * ms without end, and the guide animator runs for showGuideDuration seconds (3 s without
     * pageInfo) before the caller's listener fires.
     */
    public final void startGuideAnimation(Animator.AnimatorListener listener, boolean isExplicitlyRequirement2) {
        if (directMode) {
            if (dismissListener != null) {
                dismissListener.onClick(this, confirmButton.getId());
            }
        } else {
            maskTip.setVisibility(isExplicitlyRequirement2 ? View.VISIBLE : View.GONE);
            maskView.setVisibility(View.VISIBLE);
            // A clickable mask takes the touches, so views under it cannot be tapped while the
            // guide plays.
            maskView.setClickable(true);
            maskButton.setVisibility(View.VISIBLE);

            ValueAnimator alphaAnimator = ValueAnimator.ofFloat(0F, 1F);
            alphaAnimator.setDuration(800);
            alphaAnimator.addUpdateListener(
                    new MaskFadeInUpdater(this)
            );
            alphaAnimator.start();

            ValueAnimator jumpAnimator = ValueAnimator.ofInt(0, 4);
            jumpAnimator.setDuration(1500);
            jumpAnimator.setRepeatCount(ValueAnimator.INFINITE);
            // This repeating animator is handed to GuideAnimatorListener together with the dialog.
            jumpAnimator.addUpdateListener(new JumpingTextUpdater(ExperienceGuideDialog.this));
            jumpAnimator.start();

            guideAnimator = ValueAnimator.ofFloat(0F, 1F);
            // A showGuideDuration of 5 gives 5 × 1000L = 5000 ms; the long literal makes the
            // multiplication use long arithmetic.
            guideAnimator.setDuration((pageInfo != null ? pageInfo.getExperienceGuide().getShowGuideDuration() : 3) * 1000L);
            guideAnimator.addListener(new GuideAnimatorListener(this, jumpAnimator));
            guideAnimator.addListener(listener);

            guideAnimator.start();
        }
    }

    /**
     * The text and underline range are set at once, but the strike-through check needs the
     * laid-out lines, so it is posted to run after layout.
     */
    public final void applyRequirement(XlxVoiceUnderlineTextView requirement, final String requirementText) {
        requirement.setText(Html.fromHtml(requirementText));
        applyUnderline(requirement, requirementText);

        final Matcher matcher = STRIKE_THRU_PATTERN.matcher(requirementText);
        if (matcher.find()) {
            requirement.post(new Runnable() {
                @Override
                public void run() {
                    String target = matcher.group(1);

                    Spanned requirementSpanned2 = Html.fromHtml(requirementText);
                    int startPoint = requirementSpanned2.toString().indexOf(target);    // 从html text中取出划线的文本
                    // If the struck text is not in the rendered string, no strike-through range is
                    // set.
                    if (startPoint < 0) {
                        return;
                    }

                    Layout layout = requirement.getLayout();
                    // If the struck text would wrap across two lines, a <br/> is put before its
                    // tag so it starts on a new line. The rendered line break adds one character,
                    // so an offset of 10 becomes 11, and the underline range is worked out again
                    // from the new HTML.
                    if (layout.getLineForOffset(startPoint) != layout.getLineForOffset(startPoint + target.length())) {
                        String text2 = requirementText.replace(matcher.group(), "<br/>" + matcher.group());
                        Spanned spanned = Html.fromHtml(text2);
                        startPoint++;
                        requirement.setText(spanned);

                        applyUnderline(requirement, text2);
                    }

                    requirement.setStrikeThruPoint(new XlxVoiceUnderlineTextView.Range(startPoint, startPoint + target.length()));
                }
            });

        }
    }

    /**
     * Only the first under-line tag counts, and the range is the first occurrence of its text in
     * the rendered string: "Play <font class='under-line'>30s</font>" renders as "Play 30s" and
     * gives the range 5 to 8.
     */
    public final void applyUnderline(XlxVoiceUnderlineTextView requirement, String requirementText) {
        Matcher matcher1 = UNDERLINE_PATTERN.matcher(requirementText);
        if (matcher1.find()) {
            String target = matcher1.group(1);

            int startPoint = Html.fromHtml(requirementText).toString().indexOf(target);    // 从html text中取出划线的文本
            requirement.setUnderLinePoint(new XlxVoiceUnderlineTextView.Range(startPoint, startPoint + target.length()));
        }
    }

    /**
     * Needs a non-null pageInfo. With taskNeedSeconds 60 and 45 seconds left, experienced is 15
     * and progress is 0.25, so the bar is set to 25.
     */
    public final void updateTimes(String buttonFormat, int surplusExperienceSeconds) {
        int experiencedTimes = pageInfo.getTaskNeedSeconds() - surplusExperienceSeconds;
        experiencedTimesView.setText(Html.fromHtml(String.format("已体验<font color='#FF295B'>%d</font>秒", experiencedTimes)));
        remainingTimesView.setText(Html.fromHtml(String.format("剩余<font color='#FF295B'>%d</font>秒", surplusExperienceSeconds)));
        // ${duration} in the button text becomes the remaining seconds.
        confirmButton.setText(buttonFormat.replace("${duration}", String.valueOf(surplusExperienceSeconds)));
        float progress = experiencedTimes * 1f / pageInfo.getTaskNeedSeconds();
        progressBar.setProgress((int) (progress * 100));
    }

    public void showGesture(boolean isLocalInstalled) {
        // The guide tip appears only when isLocalInstalled is true, but the gesture layout is
        // always made visible.
        guideTipView.setVisibility(isLocalInstalled ? View.VISIBLE : View.GONE);
        gestureLayout.setVisibility(View.VISIBLE);
        Resources res = getContext().getResources();
        // The gesture animation is built once, from two dimension offsets with the second negated,
        // and reused until dismiss disposes of it.
        if (gestureAnimation == null) {
            gestureAnimation = AnimationCreator.createGestureAnimation(gestureLayout, gestureView,
                    res.getDimensionPixelOffset(R.dimen.xlx_voice_dp_7),
                    -res.getDimensionPixelOffset(R.dimen.xlx_voice_dp_30));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onStart() {
        super.onStart();
        // A page-view event is tracked each time the dialog starts, with a prefix that depends on
        // experienced.
        EventTracker.track(experienced ? "experience_page_view" : "unexperience_page_view");
    }
}
