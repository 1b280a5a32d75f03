/*
 * Stand-in for the app's backend (see StubServer): the /api/v2 and /api/v3 routes, each reply computed from
 * StubState and the request.
 */
package stub;

import static stub.StubServer.fail;
import static stub.StubServer.map;
import static stub.StubServer.ok;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class AppRoutes {

    /** The task centre's tasks: id, title, description, coins, coupons. */
    static final Object[][] TASKS = {
            {10, "每日签到", "连续签到领现金红包", 0, 0},
            {1, "邀请好友", "好友助力领现金", 500, 1},
            {2, "绑定手机号", "绑定后账号更安全", 300, 0},
            {3, "开启签到提醒", "每天提醒你签到领钱", 200, 0},
            {4, "幸运大转盘", "每天抽奖领金币", 0, 0},
            {7, "看短视频", "看视频领金币", 0, 0},
            {8, "看资讯", "阅读资讯领金币", 0, 0},
            {11, "看视频领金币", "完整看完视频可领取", 300, 1},
            {15, "语音红包", "读出广告语领红包", 0, 1},
            {21, "看看专区", "浏览页面领金币", 0, 0},
            {9, "语音试玩", "按提示试玩领金币", 0, 0},
            {14, "关注抖音号", "每关注一个抖音号领金币", 0, 0},
            {16, "阿里官方红包试玩", "领红包试玩领金币", 0, 0},
            {17, "阿里外卖点外卖", "保存小程序码点外卖", 0, 0},
            {18, "美团外卖点外卖", "领外卖红包点外卖", 0, 0},
            {22, "看百度视频", "看完5个视频领金币", 300, 0},
            {24, "看百度资讯", "读完5篇资讯领金币", 300, 0},
            {26, "看头条资讯", "读完5篇资讯领金币", 300, 0},
    };

    /** The 7-level challenge, level by level: fragments, coupons, whether an ad is watched first. */
    static final String[] BARRIER_FRAGMENT = {"0.5", "0", "0.5", "0", "0.5", "0", "1"};
    static final int[] BARRIER_COUPON = {0, 1, 0, 1, 0, 1, 2};
    static final int[] BARRIER_COIN = {50, 50, 80, 80, 100, 100, 200};

    static void register(StubServer s) {
        StubState st = s.state;

        s.on("GET", "/app/check/updates", r -> ok(map(
                "checked", st.agreementChecked,
                "version", st.version,
                "download", "https://api.example/download/ddjb-" + st.version + ".apk",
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

        s.on("GET", "/member/profile", r -> {
            StubState.User u = r.user;
            if (u == null) {
                return fail(401, "请先登录");
            }
            return ok(map(
                    "uuid", u.uuid,
                    "nickname", u.nickname,
                    "avatar", u.avatar,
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
        s.on("GET", "/ads/action/showed", r -> ok(map("tid", r.get("tid"))));
        s.on("GET", "/ads/action/clicked", r -> ok(map("tid", r.get("tid"))));
        s.on("POST", "/ad/err", r -> {
            System.out.println("[StubServer] ad error " + r.get("code") + " " + r.get("error"));
            return ok(map());
        });
        // a reward video watched to its end pays the reward its ticket stands for (double reward, help video, ...)
        s.on("GET", "/ads/action/completed", r -> {
            int type = r.getInt("type");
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
            return ok(map("ticket", st.issueTicket(r.user, task == null ? 0 : (int) task[3], task == null ? 0 : (int) task[4])));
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

        s.on("GET", "/reward/barrier/index", r -> {
            int passed = r.user == null ? 0 : r.user.barrierToday();
            List<Object> barrier = new ArrayList<>();
            for (int i = 0; i < 7; i++) {
                barrier.add(map("state", i < passed ? 1 : 0, "show_ad", i == 2 || i == 4 ? 1 : 0,
                        "fragment", BARRIER_FRAGMENT[i], "coupon", BARRIER_COUPON[i], "box", i == 6 ? 1 : 0));
            }
            return ok(map("current_barrier", passed, "barrier", barrier));
        });

        // the web channels of the short-video and news tabs (catid 0), Baidu's news channels (catid 1)
        s.on("GET", "/video/channels/android", r -> ok(map("list", List.of(
                map("pattern", "h5/video/list", "url", "https://api.example/h5/video/list?catid=" + r.getInt("catid"))))));
        s.on("GET", "/news/channels/android", r -> ok(map("list", r.getInt("catid") == 1
                ? List.of(map("title", "推荐", "channel", 1022), map("title", "娱乐", "channel", 1001), map("title", "体育", "channel", 1002))
                : List.of(map("pattern", "h5/news/list", "url", "https://api.example/h5/news/list?catid=" + r.getInt("catid"))))));
        s.on("GET", "/video/mini/conf", r -> ok(map("pid", st.miniPid)));

        // the lucky bag: once a day
        s.on("GET", "/reward/pocket", r -> {
            if (r.user == null) {
                return fail(401, "请先登录");
            }
            return ok(map("status", LocalDate.now().equals(r.user.pocketDay) ? 0 : 1, "interval", 0));
        });
        s.on("POST", "/reward/pocket", r -> {
            if (r.user == null) {
                return fail(401, "请先登录");
            }
            if (LocalDate.now().equals(r.user.pocketDay)) {
                return fail(42201, "明天再领");
            }
            r.user.pocketDay = LocalDate.now();
            r.user.pay(188, 1, BigDecimal.ZERO, "开启福袋");
            return ok(map("coin", 188, "coupon", 1));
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

    static Object[] task(int id) {
        for (Object[] t : TASKS) {
            if ((int) t[0] == id) {
                return t;
            }
        }
        return null;
    }

    /** A task's state; binding a phone finishes task 2 by itself. */
    static int taskState(StubState.User u, int id) {
        int state = u.task(id);
        return id == 2 && state == 0 && !u.phone.isEmpty() ? 1 : state;
    }

    /** The task list with each task's state for this user (0 to do, 1 to claim, 2 done). */
    static List<Object> taskItems(StubState.User u) {
        List<Object> items = new ArrayList<>();
        for (Object[] t : TASKS) {
            int id = (int) t[0];
            int state = u == null ? 0 : taskState(u, id);
            Map<String, Object> item = map("id", id, "st", state, "title", t[1], "desc", t[2],
                    "jinbi", (int) t[3] > 0 ? t[3] : "", "coupon", (int) t[4] > 0 ? t[4] : "", "high", 0, "rate", "",
                    "text", state == 0 ? "去完成" : state == 1 ? "领取" : "已完成", "time", 0);
            items.add(item);
        }
        return items;
    }
}
