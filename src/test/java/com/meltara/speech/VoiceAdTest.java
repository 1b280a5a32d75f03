package com.meltara.speech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.lorneria.ddjb.Wait;
import com.meltara.speech.dialog.RewardDialog;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.AdSlot;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.entrance.SimpleVoiceAdListener;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdLoadListener;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceBrowseWebViewActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceIntroduceWebViewActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveAdActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveVideoStyle1Activity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebLocationActivity;
import com.meltara.speech.voicereadsdk.ui.dialog.LiveAdSuccessDialog;
import com.meltara.speech.voicereadsdk.ui.activity.introduce.SpeechVoicePictureFullActivity;
import com.meltara.speech.voicereadsdk.ui.activity.introduce.SpeechVoiceSloganIntroduceActivity;
import com.meltara.speech.voicereadsdk.ui.activity.introduce.SpeechVoiceSoundFullActivity;
import com.meltara.speech.voicereadsdk.ui.activity.introduce.SpeechVoiceVideoFullActivity;
import com.meltara.speech.voicereadsdk.ui.activity.introduce.SpeechVoiceVideoHalfActivity;
import com.meltara.speech.voicereadsdk.ui.activity.mutual.SpeechVoiceOpenActivity;
import com.meltara.speech.voicereadsdk.ui.activity.mutual.SpeechVoiceSloganReadActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stub.VoiceRoutes;

/** The voice-read ad SDK's pages, each opened by showVoiceAd on an ad the server chose, run to their end. */
@RunWith(RobolectricTestRunner.class)
public class VoiceAdTest {

    /** What the app's listener was told (the app's voice task listens the same way). */
    static class Told extends SimpleVoiceAdListener {
        final List<String> events = new ArrayList<>();

        @Override
        public void onRewardVerify(String logId, float icpm, int stepNum, boolean isMultipleReward) {
            events.add("reward " + Math.round(icpm));
        }

        @Override
        public void onAdClose() {
            events.add("close");
        }

        @Override
        public void onAdError(int code) {
            events.add("error " + code);
        }

        @Override
        public AdReward getRewardInfo(float icpm, AdReward adReward, int stepNum, boolean isMultipleReward) {
            adReward.setRewardName("金币");
            adReward.setRewardCount(Math.round(icpm * 5));
            return adReward;
        }
    }

    final Told told = new Told();
    String userId;

    /** The voice introduction, then the reading page: a reading too short to hold the slogan is refused with a tip,
     * a whole one is rewarded; the web landing page ends the ad. */
    @Test
    public void theServerChecksTheReadingThenTheLandingPageEndsTheAd() {
        Activity intro = show("13970000001", "v1001", SpeechVoiceSloganIntroduceActivity.class);
        assertEquals("点点读书", text(intro, R.id.xlx_voice_tv_ad_name));
        ShadowDialog.getLatestDialog().findViewById(R.id.xlx_voice_tv_confirm).performClick();
        Activity read = next(intro, SpeechVoiceSloganReadActivity.class);
        assertEquals("读书就上点点，好书天天免费看", text(read, R.id.xlx_voice_tv_slogan));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        record(read, 1000);
        Wait.until(() -> "朗读内容不正确，请重新朗读".equals(text(read, R.id.xlx_voice_tv_tip)));
        assertEquals(List.of("error 9001"), told.events);
        record(read, 3000);
        Wait.until(() -> reward() != null);
        assertEquals("150金币", reward());

        Activity landing = next(read, SpeechWebLocationActivity.class);
        landing.findViewById(R.id.xlx_voice_iv_close).performClick();
        assertEquals(List.of("error 9001", "reward 30", "close"), told.events);
        assertTrue(landing.isFinishing() && read.isFinishing());
    }

    /** The picture page and the full-screen voice introduction play the ad's voice, counting down, then the reading. */
    @Test
    public void introductionPagesPlayTheAdsVoiceThenTheReading() {
        for (Class<? extends Activity> page : List.of(SpeechVoicePictureFullActivity.class, SpeechVoiceSoundFullActivity.class)) {
            Intent first = start("1397000000" + (page == SpeechVoiceSoundFullActivity.class ? 3 : 2),
                    page == SpeechVoiceSoundFullActivity.class ? "v1010" : "v1009", page);
            playable(detail(first).advertVoiceIntroduce.audio, 4000);
            Activity intro = Robolectric.buildActivity(page, first).setup().get();
            ShadowDialog.getLatestDialog().findViewById(R.id.xlx_voice_tv_confirm).performClick();
            Wait.until(() -> "2S".equals(text(intro, R.id.xlx_voice_tv_count_down)));
            assertEquals(2, next(intro, SpeechVoiceSloganReadActivity.class).getIntent().getIntExtra("EXTRA_PAGE_COUNT", 0));
        }
    }

