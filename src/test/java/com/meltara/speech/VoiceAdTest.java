package com.meltara.speech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.lorneria.ddjb.Wait;
import com.meltara.speech.dialog.RewardDialog;
import com.meltara.speech.dialog.ScreenshotFailDialog;
import com.meltara.speech.dialog.TaskRetainDialog;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.AdSlot;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.entrance.SimpleVoiceAdListener;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdLoadListener;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceAppInfoActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceAppPermissionActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceBrowseWebViewActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceClockLandingActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceClockPopupWindowLandingActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceIntroduceWebViewActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveAdActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveVideoStyle1Activity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardInflationEnterActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardLandingActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardReservedActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardSingleActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardSingleEnterActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardMissionContinueActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoicePopupFuzzyLandingActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoicePopupWhiteLandingActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceTiktokMallIntroduceActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceUploadPictureActivity;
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
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.ArrayList;
import java.util.List;

import stub.StubServer;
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

    /** An over page the live room can't read (its data a text, not the room's) is a failed load: the room says so and
     * offers to load again, rather than waiting on its loading dialog. */
    @Test
    public void theLiveRoomSaysWhenItsDataIsUnreadable() {
        Intent first = start("13970000011", "v1006", SpeechVoiceLiveVideoStyle1Activity.class);
        StubServer server = StubServer.start();
        server.on("POST", "/v1/ad/over-page", r -> StubServer.file("{\"code\":200,\"msg\":\"success\",\"data\":\"维护中\"}".getBytes(StandardCharsets.UTF_8)));
        try {
            Robolectric.buildActivity(SpeechVoiceLiveVideoStyle1Activity.class, first).setup();
            Wait.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.xlx_voice_tv_title) instanceof TextView title
                    && "加载失败".equals(title.getText().toString()));
        } finally {
            VoiceRoutes.register(server);
        }
    }

    /** The landing pages the ad's mode selects after the reading (pop-ups white and blurred, clock, clock pop-up):
     * each downloads the ad's app for the system installer, and its close button ends the ad. */
    @Test
    public void landingPagesDownloadTheAppThenEndTheAd() {
        String[][] ads = {{"v1012", SpeechVoicePopupWhiteLandingActivity.class.getName()},
                {"v1013", SpeechVoicePopupFuzzyLandingActivity.class.getName()},
                {"v1014", SpeechVoiceClockLandingActivity.class.getName()},
                {"v1015", SpeechVoiceClockPopupWindowLandingActivity.class.getName()}};
        for (int k = 0; k < ads.length; k++) {
            told.events.clear();
            Intent next = landing("139700001" + (20 + k), ads[k][0]);
            assertEquals(ads[k][1], next.getComponent().getClassName());
            Activity page = Robolectric.buildActivity(landingClass(ads[k][1]), next).setup().get();
            page.findViewById(R.id.xlx_voice_tv_download).performClick();
            assertEquals(Uri.fromFile(new File(page.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "com.example." + PACKAGES[k] + ".apk")),
                    installer().getData());
            page.findViewById(R.id.xlx_voice_iv_close).performClick();
            assertEquals(List.of("reward " + (k < 2 ? 22 : 16), "close"), told.events);
        }
    }

    static final String[] PACKAGES = {"mall", "select", "clock", "poster"};

    /** The app-info landing page: the app's permissions on their page, whose button downloads it; then the ad ends. */
    @Test
    public void theAppInfoPageListsPermissionsAndDownloads() {
        Intent next = landing("13970000030", "v1016");
        SpeechVoiceAppInfoActivity info = Robolectric.buildActivity(SpeechVoiceAppInfoActivity.class, next).setup().get();
        assertEquals("版本 1.0.0  开发者 点点科技", text(info, R.id.xlx_voice_tv_ad_content));
        info.findViewById(R.id.xlx_voice_tv_permission).performClick();
        SpeechVoiceAppPermissionActivity permissions = next(info, SpeechVoiceAppPermissionActivity.class);
        RecyclerView list = permissions.findViewById(R.id.xlx_voice_rv_permission);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals("存储", ((TextView) list.getChildAt(0).findViewById(R.id.xlx_voice_tv_permission_name)).getText().toString());
        permissions.findViewById(R.id.xlx_voice_tv_confirm).performClick();
        assertTrue(permissions.isFinishing());
        installer();
        assertEquals("安装", text(info, R.id.xlx_voice_tv_download));
        info.findViewById(R.id.xlx_voice_iv_close).performClick();
        assertEquals(List.of("reward 16", "close"), told.events);
    }

    /** The experience task (after the reading): download, install, open the app; back too early the guide says how
     * long is left and leaving is asked about; the task left unfinished is offered again (mission continue), and once
     * its time is done the server agrees and it pays. */
    @Test
    public void theExperienceTaskPaysOnceItsTimeIsDone() {
        ActivityController<SpeechVoiceMultipleRewardLandingActivity> page = Robolectric.buildActivity(
                SpeechVoiceMultipleRewardLandingActivity.class, landing("13970000040", "v1004")).setup();
        SpeechVoiceMultipleRewardLandingActivity task = page.get();
        TextView button = task.findViewById(R.id.xlx_voice_download_button);
        Wait.until(() -> "立即下载".contentEquals(button.getText()));
        button.performClick();
        installer();
        installed("com.example.game");
        Dialog install = ShadowDialog.getLatestDialog();
        install.findViewById(R.id.xlx_voice_tv_confirm).performClick();
        assertEquals("com.example.game", shadowOf(task).getNextStartedActivity().getPackage());

        // back at once: not yet
        page.pause().stop().restart().start().resume();
        Wait.until(() -> task.guideDialog != null && task.guideDialog.isShowing() && task.guideDialog.failureAnimatorSet != null);
        assertTrue(texts(task.guideDialog.getWindow().getDecorView()).contains("[剩余3秒][继续体验3秒]"));
        task.guideDialog.dismiss();
        Wait.until(() -> task.closeImg.canClose);
        task.closeImg.performClick();
        Dialog quit = ShadowDialog.getLatestDialog();
        assertTrue(texts(quit.getWindow().getDecorView()).contains("[只需再体验3秒即可获得300金币]"));
        quit.findViewById(R.id.xlx_voice_tv_exit).performClick();
        assertEquals(List.of("reward 60", "close"), told.events);

        // offered again: continue, open the app, use it for its seconds
        Activity offer = show("13970000040", null, SpeechVoiceMultipleRewardMissionContinueActivity.class);
        assertEquals("300金币", text(offer, R.id.xlx_voice_tv_reward));
        offer.findViewById(R.id.xlx_voice_tv_confirm).performClick();
        ActivityController<SpeechVoiceMultipleRewardLandingActivity> again = Robolectric.buildActivity(
                SpeechVoiceMultipleRewardLandingActivity.class, nextIntent(offer)).setup();
        TextView go = again.get().findViewById(R.id.xlx_voice_download_button);
        Wait.until(() -> "去体验领奖励".contentEquals(go.getText()));
        go.performClick();
        assertEquals("com.example.game", shadowOf(again.get()).getNextStartedActivity().getPackage());
        long end = System.currentTimeMillis() + 3000;
        Wait.until(() -> System.currentTimeMillis() > end);
        again.pause().stop().restart().start().resume();
        Wait.until(() -> reward() != null);
        assertEquals("300金币", reward());
        again.get().closeImg.performClick();
        assertEquals(List.of("reward 60", "close", "reward 60", "close"), told.events);
    }

    /** The experience task's other entry pages: its ask page (no reading reward), whose task, left, asks whether
     * to keep at it, and given up brings another ad: the inflated-reward offer, into the task; the reservation,
     * which pays once the server took it. */
    @Test
    public void theExperienceEntryPagesLeadToTheirTasks() {
        Activity ask = show("13970000041", "v1017", SpeechVoiceMultipleRewardSingleEnterActivity.class);
        VoiceRoutes.serveNext("v1018");
        assertEquals("点点消消乐", text(ask, R.id.xlx_voice_tv_title));
        ask.findViewById(R.id.xlx_voice_tv_confirm).performClick();
        SpeechVoiceMultipleRewardSingleActivity single = next(ask, SpeechVoiceMultipleRewardSingleActivity.class);
        Wait.until(() -> single.closeImg.canClose && single.pageInfo != null);
        single.closeImg.performClick();
        Dialog retain = ShadowDialog.getLatestDialog();
        assertEquals(TaskRetainDialog.class, retain.getClass());
        retain.findViewById(R.id.xlx_voice_confirm_click).performClick();
        assertTrue(!retain.isShowing() && !single.isFinishing());
        single.closeImg.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.xlx_voice_tv_exit).performClick();

        // another ad instead: its inflated reward, then its task
        Activity inflation = next(single, SpeechVoiceMultipleRewardInflationEnterActivity.class);
        assertTrue(single.isFinishing());
        assertEquals("奖励已被您放弃，正在重新获取语音红包", ShadowToast.getTextOfLatestToast());
        Wait.until(() -> "350".equals(text(inflation, R.id.xlx_voice_tv_reward_count)));
        inflation.findViewById(R.id.xlx_voice_tv_confirm).performClick();
        SpeechVoiceMultipleRewardLandingActivity task = next(inflation, SpeechVoiceMultipleRewardLandingActivity.class);
        assertEquals(View.VISIBLE, task.expandCountDownLayout.getVisibility());
        Wait.until(() -> task.closeImg.canClose && task.pageInfo != null);
        task.closeImg.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.xlx_voice_iv_back).performClick();
        assertEquals(List.of("close"), told.events);

        Activity reserve = show("13970000042", "v1019", SpeechVoiceMultipleRewardReservedActivity.class);
        reserve.findViewById(R.id.xlx_voice_tv_confirm).performClick();
        Wait.until(() -> told.events.contains("reward 40"));
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("预约成功，上线后将第一时间通知您", ((TextView) done.findViewById(R.id.xlx_voice_tv_introduce)).getText().toString());
        Wait.until(() -> told.events.size() == 3);
        assertEquals(List.of("close", "reward 40", "close"), told.events);
    }

    /** The screenshot task (after the reading): with the app installed and opened, its upload page; a file that is
     * no picture is refused (the picture is cleared), a screenshot is accepted by the server and pays. */
    @Test
    public void theScreenshotTaskPaysForAScreenshot() {
        SpeechVoiceMultipleRewardLandingActivity task = Robolectric.buildActivity(SpeechVoiceMultipleRewardLandingActivity.class,
                landing("13970000043", "v1020")).setup().get();
        TextView button = task.findViewById(R.id.xlx_voice_download_button);
        Wait.until(() -> "立即下载".contentEquals(button.getText()));
        button.performClick();
        installer();
        installed("com.example.account");
        ShadowDialog.getLatestDialog().findViewById(R.id.xlx_voice_tv_confirm).performClick();
        // the app opens for its screenshot, and the upload page waits for it
        assertEquals("com.example.account", shadowOf(task).getNextStartedActivity().getPackage());
        SpeechVoiceUploadPictureActivity upload = next(task, SpeechVoiceUploadPictureActivity.class);

        pick(upload, 1, "not a picture".getBytes());
        upload.findViewById(R.id.xlx_voice_tv_confirm).performClick();
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof ScreenshotFailDialog);
        Dialog refused = ShadowDialog.getLatestDialog();
        assertEquals("截图无效，请重新上传", ((TextView) refused.findViewById(R.id.xlx_voice_tv_tips_one)).getText().toString());
        refused.findViewById(R.id.xlx_voice_iv_close).performClick();
        assertEquals(null, upload.pictureUri);

        pick(upload, 2, Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR4nGP4/8DkPwAICAMTVGYFkAAAAABJRU5ErkJggg=="));
        upload.findViewById(R.id.xlx_voice_tv_confirm).performClick();
        Wait.until(() -> told.events.contains("close"));
        assertEquals(List.of("reward 45", "reward 45", "close"), told.events);
    }

    /** The user picks the gallery's picture number n (these bytes) in the picker the page opened. */
    static void pick(Activity page, int n, byte[] bytes) {
        page.findViewById(R.id.xlx_voice_tv_choose).performClick();
        Intent picker = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        Uri picture = Uri.parse("content://gallery.example/pictures/" + n);
        shadowOf(page.getContentResolver()).registerInputStreamSupplier(picture, () -> new ByteArrayInputStream(bytes));
        shadowOf(page).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picture));
    }

    /** The goods introduction (advert type 2): its voice over the goods, twice as its two pages, then the landing. */
    @Test
    public void theGoodsIntroductionLeadsToTheLanding() {
        Activity goods = show("13970000044", "v1021", SpeechVoiceTiktokMallIntroduceActivity.class);
        assertEquals("点点好物", text(goods, R.id.xlx_voice_tv_ad_name));
        ShadowDialog.getLatestDialog().findViewById(R.id.xlx_voice_tv_confirm).performClick();
        SpeechVoiceTiktokMallIntroduceActivity second = next(goods, SpeechVoiceTiktokMallIntroduceActivity.class);
        Wait.until(() -> second.overPageResult != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.xlx_voice_tv_confirm).performClick();
        next(second, SpeechWebLocationActivity.class).findViewById(R.id.xlx_voice_iv_close).performClick();
        assertEquals(List.of("close"), told.events);
    }

    /** The device now has this app, with its launcher page. */
    static void installed(String packageName) {
        ComponentName main = new ComponentName(packageName, packageName + ".MainActivity");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, launcher);
    }

    static Intent nextIntent(Activity from) {
        Intent[] next = new Intent[1];
        Wait.until(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            sb.append('[').append(((TextView) v).getText()).append(']');
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                sb.append(texts(((android.view.ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /** Shows the ad, past its voice introduction, and reads its slogan whole: the intent of the page after. */
    Intent landing(String phone, String adId) {
        Activity intro = show(phone, adId, SpeechVoiceSloganIntroduceActivity.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.xlx_voice_tv_confirm).performClick();
        Activity read = next(intro, SpeechVoiceSloganReadActivity.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        record(read, 3000);
        Intent[] next = new Intent[1];
        Wait.until(() -> (next[0] = shadowOf(read).getNextStartedActivity()) != null);
        return next[0];
    }

    @SuppressWarnings("unchecked")
    static Class<? extends Activity> landingClass(String name) {
        try {
            return (Class<? extends Activity>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The downloaded apk, handed to the system installer. */
    static Intent installer() {
        Intent[] install = new Intent[1];
        Wait.until(() -> (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        return install[0];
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
        if (adId != null) {
            VoiceRoutes.serveNext(adId);
        }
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

    /** The page this one opens next, built (what the system opens meanwhile, installer or apps, passes by). */
    static <T extends Activity> T next(Activity from, Class<T> page) {
        Intent[] next = new Intent[1];
        Wait.until(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null && next[0].getComponent() != null
                && next[0].getComponent().getPackageName().equals(from.getPackageName()));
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
