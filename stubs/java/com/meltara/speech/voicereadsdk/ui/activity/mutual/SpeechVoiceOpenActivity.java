/* Stand-in for the voice-read ad SDK's page SpeechVoiceOpenActivity, missing from the shipped sources: the
 * tap-to-open page (slogan type 4): a tap opens the red packet, its voice plays, the ad's link may open. */
package com.meltara.speech.voicereadsdk.ui.activity.mutual;

import android.widget.TextView;

import com.meltara.speech.activity.BaseVoiceActivity;
import com.meltara.speech.activity.OpenPageListener;
import com.meltara.speech.navigation.AdNavigationStep;
import com.meltara.speech.navigation.VoiceReadingPresenter;
import com.meltara.speech.util.AdActivityManager;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.ui.widget.GestureGuideView;
import com.meltara.speech.voicereadsdk.ui.widget.XfermodeTextView;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceCustomVoiceImage;

import java.util.Arrays;

public class SpeechVoiceOpenActivity extends BaseVoiceActivity {
    public XlxVoiceCustomVoiceImage voiceImage;
    public TextView tipView;
    public XfermodeTextView readingText;
    public TextView tipText;
    public GestureGuideView gestureGuide;
    public boolean linkTaskFinished;
    public boolean readFinished;
    public boolean linkOpened;
    public boolean waitingReturn;

    public static void setLinkOpened(SpeechVoiceOpenActivity activity, boolean opened) {
        activity.linkOpened = opened;
    }

    public static void setWaitingReturn(SpeechVoiceOpenActivity activity, boolean waiting) {
        activity.waitingReturn = waiting;
    }

    @Override
    public int getLayoutId() {
        return R.layout.xlx_voice_activity_slogan_read;
    }

    @Override
    public void initAdView() {
        voiceImage = findViewById(R.id.xlx_voice_voice_image);
        tipView = findViewById(R.id.xlx_voice_tv_tip);
        readingText = findViewById(R.id.xlx_voice_tv_slogan);
        tipText = findViewById(R.id.xlx_voice_tv_hint);
        gestureGuide = findViewById(R.id.xlx_voice_gesture_guide);
        ((TextView) findViewById(R.id.xlx_voice_tv_ad_name)).setText(adDetail.adName);
        readingText.setText(adDetail.adContent);
        tipText.setText("点击下方红包，打开领取奖励");
        fetchOverPage();
    }

    @Override
    public void initViews() {
        findViewById(R.id.xlx_voice_iv_close).setOnClickListener(v -> AdActivityManager.Holder.INSTANCE.finishAll());
    }

    /** Taps the red packet open (VoiceReadingPresenter), then the reward, then on. */
    @Override
    public void initListeners() {
        VoiceReadingPresenter presenter = new VoiceReadingPresenter(adDetail, voiceImage, tipView, readingText, tipText, gestureGuide);
        presenter.tipListener = new OpenPageListener(this);
        voiceTimer.steps = Arrays.asList(presenter,
                new SpeechVoiceSloganReadActivity.RewardVerifyStep(this, adDetail),
                new AdNavigationStep(this, this, adDetail));
        voiceTimer.next();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (waitingReturn) {
            // back from the ad's link: its task is done
            waitingReturn = false;
            linkTaskFinished = true;
            readFinished = true;
        }
    }
}
