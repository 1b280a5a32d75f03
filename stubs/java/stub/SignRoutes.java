/*
 * Stand-in for the app's backend (see StubServer): the daily sign-in and its red envelopes.
 */
package stub;

import static stub.StubServer.fail;
import static stub.StubServer.map;
import static stub.StubServer.ok;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SignRoutes {

    /** The 7-day round, day by day: coins, coupons, phone fragments. */
    static final int[] DAY_COIN = {100, 200, 0, 300, 0, 500, 0};
    static final int[] DAY_COUPON = {0, 0, 1, 0, 0, 0, 2};
    static final String[] DAY_FRAGMENT = {"0", "0", "0", "0", "0.5", "0", "1"};
    /** The days on which a reward video is watched before signing. */
    static final int[] DAY_ADV = {1, 0, 0, 1, 0, 0, 0};
    /** The sign-in's task: reward videos (ad type 5) to watch that day before signing. */
    static final int[] DAY_VIDEOS = {0, 0, 0, 0, 0, 0, 2};
    static final int TASK_AD_TYPE = 5;
    /** The red envelopes: id, consecutive days that open it, yuan paid into the balance. */
    static final Object[][] ENVELOPES = {{1, 3, "0.3"}, {2, 7, "0.5"}, {3, 15, "1"}, {4, 30, "2"}, {5, 365, "520"}};

    /** A user's sign-in: the last day signed, the consecutive days up to it, the envelopes opened in this run. */
    static class Sign {
        LocalDate last;
        int days;
        final Set<Integer> opened = new HashSet<>();
    }

    static final Map<StubState.User, Sign> SIGNS = new HashMap<>();

    static Sign sign(StubState.User u) {
        return SIGNS.computeIfAbsent(u, k -> new Sign());
    }

    static boolean signedToday(StubState.User u) {
        return LocalDate.now().equals(sign(u).last);
    }

    /** Consecutive days signed up to today or yesterday; 0 once a day was missed. */
    static int days(StubState.User u) {
        Sign s = sign(u);
        return s.last != null && !s.last.isBefore(LocalDate.now().minusDays(1)) ? s.days : 0;
    }

    /** Today's place in the 7-day round. */
    static int today(StubState.User u) {
        return (signedToday(u) ? days(u) - 1 : days(u)) % 7;
    }

    /** The reward videos of the sign-in's task watched today. */
    public static int videosWatched(StubState.User u) {
        return AppRoutes.day(u).ads.getOrDefault(TASK_AD_TYPE, 0);
    }

    /** Test hook: the user signed in on each of the last {@code days} days, up to yesterday. */
    public static void signedUntilYesterday(StubState.User u, int days) {
        sign(u).last = LocalDate.now().minusDays(1);
        sign(u).days = days;
    }

    static void register(StubServer s) {
        StubState st = s.state;

        s.on("GET", "/reward/sign", r -> {
            if (r.user == null) {
                return fail(401, "请先登录");
            }
            int days = days(r.user);
            boolean signed = signedToday(r.user);
            int today = today(r.user);
            List<Object> items = new ArrayList<>();
            for (int i = 0; i < 7; i++) {
                items.add(map("days", i == today ? "今天" : "第" + (i + 1) + "天", "status", i < today || i == today && signed,
                        "coin", DAY_COIN[i] > 0, "ticket", DAY_COUPON[i] > 0, "fragment", new BigDecimal(DAY_FRAGMENT[i]).signum() > 0));
            }
            List<Object> tasks = new ArrayList<>();
            int need = signed ? 0 : DAY_VIDEOS[today];
            if (need > 0) {
                tasks.add(map("id", 1, "name", "看视频", "note", "观看" + need + "个视频", "num", need,
                        "progress", Math.min(need, videosWatched(r.user))));
            }
            List<Object> envelopes = new ArrayList<>();
            for (Object[] e : ENVELOPES) {
                if (!sign(r.user).opened.contains((int) e[0]) || days < (int) e[1]) {
                    envelopes.add(map("id", e[0], "days", e[1], "tip", e[2] + "元", "desc", "连续签到" + e[1] + "天可拆"));
                }
            }
            return ok(map("days", days, "state", signed, "adv", signed ? 0 : DAY_ADV[today],
                    "task_total", tasks.size(), "task_progress", need > 0 && videosWatched(r.user) >= need ? 1 : 0, "task", tasks,
                    "items", items, "ext_items", envelopes));
        });

        // signing pays today's place in the round, once a day, after the day's task
        s.on("POST", "/reward/sign", r -> {
            if (r.user == null) {
                return fail(401, "请先登录");
            }
            if (signedToday(r.user)) {
                return fail(42201, "今天已签到，明天再来");
            }
            int today = today(r.user);
            if (videosWatched(r.user) < DAY_VIDEOS[today]) {
                return fail(42201, "请先完成签到任务");
            }
            Sign sign = sign(r.user);
            sign.days = days(r.user) + 1;
            if (sign.days == 1) {
                sign.opened.clear();
            }
            sign.last = LocalDate.now();
            int coin = DAY_COIN[today];
            r.user.pay(coin, DAY_COUPON[today], new BigDecimal(DAY_FRAGMENT[today]), "签到");
            return ok(map("double", coin > 0 ? 1 : 0, "coin", coin, "fragment", DAY_FRAGMENT[today], "coupon", DAY_COUPON[today],
                    "ticket", coin > 0 ? st.issueTicket(r.user, coin, 0) : ""));
        });

        // an envelope opens once per run of consecutive days, when the run is long enough; its yuan go into the balance
        s.on("POST", "/reward/sign/red_envelope", r -> {
            if (r.user == null) {
                return fail(401, "请先登录");
            }
            Object[] envelope = null;
            for (Object[] e : ENVELOPES) {
                if ((int) e[0] == r.getInt("id")) {
                    envelope = e;
                }
            }
            if (envelope == null) {
                return fail(42201, "红包不存在");
            }
            int days = days(r.user);
            if (days < (int) envelope[1]) {
                return fail(42201, "还需连续签到" + ((int) envelope[1] - days) + "天");
            }
            if (!sign(r.user).opened.add((int) envelope[0])) {
                return fail(42201, "红包已领取");
            }
            int coins = new BigDecimal((String) envelope[2]).multiply(BigDecimal.valueOf(StubState.COINS_PER_YUAN)).intValue();
            r.user.pay(coins, 0, BigDecimal.ZERO, "签到红包");
            return ok(map("amount", envelope[2] + "元", "message", "已存入余额，可提现到微信", "btn", 1));
        });
    }
}
