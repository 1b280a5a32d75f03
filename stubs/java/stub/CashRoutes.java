/*
 * Stand-in for the app's backend (see StubServer): the coupon tasks, the lucky wheel, cash-out, the records,
 * read-to-earn, the cash-help campaign and the high-value coupons. Each reply is worked out from the user's ledger
 * (StubState.User) and the request; what these jobs keep besides the ledger (cash-out records, read sessions,
 * the help campaign) lives in this class, per user.
 */
package stub;

import static stub.StubServer.fail;
import static stub.StubServer.map;
import static stub.StubServer.ok;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

class CashRoutes {

    /** The tasks the coupon page lists (the sign-in row and those LingQuanActivity leads to); finished tasks are added. */
    static final int[] COUPON_TASKS = {10, 6, 7, 8, 9, 11, 13, 14, 15, 16, 17, 18, 21, 22, 23, 24, 25, 26, 27, 30, 31};

    /** The categories under which the sign-in pays; the days signed in a row are read from these records. */
    static final Set<String> SIGN_CATEGORIES = Set.of("签到", "每日签到");

    /** The lucky wheel: spins a day, free spins before each spin needs a reward ad, extra spins once signed in. */
    static final String LOTTERY = "幸运大转盘";
    static final int LOTTERY_PER_DAY = 3;
    static final int LOTTERY_FREE = 1;
    static final int LOTTERY_SIGN_EXTRA = 1;
    /** The prizes in the order the day's spins win them: type (1 fragments, 2 coins, 3 gift of coupons), amount. */
    static final Object[][] PRIZES = {{2, 100}, {1, "0.5"}, {3, 1}, {2, 200}, {1, "1"}};

    /**
     * The cash-out choices: grid (1 activity, 2 regular, 3 download), yuan, coins, condition type and amount, lock
     * (7 days of cash-outs in a row), badge, once per user, the tip under the amount, the condition's explanation.
     */
    static final Object[][] CASH = {
            {1, "0.3", 3000, "sign", 1, 0, 1, true, "新人专享", "签到1天即可提现0.3元，每人限1次"},
            {1, "1", 10000, "coupon", 3, 0, 0, false, "3张提现券", "集齐3张提现券即可提现1元，提现后扣除3张提现券"},
            {1, "5", 50000, "coupon", 10, 0, 2, false, "10张提现券", "集齐10张提现券即可提现5元，提现后扣除10张提现券"},
            {2, "10", 100000, "", 0, 0, 0, false, "", ""},
            {2, "30", 300000, "jinbi", 3000, 0, 0, false, "今日赚3000金币", "今日赚满3000金币即可提现30元"},
            {2, "50", 500000, "", 0, 1, 3, false, "连续提现7天解锁", ""},
            {3, "0.3", 3000, "download", 1, 0, 0, true, "试玩1款APP", "下载并试玩1款APP即可提现0.3元"},
    };
    static final int CASH_PER_DAY = 1;
    static final int CASH_KEEP_DAYS = 7;

    /** The read-to-earn articles: id, title, description, coins, seconds to read, seconds given at start, per click, per scroll. */
    static final Object[][] ARTICLES = {
            {1, "每日好物推荐", "浏览4秒即可领取", 30, 4, 4, 2, 1},
            {2, "本地生活优惠", "浏览页面，点击或滑动可加快进度", 50, 5, 2, 2, 1},
            {3, "热门小游戏", "浏览页面，点击或滑动可加快进度", 80, 12, 4, 3, 2},
    };

    /** The cash-help campaign (yuan): starting envelope, help per video and per invited friend, target, videos a day, hours. */
    static final BigDecimal HELP_START = new BigDecimal("95.00");
    static final BigDecimal HELP_VIDEO = new BigDecimal("2.00");
    static final BigDecimal HELP_INVITE = new BigDecimal("3.00");
    static final BigDecimal HELP_TARGET = new BigDecimal("100.00");
    static final int HELP_VIDEOS_PER_DAY = 3;
    static final int HELP_HOURS = 24;

