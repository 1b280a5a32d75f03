/*
 * Stand-in for the app's backend (see StubServer): the news and video reading rewards and the web tasks.
 */
package stub;

import static stub.StubServer.fail;
import static stub.StubServer.map;
import static stub.StubServer.ok;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

public class ReadRoutes {

    /** The reading rewards of one kind: a ring of `seconds` pays `coin`; the day has `rings` of them, an article
     *  `single` (then another article is opened); the first `packets` red packets of the day open after `target`
     *  rings each and pay `packetCoin` and `packetCoupon`. */
    public enum Kind {
        NEWS("news", "阅读资讯", 30, 30, 40, 3, 3, 3, 300, 1),
        VIDEO("video", "刷短视频", 20, 20, 50, 5, 3, 3, 200, 1);

        final String name;
        final String category;
        final int seconds;
        final int coin;
        final int rings;
        final int single;
        final int target;
        final int packets;
        final int packetCoin;
        final int packetCoupon;

        Kind(String name, String category, int seconds, int coin, int rings, int single, int target, int packets,
             int packetCoin, int packetCoupon) {
            this.name = name;
            this.category = category;
            this.seconds = seconds;
            this.coin = coin;
            this.rings = rings;
            this.single = single;
            this.target = target;
            this.packets = packets;
            this.packetCoin = packetCoin;
            this.packetCoupon = packetCoupon;
        }
    }

    /** A user's reading of one kind today. */
    public static class Reading {
        LocalDate day = LocalDate.now();
        /** Rings claimed today, the coins they paid, rings towards the next red packet, red packets opened. */
        public int rings;
        public int coins;
        public int count;
        public int packets;
        /** The ring running now, claimed with this ticket once it is full. */
        String ticket = "";
        /** Seconds spent on the reading screens today (per screen type), and articles or videos read. */
        public final Map<String, Long> seconds = new HashMap<>();
        final Map<String, Instant> since = new HashMap<>();
        public int read;
    }

    /** A reading task of the task centre: read `max` articles (or watch `max` videos) of at least `interval` s. */
    public static class Task {
        LocalDate day = LocalDate.now();
        public int count;
        final Set<String> done = new HashSet<>();
    }

    static final int NEWS_TASK = 24;
    static final int DP_NEWS_TASK = 26;
    static final int VIDEO_TASK = 22;
    static final int TASK_MAX = 5;
    static final int TASK_INTERVAL = 10;

    /** Coins for each Douyin account followed, the compensation of the Alibaba trial. */
    static final int DOUYIN_COIN = 500;
    static final int ALIAAA_BUCHANG = 100;
    static final int TRIAL_SECONDS = 60;

    private static final Map<StubState.User, Map<Kind, Reading>> READINGS = new HashMap<>();
    private static final Map<StubState.User, Map<Integer, Task>> TASKS = new HashMap<>();

    /** The user's reading of this kind today. */
    public static synchronized Reading reading(StubState.User user, Kind kind) {
        Reading r = READINGS.computeIfAbsent(user, u -> new HashMap<>()).get(kind);
        if (r == null || !LocalDate.now().equals(r.day)) {
            r = new Reading();
            READINGS.get(user).put(kind, r);
        }
        return r;
    }

    /** The user's progress on a reading task today. */
    public static synchronized Task task(StubState.User user, int id) {
        Task t = TASKS.computeIfAbsent(user, u -> new HashMap<>()).get(id);
        if (t == null || !LocalDate.now().equals(t.day)) {
            t = new Task();
            TASKS.get(user).put(id, t);
        }
        return t;
    }

