/*
 * Stand-in for the voice-read ad SDK's server (/v1/... on voice-api.example, see StubServer and SDKConstant.BASE_URL),
 * each reply computed from the request. Its replies are the SDK's form {code, msg, data} (code 200 = success).
 * It keeps the SDK's users (signed in by the media's app id and the media's user id, a token each), the ads it serves
 * (a table), each impression (logId: its ad, what the user did) and the live rooms' comments, and applies the rules:
 * a known app id to sign in, a token for everything after it, a daily number of ads per user, a reading must be
 * the ad's slogan (its recogniser hears as much of it as the recording is long), a task's seconds must have passed, a
 * screenshot must be a picture, a task left unfinished is offered again once, reports must name an impression of the
 * user. Which ad it serves is its own choice: a run's or a test's setting (serveNext), else its voice-read ads in turn.
 */
package stub;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stub.StubServer.map;

public class VoiceRoutes {

    public static final String HOST = "https://voice-api.example";
    /** The media apps that may use the SDK: app id to secret. */
    static final Map<String, String> APPS = Map.of("ddjb_voice", "ddjb_voice_secret");
    /** Ads one user may be served a day. */
    static final int DAILY_ADS = 20;
    /** Codes the SDK knows. */
    static final int NOT_SIGNED_IN = 8002, NO_IMPRESSION = 8003, READ_AGAIN = 8004, NO_MORE_ADS = 8007, NO_VOICE = 9000,
            BAD_APP = 4001, TOO_EARLY = 8010, BAD_SCREENSHOT = 8011;
    /** Seconds a live room must be watched. */
    static final int LIVE_SECONDS = 3;

    /** Seconds an experience task's app must be used, a browse task's page browsed. */
    static final int EXPERIENCE_SECONDS = 3, BROWSE_SECONDS = 3;
    /** An experience ad's task kind: reserve the app (no download). */
    static final int RESERVE_TASK = 2;
    /** An ad's entry page when it is not its introduction: the experience task's ask page, its inflated-reward
     * offer, the reservation, the offer to continue a task left unfinished. */
    static final int ENTRY_ASK = 1, ENTRY_INFLATION = 2, ENTRY_RESERVE = 3, ENTRY_CONTINUE = 4;
    /** Draws of a lottery (interact) task. */
    static final int DRAWS = 2;
    /** Characters of a slogan a reader reads aloud in a second: a shorter recording holds only the slogan's start. */
    static final int READ_CHARS_PER_SECOND = 5;
    /** The recording's format (16 kHz, mono, 16 bit): bytes a second. */
    static final int PCM_BYTES_PER_SECOND = 32000;

    /** One ad of the table: what its pages show and the task it sets; fields: more of its detail (the pages it opens). */
    record Ad(String adId, String name, String slogan, String advertType, int sloganType, int readFirst, int showType,
              int mode, float icpm, String packageName, int taskSeconds, Map<String, Object> fields) {
    }