    /** High-value cash-outs: coupons per yuan and the fewest coupons cashed at once. */
    static final int GAOE_COUPONS_PER_YUAN = 10;
    static final int GAOE_MIN = 10;

    /**
     * One running read of an article (GET /kan/click until POST /kan/index). The reading time is the app's to
     * count (its bar runs on the app's clock, which under Robolectric runs ahead of this server's).
     */
    static class Read {
        final Object[] article;
        final String ticket;

        Read(Object[] article, String ticket) {
            this.article = article;
            this.ticket = ticket;
        }
    }

    /** A user's cash-help campaign: the amount so far, the deadline, the videos, the log. */
    static class Help {
        BigDecimal amount = BigDecimal.ZERO;
        LocalDateTime deadline;
        LocalDate videoDay;
        int videos;
        String pending;
        int invited;
        String doneTime;
        final List<Map<String, Object>> logs = new ArrayList<>();
    }

    static final Map<StubState.User, List<Map<String, Object>>> cashouts = new HashMap<>();
    static final Map<StubState.User, Read> reads = new HashMap<>();
    static final Map<StubState.User, Map<Integer, LocalDate>> readDone = new HashMap<>();
    static final Map<Integer, Integer> readCount = new HashMap<>();
    static final Map<StubState.User, Help> helps = new HashMap<>();

