package com.lorneria.ddjb.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorneria.ddjb.R;
import com.lorneria.ddjb.Wait;
import com.lorneria.ddjb.config.HelpConfig;
import com.lorneria.ddjb.net.AsyncConnectionTest;
import com.lorneria.ddjb.utils.HelperUtils;
import com.lorneria.ddjb.view.MainActivity;
import com.meltara.speech.listener.BaseVoiceActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebLocationActivity;
import com.meltara.speech.voicereadsdk.ui.activity.introduce.SpeechVoiceSloganIntroduceActivity;
import com.meltara.speech.voicereadsdk.ui.activity.mutual.SpeechVoiceSloganReadActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stub.StubState;
import stub.VoiceRoutes;

@RunWith(RobolectricTestRunner.class)
public class VoiceTaskTest {

    /** Task 15 (语音红包): the SDK's voice ad, read aloud, pays the app's coins through the app's server, once. */
    @Test
    public void readingTheVoiceAdPaysTheVoiceRedPacket() {
        StubState.User user = Wait.login("13908000001");
        // Queues this ad so the SDK's next load receives it; without it the stub server chooses.
        VoiceRoutes.serveNext("v1001");
        HelpConfig.task = null;
        HelpConfig.suipian = null;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_2).performClick();
        Wait.until(() -> row(main, "语音红包") != null);
        row(main, "语音红包").performClick();

        // the ad's voice introduction (the device is silent: it asks to turn the volume up), then the reading page
        Activity intro = next(main, SpeechVoiceSloganIntroduceActivity.class);
        // The device is silent, so the SDK first asks to turn the volume up; confirming leads to
        // the reading page.
        ShadowDialog.getLatestDialog().findViewById(com.meltara.speech.voicereadsdk.R.id.xlx_voice_tv_confirm).performClick();
        BaseVoiceActivity read = (BaseVoiceActivity) next(intro, SpeechVoiceSloganReadActivity.class);
        View record = read.findViewById(com.meltara.speech.voicereadsdk.R.id.xlx_voice_voice_image);

        // the microphone is asked for, and allowed
        record.performClick();
        // The SDK explains why it needs the microphone before asking; confirming leads to the
        // system request checked next.
        ShadowDialog.getLatestDialog().findViewById(com.meltara.speech.voicereadsdk.R.id.xlx_voice_tv_confirm).performClick();
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(read).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Request code 1 is what this SDK page is expected to use for its microphone request.
        read.onRequestPermissionsResult(1, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_GRANTED});

        // the slogan read aloud for three seconds: heard, checked, rewarded as the app names it
        record.performClick();
        // The SDK times the recording by the wall clock, so the test really waits: three seconds
        // hold the whole slogan, a shorter recording is refused.
        long end = System.currentTimeMillis() + 3000;
        Wait.until(() -> System.currentTimeMillis() > end);
        record.performClick();
        Wait.until(() -> ShadowDialog.getLatestDialog().findViewById(com.meltara.speech.voicereadsdk.R.id.xlx_voice_tv_reward_name) != null);
        // The SDK asks the app for the reward's name and count; the app names coins and withdrawal
        // coupons.
        assertEquals("150金币+12提现券", ((TextView) ShadowDialog.getLatestDialog().findViewById(
                com.meltara.speech.voicereadsdk.R.id.xlx_voice_tv_reward_name)).getText().toString());

        // the landing page, closed: the ad ends and the app shows what its server paid
        Activity landing = next(read, SpeechWebLocationActivity.class);
        landing.findViewById(com.meltara.speech.voicereadsdk.R.id.xlx_voice_iv_close).performClick();
        Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.show_myjinbi).getVisibility() == View.VISIBLE);
        AlertDialog paid = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("+150", text(paid, R.id.jinbi));
        assertEquals("+12", text(paid, R.id.tixianquan));
        assertEquals("语音红包", text(paid, R.id.tip));
        assertEquals("我的金币：150", text(paid, R.id.myjinbi_tag));
        assertEquals(150, user.point);
        assertEquals(12, user.coupon);
        // Closing the landing page finishes both it and the reading page under it.
        assertTrue(landing.isFinishing() && read.isFinishing());
    }

    /** One voice ad's ticket pays each of its reward steps once (the reading, then a multiple reward's step 2). */
    @Test
    public void eachStepOfOneVoiceAdIsPaidOnce() {
        StubState.User user = Wait.login("13908000002");
        // Each ticket comes from a GET and is bound to one voice ad.
        String ticket = String.valueOf(voiceIndex("GET", null).get("ticket"));
        String ad = "&tagid=v1004&icpm=30.0&ticket=" + ticket + "&sign=";
        // The sign is the MD5 of tagid followed by icpm as the request writes it, "30.0"; the same
        // digits without ".0" are refused.
        assertEquals("签名错误", voiceIndex("POST", "stepnum=1" + ad + HelperUtils.md5("v100430")).get("message"));
        assertEquals("语音红包 +150金币", voiceIndex("POST", "stepnum=1" + ad + HelperUtils.md5("v100430.0")).get("message"));
        // Step 2 of a multiple reward pays again with the same ticket; repeating a step already
        // paid is refused.
        assertEquals("语音红包 +150金币", voiceIndex("POST", "stepnum=2" + ad + HelperUtils.md5("v100430.0")).get("message"));
        assertEquals("奖励已领取", voiceIndex("POST", "stepnum=2" + ad + HelperUtils.md5("v100430.0")).get("message"));
        // Two paid steps of 150 coins and 12 coupons give 300 and 24.
        assertEquals(300, user.point);
        assertEquals(24, user.coupon);
    }

    /** The app's server's answer to /voice/index as TaskFragment sends it: its data, or the refusal. */
    static ArrayMap<String, Object> voiceIndex(String method, String body) {
        return AsyncConnectionTest.request(method, "https://api.taskreward.example/api/v2/voice/index", body).map;
    }

    /** The next page the screen opened, built. */
    static Activity next(Activity from, Class<? extends Activity> page) {
        Intent[] next = new Intent[1];
        // The intent is captured inside the wait because getNextStartedActivity consumes it; a
        // second call would return null.
        Wait.until(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(page.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(page, next[0]).setup().get();
    }

    /** The task row with this title, null if the list has none. */
    static View row(MainActivity main, String title) {
        ViewGroup content = main.findViewById(R.id.content);
        // content is null when the task tab is not showing, and then no row is found.
        for (int i = 0; content != null && i < content.getChildCount(); i++) {
            TextView t = content.getChildAt(i).findViewById(R.id.title);
            // contentEquals because getText returns a CharSequence that need not be a String.
            if (t != null && title.contentEquals(t.getText())) {
                return content.getChildAt(i);
            }
        }
        return null;
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
