/*
 * Stand-in for LuckyCat's reward-api host, quicklogin's gateway and the DP net config's /get_domains (see
 * StubServer), each reply computed from the request.
 * - LuckyCat (https://reward-api.example/luckycat/open/...): the task list and task claims of the user named by
 *   user_id, replies as LuckyCat's {err_no, err_tips, data}: a sign-in once a day, reward videos up to a daily count,
 *   each claimed with the request id and reward_ext of a video that was played, once.
 * - quicklogin (https://gateway.service.example/quick/...): prelogin gives the device's masked number and a session,
 *   the session buys one token, the token tells the number once.
 * - DP net config (https://dp.content.example/get_domains/v4/): an app id's config; a forced fetch moves its version on.
 */
package stub;

import static stub.StubServer.fail;
import static stub.StubServer.map;
import static stub.StubServer.ok;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

class PangrowthRoutes {

    static final int SIGN_IN_REWARD = 100;
    static final int AD_REWARD = 200;
    static final int AD_TIMES_PER_DAY = 5;
    static final String AD_RIT = "945000001";

    /** LuckyCat's error codes (the SDK's app config names 10011-10013). */
    static final int NOT_LOGGED_IN = 10001;
    static final int REWARD_EXPIRED = 10011;
    static final int SIGNED_IN_TODAY = 10012;
    static final int ADS_USED_UP = 10013;
    static final int NO_SUCH_TASK = 11003;

    /** A LuckyCat user, by user_id. */
    static class CatUser {
        int coins;
        LocalDate signDay;
        LocalDate adDay;
        int adTimes;
        final Set<String> requests = new HashSet<>();

        int adTimesToday() {
            return LocalDate.now().equals(adDay) ? adTimes : 0;
        }
    }

    static final Map<String, CatUser> catUsers = new HashMap<>();
    /** quicklogin: session → number, token → number. */
    static final Map<String, String> sessions = new HashMap<>();
    static final Map<String, String> tokens = new HashMap<>();
    /** DP net config: app id → config version. */
    static final Map<String, Integer> tncVersions = new HashMap<>();

    static void register(StubServer s) {
        s.on("GET", "/luckycat/open/v1/task/list", r -> {
            CatUser u = catUser(r);
            List<Object> tasks = new ArrayList<>();
            tasks.add(map("key", "sign_in", "title", "每日签到", "type", "normal", "reward", SIGN_IN_REWARD,
                    "done", u != null && LocalDate.now().equals(u.signDay)));
            int ads = u == null ? 0 : u.adTimesToday();
            tasks.add(map("key", "excitation_ad", "title", "看视频赚金币", "type", "excitation_ad", "ad_rit", AD_RIT,
                    "reward", AD_REWARD, "done_times", ads, "max_times", AD_TIMES_PER_DAY, "done", ads >= AD_TIMES_PER_DAY));
            return cat(0, "success", map("is_login", u != null, "user_id", r.get("user_id"),
                    "coins", u == null ? 0 : u.coins, "tasks", tasks));
        });

        s.on("POST", "/luckycat/open/v1/task/done", r -> {
            CatUser u = catUser(r);
            if (u == null) {
                return cat(NOT_LOGGED_IN, "请先登录", null);
            }
            int reward;
            switch (r.get("task_key")) {
                case "sign_in":
                    if (LocalDate.now().equals(u.signDay)) {
                        return cat(SIGNED_IN_TODAY, "今天已经签到过了", null);
                    }
                    u.signDay = LocalDate.now();
                    reward = SIGN_IN_REWARD;
                    break;
                case "excitation_ad":
                    if (u.adTimesToday() >= AD_TIMES_PER_DAY) {
                        return cat(ADS_USED_UP, "今天的视频奖励已领完", null);
                    }
                    String request = r.get("jf_req_id");
                    if (request.isEmpty() || r.get("reward_ext").isEmpty() || !u.requests.add(request)) {
                        return cat(REWARD_EXPIRED, "奖励已过期", null);
                    }
                    u.adTimes = u.adTimesToday() + 1;
                    u.adDay = LocalDate.now();
                    reward = AD_REWARD;
                    break;
                default:
                    return cat(NO_SUCH_TASK, "任务不存在", null);
            }
            u.coins += reward;
            return cat(0, "success", map("task_key", r.get("task_key"), "reward", reward, "coins", u.coins));
        });

        s.on("GET", "/quick/prelogin", r -> {
            if (r.get("app_id").isEmpty() || r.get("device").isEmpty()) {
                return fail(400, "app_id 和 device 不能为空");
            }
            String number = numberOf(r.get("device"));
            String session = UUID.randomUUID().toString();
            sessions.put(session, number);
            // Every device is reported as CMCC, with a 139 number made from the hash of its device
            // id, whereas a real one-click login gateway reports the SIM's own carrier and phone
            // number.
            return ok(map("operator", "CMCC", "masked", number.substring(0, 3) + "****" + number.substring(7),
                    "session", session));
        });

        s.on("POST", "/quick/token", r -> {
            String number = sessions.remove(r.get("session"));
            if (number == null) {
                return fail(403, "会话已失效，请重新预取号");
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(token, number);
            return ok(map("token", token, "expires_in", 120));
        });

        s.on("POST", "/quick/verify", r -> {
            String number = tokens.remove(r.get("token"));
            return number == null ? fail(403, "token 无效或已使用") : ok(map("phone", number));
        });

        s.on("GET", "/get_domains/v4/", r -> {
            String aid = r.get("aid");
            if (aid.isEmpty()) {
                return fail(400, "aid 不能为空");
            }
            int version = tncVersions.merge(aid, r.getInt("focus") == 1 ? 1 : 0, Integer::sum) + 1;
            return ok(map("aid", aid, "tnc_version", version, "update_interval", 10800,
                    "hosts", List.of("dp.content.example"), "version_code", r.getInt("version_code")));
        });
    }

    /** The signed-in LuckyCat user (user_id), made on first sight; null without one. */
    private static CatUser catUser(StubServer.Request r) {
        String id = r.get("user_id");
        return id.isEmpty() || "0".equals(id) ? null : catUsers.computeIfAbsent(id, k -> new CatUser());
    }

    private static StubServer.Reply cat(int errNo, String tips, Object data) {
        return new StubServer.Reply(200, map("err_no", errNo, "err_tips", tips, "data", data));
    }

    /** The number the carrier knows for a device: 139 and eight digits worked out from its id. */
    static String numberOf(String device) {
        return "139" + String.format("%08d", Math.floorMod(device.hashCode(), 100_000_000));
    }
}