    static final List<Ad> ADS = List.of(
            new Ad("v1001", "点点读书", "读书就上点点，好书天天免费看", "1", 1, 0, 1, 0, 30f, "com.example.book", 0, map()),
            new Ad("v1002", "点点外卖", "点点外卖，美食半小时送到家", "1", 4, 1, 1, 0, 25f, "com.example.food", 0, map()),
            new Ad("v1003", "点点视频", "点点视频，精彩不停", "0", 1, 0, 2, 0, 20f, "com.example.video", 0, map()),
            new Ad("v1004", "点点游戏", "点点游戏，好玩停不下来", "3", 1, 0, 1, 0, 60f, "com.example.game", EXPERIENCE_SECONDS,
                    map("experience", 1, "multipleReward", 1)),
            new Ad("v1005", "点点抽奖", "天天抽奖，好礼送不停", "4", 1, 0, 1, 0, 15f, "com.example.lottery", DRAWS, map()),
            new Ad("v1006", "点点直播", "点点直播，主播带你逛", "5", 1, 0, 1, 11, 35f, "com.example.live", LIVE_SECONDS,
                    map("livePageShowModel", 1)),
            new Ad("v1007", "点点资讯", "点点资讯，天下事一手掌握", "6", 1, 0, 1, 0, 10f, "com.example.news", BROWSE_SECONDS, map()),
            new Ad("v1008", "点点短剧", "点点短剧，一分钟一个故事", "0", 1, 0, 2, 0, 20f, "com.example.drama", 0,
                    map("videoShowType", 2)),
            new Ad("v1009", "点点相册", "点点相册，回忆都在这里", "1", 1, 0, 3, 0, 18f, "com.example.album", 0, map()),
            new Ad("v1010", "点点音乐", "点点音乐，好歌听不停", "1", 1, 0, 1, 0, 18f, "com.example.music", 0,
                    map("introduceFullScreen", true)),
            new Ad("v1011", "点点直播间", "点点直播间，好物限时抢", "5", 1, 0, 1, 0, 35f, "com.example.liveshop", LIVE_SECONDS, map()),
            new Ad("v1012", "点点商城", "点点商城，正品低价", "1", 1, 0, 1, 6, 22f, "com.example.mall", 0, map("pageShowModel", 2)),
            new Ad("v1013", "点点优选", "点点优选，好货优选", "1", 1, 0, 1, 6, 22f, "com.example.select", 0, map("pageShowModel", 1)),
            new Ad("v1014", "点点打卡", "点点打卡，每天进步一点点", "1", 1, 0, 1, 1, 16f, "com.example.clock", 0, map()),
            new Ad("v1015", "点点海报", "点点海报，一键做海报", "1", 1, 0, 1, 7, 16f, "com.example.poster", 0, map()),
            new Ad("v1016", "点点工具箱", "点点工具箱，手机好帮手", "1", 1, 0, 1, 0, 16f, "com.example.tools", 0,
                    map("appInfoShowType", "sdk")),
            new Ad("v1017", "点点消消乐", "点点消消乐，轻松一下", "3", 1, 0, 1, 0, 50f, "com.example.match", EXPERIENCE_SECONDS,
                    map("experience", 1, "multipleReward", 1, "readingNoReward", 1, "entry", ENTRY_ASK)),
            new Ad("v1018", "点点大作战", "点点大作战，组队开黑", "3", 1, 0, 1, 0, 50f, "com.example.battle", EXPERIENCE_SECONDS,
                    map("experience", 1, "multipleReward", 1, "expand", 1, "entry", ENTRY_INFLATION,
                            "increaseRewardConfig", map("increaseIcpm", 20f, "expiredCountdown", 600))),
            new Ad("v1019", "点点新游", "点点新游，预约领礼包", "3", 1, 0, 1, 0, 40f, "com.example.newgame", 0,
                    map("multipleReward", 1, "taskType", RESERVE_TASK, "entry", ENTRY_RESERVE)),
            new Ad("v1020", "点点记账", "点点记账，花钱心里有数", "3", 1, 0, 1, 0, 45f, "com.example.account", EXPERIENCE_SECONDS,
                    map("experience", 1, "multipleReward", 1, "screenshotTask", 1)),
            new Ad("v1021", "点点好物", "点点好物，抖音爆款", "2", 1, 0, 1, 0, 24f, "com.example.goods", 0, map()));
    /** The ads served to a user when no setting names one: the voice-read ones, in turn. */
    static final List<String> VOICE_ADS = List.of("v1001", "v1002", "v1003");
    /** The ads the server serves next, in order, before its turn of voice-read ads: a run's setting
     * (-Dserver.voiceAds=v1004,v1005) or a test's (serveNext). */
    static final java.util.Deque<String> NEXT = new java.util.ArrayDeque<>(
            List.of(System.getProperty("server.voiceAds", "").split(",")).stream().filter(a -> !a.isBlank()).toList());

    /** Serves these ads next (in order), to whoever asks first. */
    public static synchronized void serveNext(String... adIds) {
        NEXT.clear();
        NEXT.addAll(List.of(adIds));
    }

    /** What the SDK reported of the user's behaviour (events), last ones last. */
    public static List<String> events(String userId) {
        for (VoiceUser u : USERS.values()) {
            if (u.userId.equals(userId)) {
                return new ArrayList<>(u.events);
            }
        }
        return List.of();
    }

    static class VoiceUser {
        final String appId;
        final String userId;
        LocalDate day = LocalDate.now();
        int servedToday;
        int served;
        int micStatus = -1;
        final List<String> events = new ArrayList<>();