    /** The tap-to-open page (its reading first): a tap opens the red packet, the server verifies it, its voice plays,
     * the reward; then the ad's introduction. */
    @Test
    public void theTapToOpenPageOpensTheRedPacket() {
        Activity open = show("13970000004", "v1002", SpeechVoiceOpenActivity.class);
        assertEquals("点击下方红包，打开领取奖励", text(open, R.id.xlx_voice_tv_hint));
        open.findViewById(R.id.xlx_voice_voice_image).performClick();
        Wait.until(() -> reward() != null);
        assertEquals("125金币", reward());
        assertEquals("朗读成功", text(open, R.id.xlx_voice_tv_tip));
        Activity intro = next(open, SpeechVoiceSloganIntroduceActivity.class);
        assertEquals(2, intro.getIntent().getIntExtra("EXTRA_PAGE_COUNT", 0));
        assertEquals(List.of("reward 25"), told.events);
    }

    /** The video introduction: full screen, skipped once its skip shows (the reading page learns it was skipped);
     * half screen, watched to its end. */
    @Test
    public void videoIntroductionsAreWatchedOrSkipped() {
        Intent first = start("13970000005", "v1003", SpeechVoiceVideoFullActivity.class);
        playable(detail(first).advertVideoIntroduce.getVideoUrl(), 8000);
        Activity full = Robolectric.buildActivity(SpeechVoiceVideoFullActivity.class, first).setup().get();
        View skip = full.findViewById(R.id.xlx_voice_tv_skip);
        Wait.until(() -> skip.getVisibility() == View.VISIBLE);
        skip.performClick();
        next(full, SpeechVoiceSloganReadActivity.class);
        Wait.until(() -> VoiceRoutes.events(userId).contains("reading_page_view {skip=1}"));

        Intent half = start("13970000006", "v1008", SpeechVoiceVideoHalfActivity.class);
        playable(detail(half).advertVideoIntroduce.getVideoUrl(), 4000);
        Activity video = Robolectric.buildActivity(SpeechVoiceVideoHalfActivity.class, half).setup().get();
        next(video, SpeechVoiceSloganReadActivity.class);
        Wait.until(() -> VoiceRoutes.events(userId).contains("reading_page_view {skip=0}"));
        assertTrue(VoiceRoutes.events(userId).contains("video_complete {page_type=2}"));
    }

    /** The lottery (interact) task: each draw whose page hits the ad's keyword is counted by the server; the last
     * one pays, then the landing page. */
    @Test
    public void theLotteryTaskCountsItsDraws() {
        Activity lottery = show("13970000007", "v1005", SpeechVoiceIntroduceWebViewActivity.class);
        WebView web = lottery.findViewById(R.id.xlx_voice_web_view);
        assertEquals(detail(lottery.getIntent()).advertInteract.getInteracts().get(0).getUrl(), shadowOf(web).getLastLoadedUrl());
        assertEquals("0/2", text(lottery, R.id.xlx_voice_tv_times));
        // the page draws: its result request carries the keyword
        draw(web);
        Wait.until(() -> "1/2".equals(text(lottery, R.id.xlx_voice_tv_times)));
        assertEquals("继续抽奖", text(lottery, R.id.xlx_voice_tv_action));
        lottery.findViewById(R.id.xlx_voice_tv_action).performClick();
        draw(web);
        Activity landing = next(lottery, SpeechWebLocationActivity.class);
        assertEquals(List.of("reward 15"), told.events);
        landing.findViewById(R.id.xlx_voice_iv_close).performClick();
        assertEquals(List.of("reward 15", "close"), told.events);
    }

    /** The browse task: once its page has loaded it counts down; leaving early is asked about; at the end the server
     * checks the time and it pays, then the landing page. */
    @Test
    public void theBrowseTaskCountsDownThenPays() {
        Activity browse = show("13970000008", "v1007", SpeechVoiceBrowseWebViewActivity.class);
        WebView web = browse.findViewById(R.id.xlx_voice_web_view);
        String page = shadowOf(web).getLastLoadedUrl();
        shadowOf(web).getWebViewClient().onPageStarted(web, page, null);
        shadowOf(web).getWebViewClient().onPageFinished(web, page);
        Wait.until(() -> "再浏览2秒可领取奖励".equals(text(browse, R.id.xlx_voice_tv_count_down)));
        browse.findViewById(R.id.xlx_voice_iv_close).performClick();
        Dialog retain = ShadowDialog.getLatestDialog();
        assertEquals("继续浏览2秒", ((TextView) retain.findViewById(R.id.xlx_voice_tv_confirm)).getText().toString());
        retain.findViewById(R.id.xlx_voice_confirm_click).performClick();
        Activity landing = next(browse, SpeechWebLocationActivity.class);
        assertEquals(List.of("reward 10"), told.events);
        landing.findViewById(R.id.xlx_voice_iv_close).performClick();
        assertEquals(List.of("reward 10", "close"), told.events);
    }

