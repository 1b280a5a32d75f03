package com.meltara.speech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.lorneria.ddjb.Wait;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.AdSlot;
import com.meltara.speech.voicereadsdk.entrance.SimpleVoiceAdListener;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdLoadListener;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebLocationActivity;
import com.meltara.speech.voicereadsdk.ui.activity.introduce.SpeechVoiceSloganIntroduceActivity;
import com.meltara.speech.voicereadsdk.ui.activity.mutual.SpeechVoiceSloganReadActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VoiceAdTest {

    /** What the app's listener was told (the app's voice task listens the same way). */
    static class Told extends SimpleVoiceAdListener {
        final List<String> events = new ArrayList<>();
        float icpm;

        @Override
        public void onRewardVerify(String logId, float icpm, int stepNum, boolean isMultipleReward) {
            events.add("reward");
            this.icpm = icpm;
        }

        @Override
        public void onAdClose() {
            events.add("close");
        }

        @Override
        public AdReward getRewardInfo(float icpm, AdReward adReward, int stepNum, boolean isMultipleReward) {
            adReward.setRewardName("金币");
            adReward.setRewardCount(Math.round(icpm / 1000 * 10000 * 0.5f));
            return adReward;
        }
    }

    /** Loads an ad as the app's voice task does (TaskFragment / LingQuanActivity, task 15) and shows it: its pages open. */
    @Test
    public void voiceAdLoadsAndOpensItsPages() {
        Activity read = openReadingPage("13970000001", new Told());
        assertEquals("读书就上点点，好书天天免费看", ((TextView) read.findViewById(R.id.xlx_voice_tv_slogan)).getText().toString());
    }

    /** Reading the slogan aloud: the server hears and checks it, the app verifies the reward, the landing page ends the ad. */
    @Test
    public void readingTheSloganEarnsTheRewardAndTheLandingPageEndsTheAd() {
        Told told = new Told();
        Activity read = openReadingPage("13970000002", told);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        read.findViewById(R.id.xlx_voice_voice_image).performClick();
        Wait.settle();
        read.findViewById(R.id.xlx_voice_voice_image).performClick();

        Intent[] landing = new Intent[1];
        Wait.until(() -> (landing[0] = shadowOf(read).getNextStartedActivity()) != null);
        assertEquals(List.of("reward"), told.events);
        assertEquals(30f, told.icpm, 0f);
        assertEquals(SpeechWebLocationActivity.class.getName(), landing[0].getComponent().getClassName());

        Activity web = Robolectric.buildActivity(SpeechWebLocationActivity.class, landing[0]).setup().get();
        web.findViewById(R.id.xlx_voice_iv_close).performClick();
        assertEquals(List.of("reward", "close"), told.events);
        assertTrue(web.isFinishing());
    }

    /** A new user's first voice-read ad, shown: its voice introduction, then the reading page. */
    static Activity openReadingPage(String phone, Told told) {
        Wait.login(phone);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<Float> loaded = new ArrayList<>();
        SpeechVoiceSdk.getAdManger().loadVoiceAd(host, new AdSlot.Builder().resourceId("").setUserId("u" + phone).build(),
                new VoiceAdLoadListener() {
                    @Override
                    public void onAdLoadSuccess(float icpm, int stepNum, int extra) {
                        loaded.add(icpm);
                    }

                    @Override
                    public void onAdLoadError(int code, String message) {
                        throw new AssertionError(code + " " + message);
                    }
                });
        Wait.until(() -> !loaded.isEmpty());
        assertEquals(30f, loaded.get(0), 0f);

        SpeechVoiceSdk.getAdManger().showVoiceAd(host, told);
        Intent first = shadowOf(host).getNextStartedActivity();
        assertEquals(SpeechVoiceSloganIntroduceActivity.class.getName(), first.getComponent().getClassName());
        Activity intro = Robolectric.buildActivity(SpeechVoiceSloganIntroduceActivity.class, first).setup().get();
        assertEquals("点点读书", ((TextView) intro.findViewById(R.id.xlx_voice_tv_ad_name)).getText().toString());

        // the device is silent: the page asks to turn the volume up; then its voice ends (no sound plays here)
        Dialog volume = ShadowDialog.getLatestDialog();
        assertEquals("调节音量", ((TextView) volume.findViewById(R.id.xlx_voice_tv_title)).getText().toString());
        volume.findViewById(R.id.xlx_voice_tv_confirm).performClick();
        Intent[] next = new Intent[1];
        Wait.until(() -> (next[0] = shadowOf(intro).getNextStartedActivity()) != null);
        assertEquals(SpeechVoiceSloganReadActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(2, next[0].getIntExtra("EXTRA_PAGE_COUNT", 0));
        assertTrue(intro.isFinishing());
        return Robolectric.buildActivity(SpeechVoiceSloganReadActivity.class, next[0]).setup().get();
    }
}