        VoiceUser(String appId, String userId) {
            this.appId = appId;
            this.userId = userId;
        }
    }

    static class Impression {
        final String logId = UUID.randomUUID().toString().replace("-", "");
        final VoiceUser user;
        final Ad ad;
        final long servedAt = System.currentTimeMillis();
        boolean read;
        int draws;
        long experienceStart;
        boolean downloaded;
        boolean installed;
        boolean rewarded;
        boolean givenUp;
        /** A task left unfinished is offered again once. */
        boolean continued;
        final List<String> reports = new ArrayList<>();

        Impression(VoiceUser user, Ad ad) {
            this.user = user;
            this.ad = ad;
        }
    }

    static final Map<String, VoiceUser> USERS = new HashMap<>();
    static final Map<String, VoiceUser> TOKENS = new HashMap<>();
    static final Map<String, Impression> IMPRESSIONS = new LinkedHashMap<>();
    static final Map<String, List<Map<String, Object>>> LIVE_COMMENTS = new HashMap<>();
    private static final Gson GSON = new Gson();
    // a silent MPEG-1 layer III frame (the ads' sounds)
    private static final byte[] SILENT_MP3 = silentMp3();
    // a 1x1 picture (the ads' pictures and icons)
    private static final byte[] PICTURE = java.util.Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR4nGP4/8DkPwAICAMTVGYFkAAAAABJRU5ErkJggg==");