    static void register(StubServer s) {
        StubState st = s.state;

        // the coupon page: how far the coupons go towards the next activity cash-out, and the coupon tasks
        s.on("POST", "/zhuan/coupon", r -> {
            if (r.user == null) {
                return fail(401, "请先登录");
            }
            // the first coupon cash-out not yet within reach, else the largest
            Object[] next = null;
            for (Object[] c : CASH) {
                if ("coupon".equals(c[3]) && (next == null || r.user.coupon >= (int) next[4])) {
                    next = c;
                }
            }
            int need = (int) next[4];
            boolean enough = r.user.coupon >= need;
            List<Object> items = new ArrayList<>();
            for (Object o : AppRoutes.taskItems(r.user)) {
                Map<?, ?> item = (Map<?, ?>) o;
                int id = (int) item.get("id");
                if ((int) item.get("st") == 1 || contains(COUPON_TASKS, id)) {
                    items.add(item);
                }
            }
            return ok(map(
                    "coupon", map(
                            "desc", enough ? "提现券已集齐，可去提现" + next[1] + "元" : "再领" + (need - r.user.coupon) + "张提现券，可提现" + next[1] + "元",
                            "tip", enough ? "去提现" : "",
                            "rate", Math.min(r.user.coupon, need) + "$" + need),
                    "items", items));
        });

        // the lucky wheel: spins left today (counted from the day's prizes in the ledger), a ticket for the next spin
        s.on("GET", "/reward/lottery/index", r -> {
            if (r.user == null) {
                return fail(401, "请先登录");
            }
            int used = spinsToday(r.user);
            return ok(map(
                    "show_ad", used >= LOTTERY_FREE ? 1 : 0,
                    "ticket", st.issueTicket(r.user, 0, 0),
                    "lottery_count", spinsLeft(r.user, used),
                    "sign_in_days", signDays(r.user),
                    "state", signedToday(r.user) ? 1 : 0,
                    "show_sign", signedToday(r.user) ? 0 : 1));
        });
        s.on("POST", "/reward/lottery/index", r -> {
            if (r.user == null) {
                return fail(401, "请先登录");
            }
            int used = spinsToday(r.user);
            if (spinsLeft(r.user, used) <= 0) {
                return fail(42201, "今日抽奖次数已用完，明天再来");
            }
            if (st.takeTicket(r.user, r.get("ticket")) == null) {
                return fail(42201, "抽奖已失效，请重新抽奖");
            }
            Object[] prize = PRIZES[used % PRIZES.length];
            int type = (int) prize[0];
            int coin = type == 2 ? (int) prize[1] : 0;
            r.user.pay(coin, type == 3 ? (int) prize[1] : 0, type == 1 ? new BigDecimal((String) prize[1]) : BigDecimal.ZERO, LOTTERY);
            return ok(map(
                    "show_ad", used + 1 >= LOTTERY_FREE ? 1 : 0,
                    // a coin prize may be doubled once by a reward video; its ticket also serves for the next spin
                    "ticket", st.issueTicket(r.user, coin, 0),
                    "lottery_count", spinsLeft(r.user, used + 1),
                    "type", type,
                    "num", prize[1],
                    "double", coin > 0 ? 1 : 0));
        });

        // cash-out: the choices with their conditions as this user stands
        s.on("GET", "/cash/exchange", r -> {
            if (r.user == null) {
                return fail(401, "请先登录");
            }
            StubState.User u = r.user;
            int today = cashedToday(u);
            List<Object> items = new ArrayList<>();
            for (Object[] c : CASH) {
                boolean used = (boolean) c[7] && cashedOnce(u, c);
                items.add(map(
                        "jine", c[1], "jinbi", c[2], "tip", c[8], "suo", c[5], "badge", c[6], "tixian_pos", c[0],
                        "cond", c[4], "cond_type", c[3], "tixian_tip", c[9], "is_ok", condMet(u, c) ? 1 : 0,
                        "day_tip", used ? "已提现" : today >= CASH_PER_DAY ? "明日可提" : "",
                        "day_tixian_tip", used ? "该额度每人限提现1次" : ""));
            }
            return ok(map(
                    "tixian_n_time", 0,
                    "sign_in_days", signDays(u),
                    "sign_in_status", signedToday(u) ? 1 : 0,
                    "tixian_keep_day", keepDays(u),
                    "tixian_download", 0,
                    "has_wechat", u.wechat ? 1 : 0,
                    "nickname", u.nickname,
                    "caref_tip", "每天可提现" + CASH_PER_DAY + "次，提现后1-3个工作日内到账微信零钱",
                    "items", items));
        });
        // cash-out: the coins (and coupons) leave the ledger for a cash-out record, or the server says why not
        s.on("POST", "/cash/exchange", r -> {
            if (r.user == null) {
                return fail(401, "请先登录");
            }
            StubState.User u = r.user;
            Object[] c = null;
            for (Object[] item : CASH) {
                boolean download = "download".equals(item[3]);
                if (item[1].equals(r.get("amount")) && (!"0.3".equals(item[1]) || r.get("pos").equals(download ? "98" : "99"))) {
                    c = item;
                }
            }
            if (c == null) {
                return fail(42201, "提现金额不正确");
            }
            if (!u.wechat) {
                return fail(42201, "请先绑定提现微信号");
            }
            if (u.point < (int) c[2]) {
                return fail(42201, "金币不足");
            }
            if ((boolean) c[7] && cashedOnce(u, c)) {
                return fail(40354, "该额度每人限提现1次，请选择其他金额");
            }
            if (cashedToday(u) >= CASH_PER_DAY) {
                return fail(40354, "今日提现次数已用完，明天再来");
            }
            if ((int) c[5] == 1 && keepDays(u) < CASH_KEEP_DAYS) {
                return unmet("未解锁", "连续提现" + CASH_KEEP_DAYS + "天后解锁" + c[1] + "元提现");
            }
            if (!condMet(u, c)) {
                return unmet("提现条件未满足", (String) c[9]);
            }
            spend(u, "coin", (int) c[2], "提现");
            if ("coupon".equals(c[3])) {
                spend(u, "ticket", (int) c[4], "提现");
                u.coupon -= (int) c[4];
            }
            cashouts.computeIfAbsent(u, k -> new ArrayList<>()).add(map(
                    "note", "提现" + c[1] + "元到微信", "remark", "审核中", "time", now(), "jine", c[1], "pos", c[0]));
            return ok(map("title", "提现申请成功", "message", c[1] + "元将在1-3个工作日内到账微信零钱"));
        });

        // the records, newest first, a page at a time
        s.on("GET", "/member/coin", r -> records(r, "coin"));
        s.on("GET", "/member/ticket", r -> records(r, "ticket"));
        s.on("GET", "/member/fragment", r -> records(r, "fragment"));
        s.on("GET", "/member/invite", r -> {
            if (r.user == null) {
                return fail(401, "请先登录");
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (StubState.User f : r.user.invited) {
                rows.add(0, map("nickname", f.nickname, "avatar", f.avatar, "time", f.records.isEmpty() ? "" : f.records.get(0).time));
            }
            return page(r, rows);
        });
        s.on("GET", "/cash/exchange/logs", r -> {
            if (r.user == null) {
                return fail(401, "请先登录");
            }
            List<Map<String, Object>> rows = new ArrayList<>(cashouts.getOrDefault(r.user, List.of()));
            java.util.Collections.reverse(rows);
            return page(r, rows);
        });

        // read-to-earn: the articles, each once a day
        s.on("GET", "/kan/index", r -> {
            if (r.user == null) {
                return fail(401, "请先登录");
            }
            List<Object> rows = new ArrayList<>();
            for (Object[] a : ARTICLES) {
                rows.add(map("id", a[0], "url", "https://api.example/h5/kan/" + a[0], "is_ok", readToday(r.user, (int) a[0]) ? 1 : 0,
                        "point", a[3], "name", a[1], "desc_str", a[2], "received_num", readCount.getOrDefault((int) a[0], 0), "imgurl", ""));
            }
            return ok(rows);
        });
        s.on("GET", "/kan/click", r -> {
            if (r.user == null) {
                return fail(401, "请先登录");
            }
            Object[] a = article(r.getInt("id"));
            if (a == null) {
                return fail(42201, "文章不存在");
            }
            if (readToday(r.user, (int) a[0])) {
                return fail(42201, "今日已完成，明天再来");
            }
            Read read = new Read(a, UUID.randomUUID().toString().replace("-", "").substring(0, 16));
            reads.put(r.user, read);
            return ok(map("require_str", "浏览" + a[4] + "秒可领" + a[3] + "金币，点击或滑动页面可加快进度", "ticket", read.ticket,
                    "id", a[0], "max_time", a[4], "default_time", a[5], "click_time", a[6], "scroll_time", a[7]));
        });
        s.on("POST", "/kan/index", r -> {
            if (r.user == null) {
                return fail(401, "请先登录");
            }
            Read read = reads.get(r.user);
            if (read == null || !read.ticket.equals(r.get("ticket")) || (int) read.article[0] != r.getInt("id")) {
                return fail(42201, "请重新打开文章");
            }
            reads.remove(r.user);
            int id = (int) read.article[0];
            int coin = (int) read.article[3];
            readDone.computeIfAbsent(r.user, k -> new HashMap<>()).put(id, LocalDate.now());
            readCount.merge(id, 1, Integer::sum);
            r.user.pay(coin, 0, BigDecimal.ZERO, "看看赚");
            return ok(map("ticket", st.issueTicket(r.user, coin, 0), "coin", coin, "double", 1, "message", "浏览完成，获得" + coin + "金币"));
        });

        // the cash-help campaign
        s.on("GET", "/reward/help/click_onload", r -> ok(map()));
        s.on("POST", "/apps/mini_open", r -> ok(map()));
        s.on("GET", "/reward/help/index", r -> {
            if (r.user == null) {
                return fail(401, "请先登录");
            }
            StubState.User u = r.user;
            Help h = settle(st, u);
            int status = u.helpStatus;
            BigDecimal amount = status == 1 ? HELP_START : h.amount;
            long left = status == 0 ? Math.max(0, Duration.between(LocalDateTime.now(), h.deadline).getSeconds()) : 0;
            Map<String, Object> reply = map(
                    "jinbi", amount.toPlainString(),
                    "diff_jinbi", HELP_TARGET.subtract(amount).max(BigDecimal.ZERO).toPlainString(),
                    "btn_txt", 0,
                    "btn_st", status == 3 || videosToday(h) >= HELP_VIDEOS_PER_DAY ? 1 : 0,
                    "status", status,
                    "tip", status == 3 ? "恭喜！" + HELP_TARGET.intValue() + "元已存入余额，快去提现吧" : status == 2 ? "助力超时，红包已失效" : "",
                    "time", left);
            if (status == 2) {
                // the failure is told once; the next visit starts afresh
                u.helpStatus = 1;
                helps.remove(u);
            }
            return ok(reply);
        });
        s.on("GET", "/reward/help/logs", r -> {
            if (r.user == null) {
                return fail(401, "请先登录");
            }
            List<Map<String, Object>> rows = new ArrayList<>(settle(st, r.user).logs);
            java.util.Collections.reverse(rows);
            int per = r.getInt("per_page") > 0 ? r.getInt("per_page") : 15;
            int from = Math.max(0, r.getInt("page") - 1) * per;
            return ok(new ArrayList<>(rows.subList(Math.min(from, rows.size()), Math.min(from + per, rows.size()))));
        });
        s.on("GET", "/reward/help/tx", r -> {
            List<Object> rows = new ArrayList<>();
            helps.forEach((u, h) -> {
                if (h.doneTime != null) {
                    rows.add(map("title", u.nickname + "成功提现" + HELP_TARGET.intValue() + "元", "done_date", h.doneTime, "avatar", u.avatar));
                }
            });
            return ok(rows);
        });
        // a help video: the campaign starts with the first one; the ticket goes with the reward ad, which takes it back
        s.on("GET", "/reward/help/click", r -> {
            if (r.user == null) {
                return fail(401, "请先登录");
            }
            StubState.User u = r.user;
            Help h = settle(st, u);
            if (u.helpStatus == 3) {
                return fail(42201, "助力已完成，快去提现吧");
            }
            if (videosToday(h) >= HELP_VIDEOS_PER_DAY) {
                return fail(42201, "今日看视频助力次数已用完，明天再来");
            }
            if (u.helpStatus != 0) {
                u.helpStatus = 0;
                h.amount = HELP_START;
                h.deadline = LocalDateTime.now().plusHours(HELP_HOURS);
                h.invited = u.invited.size();
                h.logs.add(map("help_text", "领取现金红包", "add_time", now(), "title", "+" + HELP_START + "元", "avatar", u.avatar));
            }
            h.videos = videosToday(h) + 1;
            h.videoDay = LocalDate.now();
            h.pending = st.issueTicket(u, 0, 0);
            return ok(map("ticket", h.pending));
        });

        // the high-value coupons: the coupons held, earned today and in all, cashed out 10 to the yuan
        s.on("GET", "/gaoe/index", r -> {
            if (r.user == null) {
                return fail(401, "请先登录");
            }
            int today = 0;
            int all = 0;
            for (StubState.Record rec : r.user.records) {
                int n = ((Number) rec.num).intValue();
                if (rec.kind.equals("ticket") && n > 0) {
                    all += n;
                    today += rec.time.startsWith(LocalDate.now().toString()) ? n : 0;
                }
            }
            return ok(map("gaoe", String.valueOf(r.user.coupon), "gaoe_today", String.valueOf(today), "gaoe_leiji", String.valueOf(all)));
        });
        s.on("GET", "/member/gaoe", r -> {
            if (r.user == null) {
                return fail(401, "请先登录");
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (StubState.Record rec : r.user.records) {
                if (rec.kind.equals("ticket")) {
                    rows.add(0, map("category", rec.category, "num", signed(rec.num), "add_time", rec.time));
                }
            }
            return page(r, rows);
        });
        s.on("POST", "/gaoe/index", r -> {
            if (r.user == null) {
                return fail(401, "请先登录");
            }
            StubState.User u = r.user;
            if (!u.wechat) {
                return fail(42201, "请先绑定提现微信号");
            }
            if (u.coupon < GAOE_MIN) {
                return fail(42201, "满" + GAOE_MIN + "张提现券才能提现，当前" + u.coupon + "张");
            }
            int yuan = u.coupon / GAOE_COUPONS_PER_YUAN;
            int coupons = yuan * GAOE_COUPONS_PER_YUAN;
            u.coupon -= coupons;
            spend(u, "ticket", coupons, "高额提现");
            cashouts.computeIfAbsent(u, k -> new ArrayList<>()).add(map(
                    "note", "高额提现" + yuan + "元到微信", "remark", "审核中", "time", now(), "jine", String.valueOf(yuan), "pos", 0));
            return ok(map("message", coupons + "张提现券已提现" + yuan + "元，1-3个工作日内到账微信零钱"));
        });
    }

    static boolean contains(int[] ids, int id) {
        for (int i : ids) {
            if (i == id) {
                return true;
            }
        }
        return false;
    }

    static String now() {
        return LocalDateTime.now().format(StubState.TIME);
    }

    static boolean isToday(StubState.Record rec) {
        return rec.time.startsWith(LocalDate.now().toString());
    }

    /** Takes coins or coupons out of the records (the caller changes the balance it spends). */
    static void spend(StubState.User u, String kind, int n, String category) {
        if (kind.equals("coin")) {
            u.point -= n;
        }
        u.records.add(new StubState.Record(kind, category, -n, now()));
    }

    static String signed(Object num) {
        String s = num instanceof BigDecimal ? ((BigDecimal) num).stripTrailingZeros().toPlainString() : String.valueOf(num);
        return s.startsWith("-") ? s : "+" + s;
    }

    /** How many of these days run in a row up to today (or yesterday, when today is not among them). */
    static int daysInARow(Set<LocalDate> days) {
        LocalDate d = days.contains(LocalDate.now()) ? LocalDate.now() : LocalDate.now().minusDays(1);
        int n = 0;
        while (days.contains(d)) {
            n++;
            d = d.minusDays(1);
        }
        return n;
    }

    /** The days signed in a row up to today (or yesterday, when today's is still to come). */
    static int signDays(StubState.User u) {
        Set<LocalDate> days = new java.util.HashSet<>();
        for (StubState.Record rec : u.records) {
            if (SIGN_CATEGORIES.contains(rec.category)) {
                days.add(LocalDate.parse(rec.time.substring(0, 10)));
            }
        }
        return daysInARow(days);
    }

    static boolean signedToday(StubState.User u) {
        for (StubState.Record rec : u.records) {
            if (SIGN_CATEGORIES.contains(rec.category) && isToday(rec)) {
                return true;
            }
        }
        return false;
    }

    /** Each spin pays one prize under the wheel's category, so the day's spins are the day's wheel records. */
    static int spinsToday(StubState.User u) {
        int n = 0;
        for (StubState.Record rec : u.records) {
            if (LOTTERY.equals(rec.category) && isToday(rec)) {
                n++;
            }
        }
        return n;
    }

    static int spinsLeft(StubState.User u, int used) {
        return Math.max(0, LOTTERY_PER_DAY + (signedToday(u) ? LOTTERY_SIGN_EXTRA : 0) - used);
    }

    static boolean condMet(StubState.User u, Object[] c) {
        int cond = (int) c[4];
        switch ((String) c[3]) {
            case "sign":
                return signDays(u) >= cond;
            case "coupon":
                return u.coupon >= cond;
            case "jinbi":
                return u.todayPoint >= cond;
            case "download":
                return false;
            default:
                return true;
        }
    }

    static StubServer.Reply unmet(String title, String message) {
        return new StubServer.Reply(422, map("code", 40305, "message", message, "details", map("title", title)));
    }

    static int cashedToday(StubState.User u) {
        int n = 0;
        for (Map<String, Object> c : cashouts.getOrDefault(u, List.of())) {
            n += String.valueOf(c.get("time")).startsWith(LocalDate.now().toString()) ? 1 : 0;
        }
        return n;
    }

    static boolean cashedOnce(StubState.User u, Object[] item) {
        for (Map<String, Object> c : cashouts.getOrDefault(u, List.of())) {
            if (item[1].equals(c.get("jine")) && item[0].equals(c.get("pos"))) {
                return true;
            }
        }
        return false;
    }

    /** The days with a cash-out in a row up to today (or yesterday). */
    static int keepDays(StubState.User u) {
        Set<LocalDate> days = new java.util.HashSet<>();
        for (Map<String, Object> c : cashouts.getOrDefault(u, List.of())) {
            days.add(LocalDate.parse(String.valueOf(c.get("time")).substring(0, 10)));
        }
        return daysInARow(days);
    }

    /** A page of the user's records of one kind, newest first. */
    static StubServer.Reply records(StubServer.Request r, String kind) {
        if (r.user == null) {
            return fail(401, "请先登录");
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (StubState.Record rec : r.user.records) {
            if (rec.kind.equals(kind)) {
                rows.add(0, map("category", rec.category, "num", signed(rec.num), "time", rec.time));
            }
        }
        return page(r, rows);
    }

    /** page and per_page of a list, as {data: {data: [...], current_page, per_page, total}}. */
    static StubServer.Reply page(StubServer.Request r, List<Map<String, Object>> rows) {
        int per = r.getInt("per_page") > 0 ? r.getInt("per_page") : 15;
        int page = Math.max(1, r.getInt("page"));
        int from = Math.min((page - 1) * per, rows.size());
        List<Object> slice = new ArrayList<>(rows.subList(from, Math.min(from + per, rows.size())));
        return ok(map("data", map("data", slice, "current_page", page, "per_page", per, "total", rows.size())));
    }

    static Object[] article(int id) {
        for (Object[] a : ARTICLES) {
            if ((int) a[0] == id) {
                return a;
            }
        }
        return null;
    }

    static boolean readToday(StubState.User u, int id) {
        return LocalDate.now().equals(readDone.getOrDefault(u, Map.of()).get(id));
    }

    static int videosToday(Help h) {
        return LocalDate.now().equals(h.videoDay) ? h.videos : 0;
    }

    /**
     * Brings a campaign up to date: a help video counts once the reward ad has taken its ticket back, each friend
     * who joined meanwhile helps; reaching the target pays it into the balance, running out of time fails it.
     */
    static Help settle(StubState st, StubState.User u) {
        Help h = helps.computeIfAbsent(u, k -> new Help());
        if (u.helpStatus != 0) {
            return h;
        }
        if (h.pending != null) {
            if (st.takeTicket(u, h.pending) == null) {
                help(h, u, HELP_VIDEO, "看视频为自己助力", u.avatar);
            }
            h.pending = null;
        }
        while (h.invited < u.invited.size()) {
            StubState.User f = u.invited.get(h.invited++);
            help(h, u, HELP_INVITE, f.nickname + "帮你助力", f.avatar);
        }
        if (h.amount.compareTo(HELP_TARGET) >= 0) {
            u.helpStatus = 3;
            h.doneTime = now();
            u.pay(HELP_TARGET.intValue() * StubState.COINS_PER_YUAN, 0, BigDecimal.ZERO, "现金红包");
        } else if (LocalDateTime.now().isAfter(h.deadline)) {
            u.helpStatus = 2;
        }
        return h;
    }

    static void help(Help h, StubState.User u, BigDecimal yuan, String text, String avatar) {
        h.amount = h.amount.add(yuan).setScale(2, RoundingMode.DOWN);
        h.logs.add(map("help_text", text, "add_time", now(), "title", "+" + yuan + "元", "avatar", avatar));
    }
}