    static void register(StubServer s) {
        for (Kind kind : Kind.values()) {
            String base = "/" + kind.name;
            // a ring of reading: without a ticket a new ring starts; with the running ring's ticket it is paid
            s.on("GET", base + "/coin", r -> {
                if (r.user == null) {
                    return fail(401, "请先登录");
                }
                Reading reading = reading(r.user, kind);
                if (r.get("ticket").isEmpty()) {
                    return ok(ring(kind, reading));
                }
                if (reading.rings >= kind.rings) {
                    return fail(42201, "今日阅读奖励已领完，明天再来");
                }
                if (!r.get("ticket").equals(reading.ticket)) {
                    return fail(42201, "本轮阅读已失效，请继续阅读");
                }
                reading.rings++;
                reading.coins += kind.coin;
                if (reading.packets < kind.packets && reading.count < kind.target) {
                    reading.count++;
                }
                r.user.pay(kind.coin, 0, BigDecimal.ZERO, kind.category);
                Map<String, Object> data = ring(kind, reading);
                data.put("reward", kind.coin);
                return ok(data);
            });
            // the red packet: open once its rings are read, paid after the reward video
            s.on("GET", base + "/redenv", r -> {
                if (r.user == null) {
                    return fail(401, "请先登录");
                }
                Reading reading = reading(r.user, kind);
                if (reading.packets >= kind.packets) {
                    return fail(42201, "今日红包已领完，明天再来");
                }
                if (reading.count < kind.target) {
                    return fail(42201, "再阅读" + (kind.target - reading.count) + "次可开红包");
                }
                reading.count = 0;
                reading.packets++;
                r.user.pay(kind.packetCoin, kind.packetCoupon, BigDecimal.ZERO, kind.category + "红包");
                Map<String, Object> data = ring(kind, reading);
                data.put("reward", kind.packetCoin);
                data.put("coupon", kind.packetCoupon);
                return ok(data);
            });
            // time on the reading screens: a visit starts without end, ends with end=1
            s.on("GET", base + "/cost", r -> {
                if (r.user == null) {
                    return fail(401, "请先登录");
                }
                Reading reading = reading(r.user, kind);
                String type = r.get("type").isEmpty() ? kind.name : r.get("type");
                Instant start = reading.since.remove(type);
                if (r.getInt("end") != 1) {
                    reading.since.put(type, Instant.now());
                } else if (start != null) {
                    reading.seconds.merge(type, Duration.between(start, Instant.now()).getSeconds(), Long::sum);
                }
                return ok(map("type", type, "seconds", reading.seconds.getOrDefault(type, 0L)));
            });
            // articles or videos read on the reading screen
            s.on("GET", base + "/count", r -> {
                if (r.user == null) {
                    return fail(401, "请先登录");
                }
                Reading reading = reading(r.user, kind);
                reading.read += Math.max(0, r.getInt("v"));
                return ok(map("read", reading.read));
            });
        }

        // the reading tasks: Baidu news (24) and DP news (26, fid) counted after their reading time, Baidu videos
        // (22, vid) watched to their end; each article or video counts once, and the task is done at TASK_MAX
        s.on("GET", "/news/sdk/zhuan/count", r -> {
            if (r.user == null) {
                return fail(401, "请先登录");
            }
            boolean dp = r.params.containsKey("fid");
            String item = dp ? r.get("fid") : UUID.randomUUID().toString();
            return sdkCount(r.user, dp ? DP_NEWS_TASK : NEWS_TASK, r.getInt("isfirstopen") == 1 ? null : item);
        });
        s.on("GET", "/video/sdk/zhuan/count", r -> {
            if (r.user == null) {
                return fail(401, "请先登录");
            }
            return sdkCount(r.user, VIDEO_TASK, r.getInt("isfirstopen") == 1 || r.get("vid").isEmpty() ? null : r.get("vid"));
        });

        // the takeaway mini-program's code for this user, drawn as a PNG
        s.on("GET", "/zhuan/mp", r -> {
            if (r.user == null) {
                return fail(401, "请先登录");
            }
            return ok(map("url", "https://api.example/api/v2/zhuan/mp/code.png?uid=" + r.user.uuid));
        });
        s.on("GET", "/zhuan/mp/code.png", r -> StubServer.file(code("ddjb-waimai-" + r.get("uid"))));

        // the app the activity page (the task centre's web banner) offers for download
        s.on("GET", "/activity/app.apk", r -> StubServer.file(StubServer.apk("com.example.activity", "活动App")));

        s.on("GET", "/douyin/index", r -> {
            if (r.user == null) {
                return fail(401, "请先登录");
            }
            return ok(map("url", "https://api.example/h5/douyin/follow?uid=" + r.user.uuid, "coin", DOUYIN_COIN));
        });

        // task 9: the Tencent video page (type 2, the coupon centre) or the voice trial (type 1, the task centre)
        s.on("POST", "/zhuan/video", r -> {
            if (r.user == null) {
                return fail(401, "请先登录");
            }
            if (r.getInt("type") == 2) {
                return ok(map("type", 2, "name", "腾讯视频", "url", "https://v.qq.example/task/video?uid=" + r.user.uuid));
            }
            return ok(map("type", 1, "title", "语音试玩", "desc", "打开试玩页面，按语音提示完成操作即可领取奖励",
                    "btn", "我知道了", "explorelong", TRIAL_SECONDS));
        });
        // tasks 16 and 18: the Alibaba red-packet trial and Meituan takeaway, a web page or a WeChat mini-program
        s.on("GET", "/zhuan/aliaaa", r -> {
            if (r.user == null) {
                return fail(401, "请先登录");
            }
            return ok(map("id", "gh_ali_redpacket", "url", "https://m.alibaba.example/redpacket?uid=" + r.user.uuid,
                    "title", "阿里官方红包试玩", "tishi", "领取红包后试玩" + TRIAL_SECONDS + "秒，回到点点领奖励",
                    "buchang", ALIAAA_BUCHANG));
        });
        s.on("GET", "/zhuan/mt", r -> {
            if (r.user == null) {
                return fail(401, "请先登录");
            }
            return ok(map("id", "gh_meituan_waimai", "url", "https://i.meituan.example/waimai?uid=" + r.user.uuid,
                    "title", "美团外卖", "tishi", "领取外卖红包，下单后回到点点领奖励"));
        });
    }