    public static void register(StubServer s) {
        s.on("POST", "/v1/user/login", VoiceRoutes::login);
        s.on("POST", "/v1/device/get-check-package-name", r -> signed(r, u -> ok(map())));
        s.on("POST", "/v1/user/allow-mic-status", r -> signed(r, u -> {
            u.micStatus = data(r).getOrDefault("status", 0) instanceof Number n ? n.intValue() : 0;
            return ok(true);
        }));
        s.on("POST", "/v1/ad/single-ad", VoiceRoutes::singleAd);
        s.on("POST", "/v1/ad/get-advert-type-goods", VoiceRoutes::singleAd);
        s.on("POST", "/v1/ad/advert-check", r -> signed(r, u -> ok(today(u).servedToday < DAILY_ADS)));
        s.on("POST", "/v1/ad/page-config", r -> signed(r, u -> ok(map(
                "useWebLanding", 0, "noviceGuidance", u.served <= 1 ? 1 : 0,
                "spotVoice", map("showNewUserGuide", u.served <= 1, "microphoneHoldTime", 2),
                "volumeAdjusting", map("title", "调节音量", "tip", "该广告需要播放声音才能正常浏览，是否将音量调高到30%",
                        "btn", "确认", "cancelBtn", "不调整", "clientVolumeRate", 30, "isShow", 1)))));
        s.on("POST", "/v1/ad/install-again", r -> signed(r, u -> {
            for (Impression i : IMPRESSIONS.values()) {
                if (i.user == u && i.downloaded && !i.installed) {
                    return ok(map("packageName", i.ad.packageName(), "promptTiming", 1));
                }
            }
            return ok(Collections.emptyList());
        }));
        s.on("POST", "/v1/ad/over-page", r -> impression(r, i -> ok(overPage(i))));
        s.on("POST", "/v1/ad/upload-new", VoiceRoutes::uploadVoice);
        s.on("POST", "/v1/ad/voice-check", r -> impression(r, i -> {
            String heard = normal(String.valueOf(data(r).getOrDefault("voiceContent", "")));
            if (heard.isEmpty()) {
                return fail(NO_VOICE, "没有听到声音");
            }
            if (i.read) {
                return fail(READ_AGAIN, "请勿重复朗读");
            }
            boolean correct = heard.contains(normal(i.ad.slogan()));
            i.read |= correct;
            i.reports.add("voice-check " + correct);
            return ok(map("isVoiceCorrect", correct ? 1 : 0, "audio", ""));
        }));
        s.on("POST", "/v1/ad/reading-verify", r -> impression(r, i -> {
            i.read = true;
            i.reports.add("reading-verify");
            return ok(true);
        }));
        s.on("POST", "/v1/ad/interact-success", r -> impression(r, i -> {
            i.draws++;
            return ok(map("userTimes", i.draws, "needTimes", i.ad.taskSeconds(), "advertIsSuccess", i.draws >= i.ad.taskSeconds()));
        }));
        s.on("POST", "/v1/ad/browse-success-check", r -> impression(r, i -> elapsed(i, i.servedAt) >= i.ad.taskSeconds()
                ? ok(map()) : fail(TOO_EARLY, "浏览时间不足")));
        s.on("POST", "/v1/ad/live-success-check", r -> impression(r, i -> {
            long left = Math.max(0, i.ad.taskSeconds() - elapsed(i, i.servedAt));
            return ok(map("result", left == 0, "needSecond", left, "showPopup", left == 0 ? 1 : 0));
        }));
        s.on("POST", "/v1/ad/experience-advert-page", r -> impression(r, i -> ok(experiencePage(i))));
        s.on("POST", "/v1/ad/experience-start", r -> impression(r, i -> {
            i.experienceStart = System.currentTimeMillis();
            return ok(true);
        }));
        s.on("POST", "/v1/ad/task-success-check", VoiceRoutes::taskCheck);
        s.on("POST", "/v1/ad/notify-download-end", r -> impression(r, i -> {
            i.downloaded = true;
            return ok(true);
        }));
        s.on("POST", "/v1/ad/notify-install-success", r -> impression(r, i -> {
            i.installed = true;
            return ok(true);
        }));
        s.on("POST", "/v1/ad/check-has-install", r -> impression(r, i -> ok(i.installed)));
        s.on("POST", "/v1/live/get-data", VoiceRoutes::liveData);
        s.on("POST", "/v1/live/send-im-msg", r -> signed(r, u -> {
            Map<String, Object> d = data(r);
            List<Map<String, Object>> list = LIVE_COMMENTS.computeIfAbsent(String.valueOf(d.get("adId")), k -> new ArrayList<>());
            list.add(map("msgId", String.valueOf(list.size() + 1), "msgType", 1, "nickname", String.valueOf(d.get("nickname")),
                    "msg", String.valueOf(d.get("msg"))));
            return ok(true);
        }));
        // behaviour events: the event's name, and its parameters when it has any (e.g. "reading_page_view {skip=1}")
        s.on("POST", "/v1/behavior/event-report", r -> signed(r, u -> {
            Object params = data(r).get("params");
            String named = params instanceof Map<?, ?> m && !m.isEmpty() ? " " + m.toString().replaceAll("\\.0\\b", "") : "";
            u.events.add(data(r).get("event") + named);
            return ok(true);
        }));
        // reports of an impression: kept on it
        for (String path : new String[]{"/v1/ad/reward-report", "/v1/ad/reading-page-view-report", "/v1/ad/advert-detail-show",
                "/v1/ad/page-view-report", "/v1/ad/increase-reward-overdue", "/v1/ad/introduce-view-report",
                "/v1/ad/retained-view-report", "/v1/ad/retained-click-report", "/v1/ad/notify-download-start",
                "/v1/ad/notify-install-start", "/v1/ad/landing-success", "/v1/ad/click-open-success", "/v1/ad/click-up",
                "/v1/ad/task-time-incr", "/v1/ad/experience-close", "/v1/ad/experience-view-report", "/v1/ad/task-give-up",
                "/v1/device/advert-open-failed", "/v1/ad/live-start", "/v1/live/user-get-into", "/v1/live/up-click",
                "/v1/live/user-last-download", "/v1/live/live-in-voice-success", "/v1/ad/unread-exit", "/v1/ad/exclude-question",
                "/v1/ad/play-report", "/v1/ad/finish-report", "/v1/ad/app-info-report", "/v1/ad/advert-distribute"}) {
            String name = path.substring(path.lastIndexOf('/') + 1);
            s.on("POST", path, r -> impression(r, i -> {
                i.reports.add(name);
                return ok(true);
            }));
        }
        // reports of a user (no impression named)
        for (String path : new String[]{"/v1/device/check-result-report", "/v1/device/error", "/v1/ad/tag-report"}) {
            String name = path.substring(path.lastIndexOf('/') + 1);
            s.on("POST", path, r -> signed(r, u -> {
                u.events.add(name);
                return ok(true);
            }));
        }
        s.on("POST", "/v1/ad/task-give-up", r -> impression(r, i -> {
            i.givenUp = true;
            i.reports.add("task-give-up");
            return ok(true);
        }));
        // a reservation task is done by reserving: the user's last impression of the ad (its tagId)
        s.on("POST", "/v1/ad/reserved-proceed", r -> signed(r, u -> {
            Impression last = null;
            for (Impression i : IMPRESSIONS.values()) {
                last = i.user == u && ("tag_" + i.ad.adId()).equals(data(r).get("tagId")) ? i : last;
            }
            if (last == null || !Integer.valueOf(RESERVE_TASK).equals(last.ad.fields().get("taskType"))) {
                return fail(NO_IMPRESSION, "广告不存在");
            }
            last.rewarded = true;
            last.reports.add("reserved-proceed");
            return ok(map("iconUrl", HOST + "/v1/ad/picture?adId=" + last.ad.adId() + "&n=0", "adTitle", last.ad.name(),
                    "tipsThree", "上线后将通知您下载", "btnText", "我知道了"));
        }));
        s.on("GET", "/v1/ad/audio", r -> StubServer.file(SILENT_MP3));
        s.on("GET", "/v1/ad/picture", r -> StubServer.file(PICTURE));
        s.on("GET", "/v1/ad/apk", r -> ad(r.get("adId")) == null ? fail(NO_IMPRESSION, "广告不存在")
                : StubServer.file(StubServer.apk(ad(r.get("adId")).packageName(), ad(r.get("adId")).name())));
    }