    /** The live ad: its live room opens in the live app; back too early, the page says how long is left; back after
     * the time, the server agrees, the success notice shows the reward and ends the ad. */
    @Test
    public void theLiveAdPaysForWatchingItsRoom() {
        ActivityController<SpeechVoiceLiveAdActivity> page = Robolectric.buildActivity(SpeechVoiceLiveAdActivity.class,
                start("13970000009", "v1011", SpeechVoiceLiveAdActivity.class)).setup();
        SpeechVoiceLiveAdActivity live = page.get();
        live.findViewById(R.id.xlx_voice_tv_download).performClick();
        assertEquals("live://room/v1011", shadowOf(live).getNextStartedActivity().getDataString());
        page.pause().stop().restart().start().resume();
        Wait.until(() -> text(live, R.id.xlx_voice_tv_tip).matches("再观看\\d秒直播即可领取奖励"));

        live.findViewById(R.id.xlx_voice_tv_download).performClick();
        shadowOf(live).getNextStartedActivity();
        long end = System.currentTimeMillis() + 3000;
        Wait.until(() -> System.currentTimeMillis() > end);
        page.pause().stop().restart().start().resume();
        Activity success = next(live, LiveAdSuccessDialog.class);
        assertEquals("恭喜获得175金币", text(success, R.id.xlx_voice_tv_reward_name));
        success.findViewById(R.id.xlx_voice_tv_reward_name).performClick();
        assertEquals(List.of("reward 35", "close"), told.events);
    }

    /** The live room: its stream plays, comments are polled from the server (a sent one comes back), after the room's
     * seconds the server verifies the reward; its close button ends the ad. */
    @Test
    public void theLiveRoomShowsCommentsAndPays() {
        Intent first = start("13970000010", "v1006", SpeechVoiceLiveVideoStyle1Activity.class);
        playable(VoiceRoutes.HOST + "/v1/ad/audio?adId=v1006&part=live", 60000);
        Activity room = Robolectric.buildActivity(SpeechVoiceLiveVideoStyle1Activity.class, first).setup().get();
        Wait.until(() -> "点点直播".equals(text(room, R.id.xlx_voice_tv_live_name)));
        ((EditText) room.findViewById(R.id.xlx_voice_edt_send_msg)).setText("主播好");
        room.findViewById(R.id.xlx_voice_tv_send).performClick();
        RecyclerView comments = room.findViewById(R.id.xlx_voice_rv_comment);
        Wait.until(() -> comments.getAdapter().getItemCount() == 1);
        Wait.until(() -> "已获得奖励".equals(text(room, R.id.xlx_voice_tv_count_down)) && told.events.contains("reward 35"));
        room.findViewById(R.id.xlx_voice_iv_close).performClick();
        assertEquals(List.of("reward 35", "close"), told.events);
    }

    /** The lottery page's result request as its script sends it when the user draws. */
    static void draw(WebView web) {
        shadowOf(web).getWebViewClient().shouldInterceptRequest(web, VoiceRoutes.HOST + "/v1/ad/lottery-result?prize=1");
    }

    /** Loads an ad as the app's voice task does (TaskFragment / LingQuanActivity, task 15), the server serving this
     * one, and shows it: the first page's intent. */
    Intent start(String phone, String adId, Class<? extends Activity> page) {
        Wait.login(phone);
        userId = "u" + phone;
        VoiceRoutes.serveNext(adId);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<Float> loaded = new ArrayList<>();
        SpeechVoiceSdk.getAdManger().loadVoiceAd(host, new AdSlot.Builder().resourceId("").setUserId(userId).build(),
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
        SpeechVoiceSdk.getAdManger().showVoiceAd(host, told);
        Intent first = shadowOf(host).getNextStartedActivity();
        assertEquals(page.getName(), first.getComponent().getClassName());
        return first;
    }

    <T extends Activity> T show(String phone, String adId, Class<T> page) {
        return Robolectric.buildActivity(page, start(phone, adId, page)).setup().get();
    }

    /** The page this one opens next, built. */
    static <T extends Activity> T next(Activity from, Class<T> page) {
        Intent[] next = new Intent[1];
        Wait.until(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(page.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(page, next[0]).setup().get();
    }

    static SingleAdDetailResult detail(Intent intent) {
        return intent.getParcelableExtra("data");
    }

    /** The device can play this sound or video, this long. */
    static void playable(String url, int millis) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(millis, 0));
    }

    /** Reads aloud into the record button for this long. */
    static void record(Activity read, long millis) {
        View button = read.findViewById(R.id.xlx_voice_voice_image);
        Wait.until(button::isEnabled);
        button.performClick();
        long end = System.currentTimeMillis() + millis;
        Wait.until(() -> System.currentTimeMillis() > end);
        button.performClick();
    }

    /** The reward the SDK showed last, null before it shows one. */
    static String reward() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof RewardDialog ? ((RewardDialog) dialog).nameView.getText().toString() : null;
    }

    static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