    private static Map<String, Object> ring(Kind kind, Reading reading) {
        boolean packet = reading.packets < kind.packets;
        boolean max = reading.rings >= kind.rings;
        reading.ticket = max ? "" : "r" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        return map(
                "single_num", kind.single,
                "today_" + kind.name + "_coin", reading.coins,
                "today_" + kind.name + "_total", reading.rings,
                "tip", "阅读时进度条转满一圈可领" + kind.coin + "金币" + (packet ? "，转满" + kind.target + "圈可开红包" : ""),
                "type", packet ? 2 : 1,
                "status", max ? 1 : packet ? 0 : 2,
                "time", kind.seconds,
                "ticket", reading.ticket,
                "count", reading.count,
                "target", kind.target);
    }

    /** Counts one article or video (null: only asks) and marks the task done when the count reaches TASK_MAX. */
    private static StubServer.Reply sdkCount(StubState.User user, int id, String item) {
        Task t = task(user, id);
        if (item != null && t.count < TASK_MAX && t.done.add(item)) {
            t.count++;
            if (t.count == TASK_MAX && user.task(id) == 0) {
                user.tasks.put(id, 1);
            }
        }
        return ok(map("interval", TASK_INTERVAL, "max", TASK_MAX, "count", t.count));
    }

    /** An empty zip archive, as the package file the activity page links to. */
    /** A small square code for the text: 21 x 21 modules with the three finder squares, 8 px each. */
    static byte[] code(String text) {
        int n = 21;
        int px = 8;
        long seed = text.hashCode();
        BufferedImage img = new BufferedImage(n * px, n * px, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < n; y++) {
            for (int x = 0; x < n; x++) {
                seed = seed * 6364136223846793005L + 1442695040888963407L;
                Boolean finder = finder(x, y, n);
                // Outside the finder squares each module is a pseudo-random bit seeded from the
                // text's hash. The image looks like a QR code but has no timing, format or
                // error-correction data and does not hold the text, so a scanner cannot decode it
                // as it would a real code.
                boolean dark = finder != null ? finder : (seed >>> 33 & 1) == 1;
                for (int i = 0; i < px * px; i++) {
                    img.setRGB(x * px + i % px, y * px + i / px, dark ? 0x000000 : 0xFFFFFF);
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** Inside a corner's 7 x 7 finder square: its ring and centre are dark; null outside the three squares. */
    private static Boolean finder(int x, int y, int n) {
        int fx = x < 7 ? x : x >= n - 7 && y < 7 ? x - (n - 7) : -1;
        int fy = y < 7 ? y : y >= n - 7 && x < 7 ? y - (n - 7) : -1;
        if (fx < 0 || fy < 0) {
            return null;
        }
        int d = Math.max(Math.abs(fx - 3), Math.abs(fy - 3));
        return d != 2;
    }
}