    static StubServer.Reply ok(Object data) {
        return new StubServer.Reply(200, map("code", 200, "msg", "success", "data", data));
    }

    static StubServer.Reply fail(int code, String msg) {
        return new StubServer.Reply(200, map("code", code, "msg", msg));
    }

    /** The request's JSON "data" field (RequestParams.buildParams). */
    static Map<String, Object> data(StubServer.Request r) {
        try {
            Map<String, Object> d = GSON.fromJson(r.get("data"), new TypeToken<Map<String, Object>>() {
            }.getType());
            return d == null ? new HashMap<>() : d;
        } catch (RuntimeException e) {
            return new HashMap<>();
        }
    }

    static StubServer.Reply signed(StubServer.Request r, java.util.function.Function<VoiceUser, StubServer.Reply> then) {
        VoiceUser u = TOKENS.get(r.get("token"));
        return u == null ? fail(NOT_SIGNED_IN, "请先登录") : then.apply(u);
    }

    /** The user's impression the request names (logId), else a refusal. */
    static StubServer.Reply impression(StubServer.Request r, java.util.function.Function<Impression, StubServer.Reply> then) {
        return signed(r, u -> {
            Object logId = data(r).get("logId");
            Impression i = IMPRESSIONS.get(String.valueOf(logId));
            return i == null || i.user != u ? fail(NO_IMPRESSION, "广告不存在") : then.apply(i);
        });
    }

    static VoiceUser today(VoiceUser u) {
        if (!LocalDate.now().equals(u.day)) {
            u.day = LocalDate.now();
            u.servedToday = 0;
        }
        return u;
    }

    static Ad ad(String adId) {
        for (Ad ad : ADS) {
            if (ad.adId().equals(adId)) {
                return ad;
            }
        }
        return null;
    }

    static long elapsed(Impression i, long since) {
        return (System.currentTimeMillis() - since) / 1000;
    }

    /** Letters and digits only, for comparing what was read with the slogan. */
    static String normal(String text) {
        return text.replaceAll("[\\p{P}\\p{S}\\s]", "");
    }

    static StubServer.Reply login(StubServer.Request r) {
        Map<String, Object> d = data(r);
        String appId = String.valueOf(d.get("appId"));
        if (!String.valueOf(d.get("appSecret")).equals(APPS.get(appId))) {
            return fail(BAD_APP, "应用未授权");
        }
        String userId = String.valueOf(d.getOrDefault("userId", ""));
        boolean newUser = !USERS.containsKey(appId + "/" + userId);
        VoiceUser u = USERS.computeIfAbsent(appId + "/" + userId, k -> new VoiceUser(appId, userId));
        String token = UUID.randomUUID().toString();
        TOKENS.put(token, u);
        return ok(map("token", token, "newUser", newUser, "trackId", Integer.toHexString(u.hashCode()),
                "resourceName", "点点", "resourceLogo", HOST + "/logo.png", "checkPackage", 0));
    }

