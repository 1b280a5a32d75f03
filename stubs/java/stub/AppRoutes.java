/*
 * Stand-in for the app's backend (see StubServer): the /api/v2 and /api/v3 routes, each reply computed from
 * StubState and the request.
 */
package stub;

import static stub.StubServer.fail;
import static stub.StubServer.map;
import static stub.StubServer.ok;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AppRoutes {

    /** The task centre's tasks: id, title, description, coins, coupons. */
    static final Object[][] TASKS = {
            {10, "每日签到", "连续签到领现金红包", 0, 0},
            {1, "邀请好友", "好友助力领现金", 500, 1},
            {2, "绑定手机号", "绑定后账号更安全", 300, 0},
            {3, "开启签到提醒", "每天提醒你签到领钱", 200, 0},
            {4, "幸运大转盘", "每天抽奖领金币", 0, 0},
            {6, "看广告赚金币", "看完视频领金币", 100, 0},
            {7, "看短视频", "看视频领金币", 0, 0},
            {8, "看资讯", "阅读资讯领金币", 0, 0},
            {11, "看视频领金币", "完整看完视频可领取", 300, 1},
            {13, "看快手视频领金币", "完整看完视频可领取", 200, 1},
            {15, "语音红包", "读出广告语领红包", 0, 1},
            {21, "看看专区", "浏览页面领金币", 0, 0},
            {25, "截图任务", "完成截图任务领高额奖励", 0, 0},
            {27, "下载试玩", "下载App试玩60秒领奖励", 800, 2},
            {30, "应用试玩", "安装App并体验60秒", 1000, 2},
            {31, "体验App", "打开App体验60秒", 1000, 2},
            {9, "语音试玩", "按提示试玩领金币", 0, 0},
            {14, "关注抖音号", "每关注一个抖音号领金币", 0, 0},
            {16, "阿里官方红包试玩", "领红包试玩领金币", 0, 0},
            {17, "阿里外卖点外卖", "保存小程序码点外卖", 0, 0},
            {18, "美团外卖点外卖", "领外卖红包点外卖", 0, 0},
            {22, "看百度视频", "看完5个视频领金币", 300, 0},
            {23, "看小视频", "看小视频满10分钟领金币", 300, 0},
            {24, "看百度资讯", "读完5篇资讯领金币", 300, 0},
            {26, "看头条资讯", "读完5篇资讯领金币", 300, 0},
    };

    /** Tasks done again and again: times a day, and seconds to wait between two (the row counts down meanwhile). */
    static final Map<Integer, int[]> REPEAT = Map.of(6, new int[]{5, 300}, 11, new int[]{5, 600}, 13, new int[]{5, 600},
            27, new int[]{1, 0}, 30, new int[]{1, 0}, 31, new int[]{1, 0});
    /** Tasks done once: hidden once claimed. */
    static final List<Integer> ONCE = List.of(2, 3);
    /** The small-video task (23): seconds on the small-video tab today that finish it. */
    static final int MINI_SECONDS = 600;

    /** The download trial (27): the part paid when the ad's app is installed; the rest after playing PLAY_SECONDS. */
    static final int TRIAL_INSTALL_COIN = 200;
    static final int PLAY_SECONDS = 60;
    /** The app the trials' ads offer. */
    static final String TRIAL_APP = "试玩App";

    /** The 7-level challenge, level by level: coins, fragments, coupons, whether an ad is watched first. */
    static final String[] BARRIER_FRAGMENT = {"0.5", "0", "0.5", "0", "0.5", "0", "1"};
    static final int[] BARRIER_COUPON = {0, 1, 0, 1, 0, 1, 2};
    static final int[] BARRIER_COIN = {50, 50, 80, 80, 100, 100, 200};
    static final int[] BARRIER_AD = {0, 0, 1, 0, 1, 0, 0};

    /** The lucky bag: bags a day, hours between two, and what one holds. */
    static final int POCKETS_A_DAY = 4;
    static final int POCKET_HOURS = 3;
    static final int POCKET_COIN = 188;
    static final int POCKET_COUPON = 1;

    /** What the task centre keeps per user beside StubState's ledger; the day's counts start again each day. */
    static class Day {
        LocalDate day = LocalDate.now();
        /** Ad type to the reward videos of that type watched to their end today. */
        final Map<Integer, Integer> ads = new HashMap<>();
        /** Task id to the times it was done today, and when it was done last. */
        final Map<Integer, Integer> done = new HashMap<>();
        final Map<Integer, LocalDateTime> last = new HashMap<>();
        /** Tickets earned by clicking a trial ad, to the task they are for. */
        final Map<String, Integer> clicks = new HashMap<>();
        /** Lucky bags opened today, and when the last one was. */
        int pockets;
        LocalDateTime pocketAt;
        /** The download trial: the app installed after the click, the play part owed, seconds played, the play under way. */
        boolean installed;
        boolean owed;
        long played;
        String playTicket = "";
        LocalDateTime playStart;
        /** A voice ad's ticket, once taken, to the reward steps (stepnum) it has paid. */
        final Map<String, Set<String>> voiceSteps = new HashMap<>();
    }

    static final Map<StubState.User, Day> DAYS = new HashMap<>();

    static Day day(StubState.User u) {
        Day d = DAYS.computeIfAbsent(u, k -> new Day());
        if (!LocalDate.now().equals(d.day)) {
            d.day = LocalDate.now();
            d.ads.clear();
            d.done.clear();
            d.pockets = 0;
        }
        return d;
    }

    /** Test hook: time goes by for the user's lucky bag, the turns of repeated tasks and the trial app being played. */
    public static void timePasses(StubState.User u, Duration d) {
        Day day = day(u);
        day.last.replaceAll((id, t) -> t.minus(d));
        day.pocketAt = day.pocketAt == null ? null : day.pocketAt.minus(d);
        day.playStart = day.playStart == null ? null : day.playStart.minus(d);
    }

    static void register(StubServer s) {
        StubState st = s.state;

        s.on("GET", "/app/check/updates", r -> ok(map(
                "checked", st.agreementChecked,
                "version", st.version,
                "download", UserRoutes.download(s, st.version),
                "release", "1.1." + (st.version - 110),
                "description", st.version > 114 ? "新版本 1.1." + (st.version - 110) : "已是最新版本",
                "mode", st.updateMode)));

        s.on("POST", "/auth/jiguang", r -> {
            // the one-key login token carries the verified phone number before its first dot
            String code = r.get("code");
            int dot = code.indexOf('.');
            if (dot <= 0) {
                return fail(42201, "一键登录失败，请换个方式登录");
            }
            StubState.User user = st.userOfPhone(code.substring(0, dot), r.get("referrer"));
            return ok(map("access_token", st.issueToken(user), "token_type", "Bearer"));
        });

        s.on("POST", "/auth/sms", r -> {
            if (!r.get("phone").matches("1\\d{10}")) {
                return fail(42201, "手机号格式不正确");
            }
            st.sendSms(r.get("phone"));
            return ok(map("expires", 300));
        });

        s.on("POST", "/auth/phone", r -> {
            if (!st.checkSms(r.get("phone"), r.get("code"))) {
                return fail(42201, "验证码错误");
            }
            return ok(map("access_token", st.issueToken(st.userOfPhone(r.get("phone"))), "token_type", "Bearer"));
        });

        s.on("POST", "/member/phone", r -> {
            if (r.user == null) {
                return fail(401, "请先登录");
            }
            if (!st.checkSms(r.get("phone"), r.get("code"))) {
                return fail(42201, "验证码错误");
            }
            return st.bindPhone(r.user, r.get("phone")) ? ok(map("has_phone", 1)) : fail(42201, "该手机号已绑定其他账号");
        });

        // WeChat's server (open.weixin.example): the code WeChat hands the app when its user agrees to sign in
        s.on("GET", "/connect/oauth2/authorize", r -> r.get("account").isEmpty()
                ? fail(40029, "invalid account") : ok(map("code", st.issueWechatCode(r.get("account")))));

        s.on("POST", "/auth/wechat", r -> {
            String account = st.takeWechatCode(r.get("code"));
            if (account == null) {
                return fail(42201, "微信登录失败，请重试");
            }
            return ok(map("access_token", st.issueToken(st.userOfWechat(account, r.get("referrer"))), "token_type", "Bearer"));
        });

        s.on("POST", "/member/wechat", r -> {
            if (r.user == null) {
                return fail(401, "请先登录");
            }
            String account = st.takeWechatCode(r.get("code"));
            if (account == null) {
                return fail(42201, "微信授权失败，请重试");
            }
            return st.bindWechat(r.user, account) ? ok(map("has_wechat", 1)) : fail(42201, "该微信已绑定其他账号");
        });

        s.on("GET", "/member/profile", r -> {
            StubState.User u = r.user;
            if (u == null) {
                return fail(401, "请先登录");
            }
            return ok(map(
                    "uuid", u.uuid,
                    "nickname", u.nickname,
                    "avatar", UserRoutes.avatarOf(u),
                    "point", u.point,
                    "balance", u.balance(),
                    "total_point", u.totalPoint,
                    "today_point", u.todayPoint,
                    "fragment", u.fragment.toPlainString(),
                    "fragment_quota", u.fragmentQuota,
                    "ticket", u.coupon,
                    "has_wechat", u.wechat ? 1 : 0,
                    "has_phone", u.phone.isEmpty() ? 0 : 1,
                    "has_ecpm", u.ecpm ? 1 : 0));
        });

        // the user segment the ad mediation is told about
        s.on("GET", "/ads/action/init", r -> ok(r.user == null
                ? map("user_type", "guest")
                : map("user_type", "member", "uuid", String.valueOf(r.user.uuid), "total_point", String.valueOf(r.user.totalPoint))));

        // ads: an ad unit per ad class and type, each load numbered by its tid
        s.on("GET", "/ads/action/load", r -> {
            int cls = r.getInt("class");
            String kind = cls == 10000 ? "reward" : cls == 10001 ? "interstitial" : cls == 10002 ? "native" : null;
            if (kind == null) {
                return fail(40303, "没有可用的广告");
            }
            return ok(map("aid", "gm_" + kind + "_" + r.getInt("type"), "tid", st.nextTid(), "channel", 0));
        });
        // the app a GroMore download ad advertises (the trial tasks' ad), its installer made for the package and label
        s.on("GET", "/gromore/apk", r -> r.get("package").isEmpty() ? fail(40004, "没有该应用")
                : StubServer.file(StubServer.apk(r.get("package"), r.get("label"))));
        s.on("GET", "/ads/action/showed", r -> ok(map("tid", r.get("tid"))));
        s.on("GET", "/ads/action/clicked", r -> ok(map("tid", r.get("tid"))));
        s.on("POST", "/ad/err", r -> {
            System.out.println("[StubServer] ad error " + r.get("code") + " " + r.get("error"));
            return ok(map());
        });
        // a reward video watched to its end pays the reward its ticket stands for (double reward, help video, ...)
        s.on("GET", "/ads/action/completed", r -> {
            int type = r.getInt("type");
            if (r.user != null) {
                day(r.user).ads.merge(type, 1, Integer::sum);
            }
            if (type != 1 && type != 8 && type != 9 && type != 12) {
                return ok(map("tid", r.get("tid")));
            }
            if (r.user == null) {
                return fail(401, "请先登录");
            }
            StubState.Ticket t = st.takeTicket(r.user, r.get("ticket"));
            if (t == null) {
                return fail(42201, "奖励已领取");
            }
            r.user.pay(t.coin, t.coupon, BigDecimal.ZERO, "视频奖励");
            return ok(map("reward", t.coin, "coupon", t.coupon));
        });
        // clicking a trial video ad earns the ticket that claims the task's reward
        s.on("GET", "/videodown/click", r -> {
            if (r.user == null) {
                return fail(401, "请先登录");
            }
            Object[] task = task(r.getInt("id"));
            String ticket = st.issueTicket(r.user, task == null ? 0 : (int) task[3], task == null ? 0 : (int) task[4]);
            day(r.user).clicks.put(ticket, r.getInt("id"));
            return ok(map("ticket", ticket));
        });

        // the voice-read ad (task 15): a ticket before the ad, then each of its rewards (the reading, step 1, and a
        // multiple reward's step 2), paid once a step, from the ad's icpm:
        // half of 10000 coins per 1000 icpm, and coupons (half of 800 per 1000) when the icpm is above 10
        s.on("GET", "/voice/index", r -> r.user == null ? fail(401, "请先登录")
                : ok(map("ticket", st.issueTicket(r.user, 0, 0))));
        s.on("POST", "/voice/index", r -> {
            if (r.user == null) {
                return fail(401, "请先登录");
            }
            if (!r.get("sign").equals(md5(r.get("tagid") + r.get("icpm")))) {
                return fail(42201, "签名错误");
            }
            Set<String> steps = day(r.user).voiceSteps.get(r.get("ticket"));
            if (steps == null && st.takeTicket(r.user, r.get("ticket")) != null) {
                day(r.user).voiceSteps.put(r.get("ticket"), steps = new HashSet<>());
            }
            if (steps == null || !steps.add(r.get("stepnum"))) {
                return fail(42201, "奖励已领取");
            }
            float icpm = Float.parseFloat(r.get("icpm"));
            int coin = Math.round(icpm * 5);
            int coupon = icpm > 10 ? Math.round(icpm * 0.4f) : 0;
            r.user.pay(coin, coupon, BigDecimal.ZERO, "语音红包");
            return ok(map("coin", coin, "coupon", coupon, "message", "语音红包 +" + coin + "金币"));
        });

        // the task centre
        StubServer.Route zhuan = r -> ok(map(
                "banner", List.of(
                        map("imgurl", "", "sdk", "duoliang", "url", ""),
                        map("imgurl", "", "sdk", "web", "url", "https://site.example/activity")),
                "items", taskItems(r.user)));
        s.on("GET", "/zhuan/index", zhuan);
        s.on("POST", "/zhuan/index", zhuan);

        // claiming a finished task pays it; the reward may be doubled once through a reward video (the ticket)
        s.on("POST", "/zhuan/done", r -> {
            if (r.user == null) {
                return fail(401, "请先登录");
            }
            Object[] task = task(r.getInt("id"));
            int state = task == null ? 0 : taskState(r.user, (int) task[0]);
            if (state != 1) {
                return fail(42201, state == 2 ? "奖励已领取" : "任务还未完成");
            }
            int coin = (int) task[3];
            int coupon = (int) task[4];
            r.user.tasks.put((int) task[0], 2);
            r.user.pay(coin, coupon, BigDecimal.ZERO, String.valueOf(task[1]));
            return ok(map("double", coin > 0 ? 1 : 0, "coin", coin, "coupon", coupon,
                    "ticket", coin > 0 ? st.issueTicket(r.user, coin, 0) : ""));
        });

        // the 7-level challenge: one level after the other, all seven once a day
        s.on("GET", "/reward/barrier/index", r -> {
            int passed = r.user == null ? 0 : r.user.barrierToday();
            List<Object> barrier = new ArrayList<>();
            for (int i = 0; i < 7; i++) {
                barrier.add(map("state", i < passed ? 1 : 0, "show_ad", BARRIER_AD[i],
                        "fragment", BARRIER_FRAGMENT[i], "coupon", BARRIER_COUPON[i], "box", i == 6 ? 1 : 0));
            }
            return ok(map("current_barrier", passed, "barrier", barrier));
        });
        s.on("POST", "/reward/barrier/index", r -> {
            if (r.user == null) {
                return fail(401, "请先登录");
            }
            int passed = r.user.barrierToday();
            if (passed >= 7) {
                return fail(42201, "明天再领");
            }
            if (r.getInt("no") != passed + 1) {
                return fail(42201, "请先完成当前关卡~");
            }
            r.user.barrier = passed + 1;
            r.user.pay(BARRIER_COIN[passed], BARRIER_COUPON[passed], new BigDecimal(BARRIER_FRAGMENT[passed]), "闯关集碎片");
            return ok(map("double", 1, "coin", BARRIER_COIN[passed], "fragment", BARRIER_FRAGMENT[passed],
                    "coupon", BARRIER_COUPON[passed], "ticket", st.issueTicket(r.user, BARRIER_COIN[passed], 0)));
        });

        // the watch-ad tasks (6, 11, 13): what one pays (title); the coupon page opens task 6's page (url, type 1) and
        // shows the others' message (url, type 2); with a task to claim (a deep link's id), its id
        s.on("GET", "/videodown/index", r -> {
            Object[] task = task(r.getInt("id"));
            if (task == null) {
                return fail(42201, "任务不存在");
            }
            String title = task[3] + "金币" + ((int) task[4] > 0 ? "+" + task[4] + "提现券" : "");
            boolean page = (int) task[0] == 6;
            Map<String, Object> reply = map("title", title, "type", page ? 1 : 2,
                    "url", page ? "https://api.taskreward.example/api/v2/videodown/page?id=6" : task[2] + title);
            if (r.user != null && taskState(r.user, (int) task[0]) == 1) {
                reply.put("task_id", task[0]);
            }
            return ok(reply);
        });
        // a task's page: what it is and what it pays
        s.on("GET", "/videodown/page", r -> {
            Object[] task = task(r.getInt("id"));
            if (task == null) {
                return fail(42201, "任务不存在");
            }
            StubServer.Reply reply = StubServer.file(("<html><head><meta charset=\"utf-8\"><title>" + task[1] + "</title></head><body><h1>"
                    + task[1] + "</h1><p>" + task[2] + "，可领取" + task[3] + "金币</p></body></html>").getBytes(StandardCharsets.UTF_8));
            reply.headers.put("Content-Type", "text/html; charset=utf-8");
            return reply;
        });
        // a watched ad pays with the ticket its click earned, while the task has turns left today
        s.on("POST", "/videodown/index", r -> {
            if (r.user == null) {
                return fail(401, "请先登录");
            }
            int id = r.getInt("id");
            Day d = day(r.user);
            if (!Integer.valueOf(id).equals(d.clicks.get(r.get("ticket")))) {
                return fail(42201, "请按要求完成任务");
            }
            if (taskState(r.user, id) == 2) {
                return fail(42201, "今日次数已用完");
            }
            if (waitSeconds(r.user, id) > 0) {
                return fail(42201, "请" + waitSeconds(r.user, id) + "秒后再来");
            }
            d.clicks.remove(r.get("ticket"));
            StubState.Ticket t = st.takeTicket(r.user, r.get("ticket"));
            if (t == null) {
                return fail(42201, "奖励已领取");
            }
            done(r.user, id);
            r.user.pay(t.coin, t.coupon, BigDecimal.ZERO, String.valueOf(task(id)[1]));
            return ok(map("coin", t.coin, "coupon", t.coupon));
        });

        // the download trial (27): click the ad, install its app (paid at once), then play it PLAY_SECONDS
        s.on("GET", "/videodown2/index", r -> {
            Object[] task = task(27);
            return ok(map("coin", task[3], "coupon", task[4]));
        });
        s.on("GET", "/videodown2/click", r -> {
            if (r.user == null) {
                return fail(401, "请先登录");
            }
            Day d = day(r.user);
            String ticket = st.issueTicket(r.user, 0, 0);
            d.clicks.put(ticket, 27);
            d.installed = false;
            return ok(map("ticket", ticket));
        });
        s.on("GET", "/videodown2/down", r -> {
            if (r.user == null) {
                return fail(401, "请先登录");
            }
            day(r.user).installed = true;
            return ok(map("installed", 1));
        });
        s.on("POST", "/videodown2/index", r -> {
            if (r.user == null) {
                return fail(401, "请先登录");
            }
            Day d = day(r.user);
            if (!Integer.valueOf(27).equals(d.clicks.get(r.get("ticket")))) {
                return fail(42201, "请按要求完成任务");
            }
            if (taskState(r.user, 27) == 2) {
                return fail(42201, "今日已完成");
            }
            if (!d.installed) {
                return fail(42201, "请先下载安装应用");
            }
            d.clicks.remove(r.get("ticket"));
            st.takeTicket(r.user, r.get("ticket"));
            r.user.pay(TRIAL_INSTALL_COIN, 0, BigDecimal.ZERO, "下载试玩");
            d.owed = true;
            d.played = 0;
            Object[] task = task(27);
            return ok(map("coin", TRIAL_INSTALL_COIN, "coupon", 0, "budget_coin", (int) task[3] - TRIAL_INSTALL_COIN,
                    "budget_coupon", task[4], "time", 0));
        });
        s.on("GET", "/videodown2/start", r -> {
            if (r.user == null) {
                return fail(401, "请先登录");
            }
            Day d = day(r.user);
            if (!d.owed) {
                return fail(42201, "请按要求完成任务");
            }
            d.playTicket = st.issueTicket(r.user, 0, 0);
            d.playStart = LocalDateTime.now();
            return ok(map("ticket", d.playTicket));
        });
        s.on("POST", "/videodown2/end", r -> {
            if (r.user == null) {
                return fail(401, "请先登录");
            }
            Day d = day(r.user);
            if (!d.owed || d.playTicket.isEmpty() || !d.playTicket.equals(r.get("ticket"))) {
                return fail(42201, "请按要求完成任务");
            }
            d.played += Duration.between(d.playStart, LocalDateTime.now()).getSeconds();
            d.playTicket = "";
            st.takeTicket(r.user, r.get("ticket"));
            Object[] task = task(27);
            int coin = (int) task[3] - TRIAL_INSTALL_COIN;
            if (d.played < PLAY_SECONDS) {
                return ok(map("budget_coin", coin, "budget_coupon", task[4], "time", d.played));
            }
            d.owed = false;
            done(r.user, 27);
            r.user.pay(coin, (int) task[4], BigDecimal.ZERO, "下载试玩");
            return ok(map("coin", coin, "coupon", task[4]));
        });

        // the app trials (30, 31): click the ad, play its app PLAY_SECONDS; the app tells how long (t: ms, 2 digits, uuid)
        // (the coupon page takes its click ticket here, and names the app to install)
        s.on("GET", "/v3/videodown3/index", r -> {
            Object[] task = task(r.getInt("id"));
            if (task == null) {
                return fail(42201, "任务不存在");
            }
            Map<String, Object> reply = map("coin", task[3], "coupon", task[4], "desc", task[2], "app", TRIAL_APP);
            if (r.user != null) {
                String ticket = st.issueTicket(r.user, 0, 0);
                day(r.user).clicks.put(ticket, (int) task[0]);
                reply.put("ticket", ticket);
            }
            return ok(reply);
        });
        s.on("GET", "/v3/videodown3/click", r -> {
            if (r.user == null) {
                return fail(401, "请先登录");
            }
            String ticket = st.issueTicket(r.user, 0, 0);
            day(r.user).clicks.put(ticket, r.getInt("id"));
            return ok(map("ticket", ticket));
        });
        s.on("POST", "/v3/videodown3/index", r -> {
            if (r.user == null) {
                return fail(401, "请先登录");
            }
            int id = r.getInt("id");
            Day d = day(r.user);
            String t = r.get("t");
            String uuid = String.valueOf(r.user.uuid);
            if (!Integer.valueOf(id).equals(d.clicks.get(r.get("ticket"))) || !t.endsWith(uuid) || t.length() < uuid.length() + 3) {
                return fail(42201, "请按要求完成任务");
            }
            if (taskState(r.user, id) == 2) {
                return fail(42201, "今日已完成");
            }
            long seconds = Long.parseLong(t.substring(0, t.length() - uuid.length() - 2)) / 1000;
            if (seconds < PLAY_SECONDS) {
                return ok(map("time", Math.max(0, seconds)));
            }
            d.clicks.remove(r.get("ticket"));
            st.takeTicket(r.user, r.get("ticket"));
            done(r.user, id);
            Object[] task = task(id);
            r.user.pay((int) task[3], (int) task[4], BigDecimal.ZERO, String.valueOf(task[1]));
            return ok(map("coin", task[3], "coupon", task[4]));
        });

        // the web channels of the short-video and news tabs (catid 0), Baidu's news channels (catid 1)
        s.on("GET", "/video/channels/android", r -> ok(map("list", List.of(
                map("pattern", "h5/video/list", "url", "https://api.example/h5/video/list?catid=" + r.getInt("catid"))))));
        s.on("GET", "/news/channels/android", r -> ok(map("list", r.getInt("catid") == 1
                ? List.of(map("title", "推荐", "channel", 1022), map("title", "娱乐", "channel", 1001), map("title", "体育", "channel", 1002))
                : List.of(map("pattern", "h5/news/list", "url", "https://api.example/h5/news/list?catid=" + r.getInt("catid"))))));
        // the small-video feed may be chosen when the server starts: -Dserver.miniPid=2 (DP's draw feed)
        st.miniPid = Integer.getInteger("server.miniPid", st.miniPid);
        s.on("GET", "/video/mini/conf", r -> ok(map("pid", st.miniPid)));

        // the lucky bag: POCKETS_A_DAY a day, each POCKET_HOURS after the last (interval: seconds still to wait)
        s.on("GET", "/reward/pocket", r -> {
            if (r.user == null) {
                return fail(401, "请先登录");
            }
            Day d = day(r.user);
            return ok(map("status", d.pockets >= POCKETS_A_DAY ? 0 : 1, "interval", pocketWait(d)));
        });
        s.on("POST", "/reward/pocket", r -> {
            if (r.user == null) {
                return fail(401, "请先登录");
            }
            Day d = day(r.user);
            if (d.pockets >= POCKETS_A_DAY) {
                return fail(42201, "明天再领");
            }
            if (pocketWait(d) > 0) {
                return fail(42201, "福袋还未到开启时间");
            }
            d.pockets++;
            d.pocketAt = LocalDateTime.now();
            r.user.pay(POCKET_COIN, POCKET_COUPON, BigDecimal.ZERO, "开启福袋");
            return ok(map("coin", POCKET_COIN, "coupon", POCKET_COUPON));
        });

        // the sign-in reminders to put in the phone's calendar; posting back marks task 3 done
        s.on("GET", "/calendar/index", r -> {
            long nine = LocalDateTime.of(LocalDate.now().plusDays(1), java.time.LocalTime.of(9, 0)).atZone(ZoneId.systemDefault()).toEpochSecond();
            return ok(List.of(map("is_del", 0, "title", "点点签到提醒", "description", "今天还没签到，快来领金币",
                    "remindertime", nine, "enddate", nine + 30L * 24 * 3600, "previousdate", 0, "is_repeat", 1)));
        });
        s.on("POST", "/calendar/index", r -> {
            if (r.user == null) {
                return fail(401, "请先登录");
            }
            if (r.user.task(3) == 0) {
                r.user.tasks.put(3, 1);
            }
            return ok(map("task", 3, "st", r.user.task(3)));
        });
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(text.getBytes())) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static Object[] task(int id) {
        for (Object[] t : TASKS) {
            if ((int) t[0] == id) {
                return t;
            }
        }
        return null;
    }

    /** A task's state (0 to do, 1 to claim, 2 done); binding a phone finishes task 2 by itself, signing in today task 10. */
    static int taskState(StubState.User u, int id) {
        if (id == 10) {
            return SignRoutes.signedToday(u) ? 2 : 0;
        }
        if (REPEAT.containsKey(id)) {
            return day(u).done.getOrDefault(id, 0) >= REPEAT.get(id)[0] ? 2 : 0;
        }
        int state = u.task(id);
        if (id == 23 && state == 0) {
            return miniSeconds(u) >= MINI_SECONDS ? 1 : 0;
        }
        return id == 2 && state == 0 && !u.phone.isEmpty() ? 1 : state;
    }

    /** Seconds on the small-video tab today. */
    static long miniSeconds(StubState.User u) {
        return ReadRoutes.reading(u, ReadRoutes.Kind.VIDEO).seconds.getOrDefault("mini", 0L);
    }

    /** Counts a repeated task done once more today. */
    static void done(StubState.User u, int id) {
        Day d = day(u);
        d.done.merge(id, 1, Integer::sum);
        d.last.put(id, LocalDateTime.now());
    }

    /** Seconds before a repeated task may be done again. */
    static long waitSeconds(StubState.User u, int id) {
        LocalDateTime last = day(u).last.get(id);
        int[] rule = REPEAT.get(id);
        return last == null || rule == null ? 0 : Math.max(0, Duration.between(LocalDateTime.now(), last.plusSeconds(rule[1])).getSeconds());
    }

    static long pocketWait(Day d) {
        return d.pocketAt == null ? 0 : Math.max(0, Duration.between(LocalDateTime.now(), d.pocketAt.plusHours(POCKET_HOURS)).getSeconds());
    }

    /**
     * The task list with each task's state for this user: 0 to do, 1 to claim (or, with a time, counting down to the
     * next turn), 2 done, 3 hidden (a one-time task claimed); rate "done$total" for repeated tasks.
     */
    static List<Object> taskItems(StubState.User u) {
        List<Object> items = new ArrayList<>();
        for (Object[] t : TASKS) {
            int id = (int) t[0];
            int state = u == null ? 0 : taskState(u, id);
            long time = u == null || state != 0 ? 0 : waitSeconds(u, id);
            int[] rule = REPEAT.get(id);
            Map<String, Object> item = map("id", id, "st", time > 0 ? 1 : state == 2 && ONCE.contains(id) ? 3 : state,
                    "title", t[1], "desc", t[2], "jinbi", (int) t[3] > 0 ? t[3] : "", "coupon", (int) t[4] > 0 ? t[4] : "", "high", 0,
                    "rate", id == 23 ? (u == null ? 0 : Math.min(miniSeconds(u), MINI_SECONDS)) + "$" + MINI_SECONDS
                            : rule == null || rule[0] < 2 ? "" : (u == null ? 0 : day(u).done.getOrDefault(id, 0)) + "$" + rule[0],
                    "text", state == 0 ? "去完成" : state == 1 ? "领取" : "已完成", "time", time);
            items.add(item);
        }
        return items;
    }
}
