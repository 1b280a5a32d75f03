/* Stand-in for the voice-read ad SDK's page SpeechVoiceSloganReadActivity, missing from the shipped sources: the
 * reading page (the user reads the ad's slogan aloud). */
package com.meltara.speech.voicereadsdk.ui.activity.mutual;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.meltara.speech.activity.BaseVoiceActivity;
import com.meltara.speech.api.EventTracker;
import com.meltara.speech.chain.EmptyStep;
import com.meltara.speech.chain.Step;
import com.meltara.speech.chain.StepChain;
import com.meltara.speech.dialog.RewardDialog;
import com.meltara.speech.helper.RecordIndicator;
import com.meltara.speech.navigation.AdNavigationStep;
import com.meltara.speech.recording.VoiceReadView;
import com.meltara.speech.util.AdActivityManager;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.component.RewardConverter;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceManager;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdListener;
import com.meltara.speech.voicereadsdk.ui.widget.CountDownTextView;
import com.meltara.speech.voicereadsdk.ui.widget.XfermodeTextView;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceCustomVoiceImage;

import java.util.Arrays;
import java.util.Collections;

public class SpeechVoiceSloganReadActivity extends BaseVoiceActivity {
    public XlxVoiceCustomVoiceImage voiceImage;
    public TextView tipText;
    public TextView hintText;
    public XfermodeTextView sloganText;
    public CountDownTextView countDownText;
    public RecordIndicator indicator;

    @Override
    public int getLayoutId() {
        return R.layout.xlx_voice_activity_slogan_read;
    }

    @Override
    public void initData() {
        super.initData();
        fetchOverPage();
    }

    @Override
    public void initAdView() {
        voiceImage = findViewById(R.id.xlx_voice_voice_image);
        tipText = findViewById(R.id.xlx_voice_tv_tip);
        hintText = findViewById(R.id.xlx_voice_tv_hint);
        sloganText = findViewById(R.id.xlx_voice_tv_slogan);
        countDownText = findViewById(R.id.xlx_voice_tv_count_down);
        indicator = new RecordIndicator(findViewById(R.id.xlx_voice_iv_indicator));
        ((TextView) findViewById(R.id.xlx_voice_tv_ad_name)).setText(adDetail.adName);
        sloganText.setText(adDetail.adContent);
        hintText.setText("点击下方按钮，大声朗读上方内容，读完再点一次");
    }

    @Override
    public void initViews() {
        findViewById(R.id.xlx_voice_iv_close).setOnClickListener(v -> AdActivityManager.Holder.INSTANCE.finishAll());
    }

    /** Reads the slogan aloud (VoiceReadView: record, upload, check), then the reward, then on. The page's view is
     * reported with whether the user skipped the introduction before it (AdNavigationStep's "userClickSkip"). */
    @Override
    public void initListeners() {
        EventTracker.trackWithData("reading_page_view", Collections.singletonMap("skip", getIntent().getBooleanExtra("userClickSkip", false) ? 1 : 0));
        voiceTimer.steps = Arrays.asList(
                new VoiceReadView(this, session, adDetail, voiceImage, tipText, indicator, hintText, sloganText, countDownText, false),
                new RewardVerifyStep(this, adDetail),
                new AdNavigationStep(this, this, adDetail));
        voiceTimer.next();
    }

    /** The reading was accepted: the app verifies the reward (VoiceAdListener.onRewardVerify) and the page shows it
     * as the app names it (getRewardInfo) for a moment; an ad whose reading pays nothing goes straight on. */
    public static class RewardVerifyStep extends EmptyStep {
        public static final long SHOW_MS = 1500;
        public final Activity activity;
        public final SingleAdDetailResult adDetail;
        public RewardDialog dialog;

        public RewardVerifyStep(Activity activity, SingleAdDetailResult adDetail) {
            this.activity = activity;
            this.adDetail = adDetail;
        }

        @Override
        public void start(Step.Next next) {
            VoiceAdListener listener = SpeechVoiceManager.getVoiceManager().getVoiceAdListener();
            if (adDetail.readingNoReward == 1 || activity.isFinishing()) {
                ((StepChain) next).next();
                return;
            }
            if (listener != null) {
                listener.onRewardVerify(adDetail.logId, adDetail.icpmOne, 1, adDetail.isMultipleReward());
            }
            AdReward reward = RewardConverter.getReward(adDetail.rewardMap, adDetail.icpmOne, 1, adDetail.isMultipleReward());
            dialog = new RewardDialog(activity);
            dialog.nameView.setText(reward.getRewardInfo());
            dialog.show();
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                dialog.dismiss();
                ((StepChain) next).next();
            }, SHOW_MS);
        }

        @Override
        public void cancel() {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }
}