    /** One ad for the user while the day allows: an experience task the user left unfinished (offered once, to continue), else the
     * ad the server's setting names next, else the next voice-read ad. */
    static StubServer.Reply singleAd(StubServer.Request r) {
        return signed(r, u -> {
            if (today(u).servedToday >= DAILY_ADS) {
                return fail(NO_MORE_ADS, "今日广告已领完，明天再来");
            }
            for (Impression i : IMPRESSIONS.values()) {
                if (i.user == u && i.experienceStart > 0 && !i.rewarded && !i.givenUp && !i.continued) {
                    i.continued = true;
                    Map<String, Object> d = detail(i);
                    d.put("entry", ENTRY_CONTINUE);
                    return ok(d);
                }
            }
            String next;
            synchronized (VoiceRoutes.class) {
                next = NEXT.poll();
            }
            Ad ad = next != null && ad(next) != null ? ad(next) : ad(VOICE_ADS.get(u.served % VOICE_ADS.size()));
            u.served++;
            u.servedToday++;
            Impression i = new Impression(u, ad);
            IMPRESSIONS.put(i.logId, i);
            return ok(detail(i));
        });
    }

    static Map<String, Object> detail(Impression i) {
        Ad ad = i.ad;
        String audio = HOST + "/v1/ad/audio?adId=" + ad.adId();
        List<String> pictures = List.of(HOST + "/v1/ad/picture?adId=" + ad.adId() + "&n=1", HOST + "/v1/ad/picture?adId=" + ad.adId() + "&n=2");
        Map<String, Object> d = map("adId", ad.adId(), "logId", i.logId, "tagId", "tag_" + ad.adId(), "openLogId", i.logId,
                "adName", ad.name(), "adContent", ad.slogan(), "iconUrl", HOST + "/v1/ad/picture?adId=" + ad.adId() + "&n=0",
                "packageName", ad.packageName(), "advertType", ad.advertType(), "sloganType", ad.sloganType(),
                "readFirst", ad.readFirst(), "showType", ad.showType(), "mode", ad.mode(), "icpmOne", ad.icpm(),
                "titleId", "t_" + ad.adId(), "sloganId", "s_" + ad.adId(), "pageId", "p_" + ad.adId(),
                "sloganAudio", audio + "&part=slogan", "packetImgList", pictures,
                "playFirstShowClose", 2, "playFirstShowCloseTime", 3, "downloadUrl", HOST + "/v1/ad/apk?adId=" + ad.adId(),
                "downloadTipsText", "点我领奖励", "downloadTipsTextKeyWords", "领奖励", "downloadMethod", "0",
                "advertVoiceIntroduce", map("audio", audio + "&part=intro", "duration", 6,
                        "infoList", List.of(map("text", ad.name(), "timeLine", "0", "switchImg", false),
                                map("text", ad.slogan(), "timeLine", "3", "switchImg", true))),
                "advertVideoIntroduce", map("showType", ad.fields().getOrDefault("videoShowType", 1), "videoUrl", HOST + "/v1/ad/audio?adId=" + ad.adId() + "&part=video"),
                "readingTips", map("closeTipsTwo", "读完即可领取奖励", "closeWaitSecond", 3),
                "voicePlayTips", map("tips", "秒后可领取奖励", "tipsBold", "领取奖励"),
                "advertOpen", map("voiceUrl", audio + "&part=open"),
                "landingBackShow", map("downloadText", "继续下载", "exitText", "残忍离开"),
                "duplicatesExcludeQuestion", map("show", false),
                "advertInteract", map("needTimes", ad.taskSeconds(), "interacts",
                        List.of(map("url", HOST + "/v1/ad/lottery?adId=" + ad.adId(), "keywords", List.of("lottery-result")))),
                "browseUrl", HOST + "/v1/ad/page?adId=" + ad.adId(), "browseSeconds", ad.taskSeconds(),
                "advertLive", map("liveLink", "live://room/" + ad.adId(), "packageNames", List.of(ad.packageName()),
                        "unInstallTips", "请先安装直播应用"),
                "advertAppInfo", map("hasAdvertAppInfo", ad.fields().containsKey("appInfoShowType"),
                        "adAppInfoShowType", ad.fields().getOrDefault("appInfoShowType", ""), "appName", ad.name(), "appVersion", "1.0.0", "developer", "点点科技",
                        "permissionList", List.of(map("name", "存储", "desc", "保存下载的内容"))),
                "experience", ad.advertType().equals("3") ? 1 : 0, "closeTimes", 0, "closeMaxTimes", 1,
                "closeTips", "放弃后今天将无法再领取该奖励",
                "installTips", map("title", "安装提示", "installTip", "安装完成后返回领取奖励", "button", "去安装", "waitSecond", 3));
        ad.fields().forEach((k, v) -> {
            if (!k.equals("videoShowType") && !k.equals("appInfoShowType") && !k.equals("pageShowModel")) {
                d.put(k, v);
            }
        });
        return d;
    }

