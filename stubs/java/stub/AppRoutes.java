/*
 * Stand-in for the app's backend (see StubServer): the /api/v2 and /api/v3 routes, each reply computed from
 * StubState and the request.
 */
package stub;

import static stub.StubServer.fail;
import static stub.StubServer.map;
import static stub.StubServer.ok;

class AppRoutes {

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
            StubState.User user = st.userOfPhone(code.substring(0, dot));
            return ok(map("access_token", st.issueToken(user), "token_type", "Bearer"));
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
    }
}
