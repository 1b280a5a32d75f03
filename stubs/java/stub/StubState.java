/*
 * Stand-in server state (see StubServer): the users the local server knows, their ledgers and the tokens it issued.
 */
package stub;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class StubState {

    /** Coins per yuan when the balance is worked out from the coins. */
    public static final int COINS_PER_YUAN = 10000;

    /** One account and its ledger. */
    public static class User {
        public final int uuid;
        public String nickname;
        public String avatar = "";
        public String phone = "";
        public boolean wechat;
        public int point;
        public int totalPoint;
        public int todayPoint;
        public int coupon;
        public BigDecimal fragment = BigDecimal.ZERO;
        public int fragmentQuota = 200;
        public boolean ecpm;

        User(int uuid) {
            this.uuid = uuid;
            this.nickname = "用户" + uuid;
        }

        /** Pays coins into the ledger. */
        public void earn(int coins) {
            point += coins;
            totalPoint += coins;
            todayPoint += coins;
        }

        public String balance() {
            return BigDecimal.valueOf(point).divide(BigDecimal.valueOf(COINS_PER_YUAN), 2, RoundingMode.DOWN).toPlainString();
        }
    }

    /** The app's version the update check offers; above the installed 114 it brings up the update dialog. */
    public int version = 114;
    public int updateMode = 1;
    public boolean agreementChecked = false;

    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, User> byPhone = new HashMap<>();
    private int nextUuid = 100001;

    public User byToken(String token) {
        return tokens.get(token);
    }

    /** The account of a phone number, made at its first login. */
    public User userOfPhone(String phone) {
        User user = byPhone.get(phone);
        if (user == null) {
            user = new User(nextUuid++);
            user.phone = phone;
            byPhone.put(phone, user);
        }
        return user;
    }

    /** Issues a new access token for the user. */
    public String issueToken(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        return token;
    }
}