    static Map<String, Object> overPage(Impression i) {
        Ad ad = i.ad;
        return map("buttonMsg", "立即下载", "appButton", "下载" + ad.name(), "commonWords", List.of("主播好", "怎么下载", "有优惠吗"),
                "liveStream", HOST + "/v1/ad/audio?adId=" + ad.adId() + "&part=live",
                "pageShowModel", ad.fields().getOrDefault("pageShowModel", 1),
                "adIntroduce", ad.slogan(), "adName", ad.name(), "adTags", List.of(map("icon", "", "text", "官方")),
                "appIcon", HOST + "/v1/ad/picture?adId=" + ad.adId() + "&n=0", "appName", ad.name(), "chetTip", "说点什么…",
                "closeShowTime", 5, "requestTime", ad.taskSeconds(), "showClose", 0, "sponsorLogo", "",
                "imPollMilliseconds", 3000);
    }

    static Map<String, Object> experiencePage(Impression i) {
        Ad ad = i.ad;
        long left = i.experienceStart == 0 ? ad.taskSeconds() : Math.max(0, ad.taskSeconds() - elapsed(i, i.experienceStart));
        return map("adName", ad.name(), "adIntroduce", ad.slogan(), "sponsorLogo", "", "pageMode", 1, "delaySeconds", 3,
                "taskNeedSeconds", ad.taskSeconds(), "surplusNeedSeconds", left, "btnTipsShow", 1,
                "guideTip", "完成以下步骤即可获得${rewardName}", "advertTags", List.of("热门", "免费"),
                "guideList", List.of(map("title", "下载", "stepName", "第一步", "content", "1.下载并安装应用"),
                        map("title", "体验", "stepName", "第二步", "content", "2.打开应用体验" + ad.taskSeconds() + "秒"),
                        map("title", "领奖", "stepName", "第三步", "content", "3.返回领取奖励")),
                "experienceGuide", map("button", "继续体验${duration}秒", "continueButton", "继续体验${duration}秒",
                        "subButton", "直接领取${rewardName}", "subButtonClickType", 2, "subButtonClickTips", "还需体验${duration}秒",
                        "showGuideType", 1, "taskRequirement1", "打开应用", "taskRequirement2", "体验" + ad.taskSeconds() + "秒",
                        "guideTip", "返回本页即可领奖", "showGuideDuration", 2, "failureAnimationModifySeconds", 5),
                "prepareExperienceTips", "${appName}提醒您：请返回${appName}继续下一步哦！", "enterTip", "体验应用即可领取奖励",
                "voiceUrl", HOST + "/v1/ad/audio?adId=" + ad.adId() + "&part=enter", "giveUpQuitTip", "${rewardName}已被您放弃");
    }

    /** The form check of an experience task (seconds spent in its app since it was opened from the task page), or the
     * multipart screenshot of a screenshot task (a picture file). */
    static StubServer.Reply taskCheck(StubServer.Request r) {
        if (!r.params.containsKey("data")) {
            Map<String, byte[]> parts = parts(r);
            Impression i = IMPRESSIONS.get(new String(parts.getOrDefault("logId", new byte[0]), StandardCharsets.UTF_8));
            if (i == null || TOKENS.get(r.get("token")) != i.user) {
                return fail(NO_IMPRESSION, "广告不存在");
            }
            if (!isPicture(parts.get("file"))) {
                return fail(BAD_SCREENSHOT, "截图无效，请重新上传");
            }
            i.rewarded = true;
            i.reports.add("screenshot");
            return ok(map("errorType", 0));
        }
        return impression(r, i -> {
            long spent = i.experienceStart == 0 ? 0 : elapsed(i, i.experienceStart);
            long left = Math.max(0, i.ad.taskSeconds() - spent);
            i.rewarded |= i.experienceStart > 0 && left == 0;
            return ok(map("result", i.experienceStart > 0 && left == 0, "needSecond", i.experienceStart == 0 ? i.ad.taskSeconds() : left,
                    "tipsSecond", 3));
        });
    }

    /** The recorded voice (multipart PCM): the stand-in's recogniser hears as much of the ad's slogan as the recording
     * is long (READ_CHARS_PER_SECOND); an empty recording is nothing heard. */
    static StubServer.Reply uploadVoice(StubServer.Request r) {
        Map<String, byte[]> parts = parts(r);
        Impression i = IMPRESSIONS.get(new String(parts.getOrDefault("logId", new byte[0]), StandardCharsets.UTF_8));
        if (i == null || TOKENS.get(r.get("token")) != i.user) {
            return fail(NO_IMPRESSION, "广告不存在");
        }
        int length = parts.getOrDefault("file", new byte[0]).length;
        if (length == 0) {
            return fail(NO_VOICE, "没有听到声音");
        }
        String slogan = normal(i.ad.slogan());
        int chars = (int) Math.min(slogan.length(), (long) length * READ_CHARS_PER_SECOND / PCM_BYTES_PER_SECOND);
        return ok(map("voiceContent", slogan.substring(0, chars)));
    }

    /** A multipart/form-data body's parts by name (the bytes of each). */
    static Map<String, byte[]> parts(StubServer.Request r) {
        Map<String, byte[]> parts = new HashMap<>();
        String type = "";
        for (Map.Entry<String, String> h : r.headers.entrySet()) {
            type = h.getKey().equalsIgnoreCase("Content-Type") ? h.getValue() : type;
        }
        int at = type.indexOf("boundary=");
        if (at < 0) {
            return parts;
        }
        // ISO-8859-1 keeps one char per byte
        String body = new String(r.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split("--" + type.substring(at + 9).replace("\"", ""))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (head > 0 && name.find() && name.start() < head) {
                String content = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
                parts.put(name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        return parts;
    }

    /** A PNG or JPEG file. */
    static boolean isPicture(byte[] file) {
        return file != null && file.length > 8 && ((file[0] & 0xff) == 0x89 && file[1] == 'P' && file[2] == 'N' && file[3] == 'G'
                || (file[0] & 0xff) == 0xFF && (file[1] & 0xff) == 0xD8);
    }

    /** The live room's viewers and the comments after the one the client has. */
    static StubServer.Reply liveData(StubServer.Request r) {
        return signed(r, u -> {
            Map<String, Object> d = data(r);
            String adId = String.valueOf(d.get("adId"));
            int after = 0;
            try {
                after = Integer.parseInt(String.valueOf(d.getOrDefault("maxMsgId", "0")));
            } catch (NumberFormatException ignored) {
            }
            List<Map<String, Object>> all = LIVE_COMMENTS.getOrDefault(adId, List.of());
            List<Map<String, Object>> newer = new ArrayList<>();
            for (int k = all.size() - 1; k >= after && k >= 0; k--) {
                newer.add(all.get(k));
            }
            int viewers = 0;
            for (Impression i : IMPRESSIONS.values()) {
                viewers += i.ad.adId().equals(adId) ? 1 : 0;
            }
            return ok(map("imPollMilliseconds", 3000, "numMap", map("userNum", viewers), "imList", newer));
        });
    }

    private static byte[] silentMp3() {
        // MPEG-1 layer III, 128 kbit/s, 44.1 kHz, no padding: 417 bytes a frame, its data all zero (silence)
        byte[] frame = new byte[417];
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) 0xFB;
        frame[2] = (byte) 0x90;
        frame[3] = (byte) 0x64;
        byte[] out = new byte[frame.length * 4];
        for (int k = 0; k < 4; k++) {
            System.arraycopy(frame, 0, out, k * frame.length, frame.length);
        }
        return out;
    }
}
