/*
 * Stand-in server state (see StubServer): the users the local server knows, their ledgers and the tokens it issued.
 */
package stub;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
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
        /** Task id to its state: 0 to do, 1 done and waiting to be claimed, 2 claimed. */
        public final Map<Integer, Integer> tasks = new HashMap<>();
        /** The 7-level challenge: levels passed today. */
        public int barrier;
        public LocalDate barrierDay;
        /** Every change of the ledger, oldest first: kind coin / ticket / fragment. */
        public final List<Record> records = new ArrayList<>();
        /** The users who signed up with this user's invitation. */
        public final List<User> invited = new ArrayList<>();
        /** The cash-help campaign: 1 not started yet. */
        public int helpStatus = 1;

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

        /** Pays a reward (coins, coupons, phone fragments) and writes each part into the records under its category. */
        public void pay(int coins, int coupons, BigDecimal fragments, String category) {
            earn(coins);
            coupon += coupons;
            fragment = fragment.add(fragments);
            String time = LocalDateTime.now().format(TIME);
            if (coins != 0) {
                records.add(new Record("coin", category, coins, time));
            }
            if (coupons != 0) {
                records.add(new Record("ticket", category, coupons, time));
            }
            if (fragments.signum() != 0) {
                records.add(new Record("fragment", category, fragments, time));
            }
        }

        public int task(int id) {
            Integer st = tasks.get(id);
            return st == null ? 0 : st;
        }

        /** Levels passed today (a new day starts again at 0). */
        public int barrierToday() {
            if (!LocalDate.now().equals(barrierDay)) {
                barrier = 0;
                barrierDay = LocalDate.now();
            }
            return barrier;
        }

        public String balance() {
            return BigDecimal.valueOf(point).divide(BigDecimal.valueOf(COINS_PER_YUAN), 2, RoundingMode.DOWN).toPlainString();
        }
    }

    /** One line of a user's records. */
    public static class Record {
        public final String kind;
        public final String category;
        public final Object num;
        public final String time;

        Record(String kind, String category, Object num, String time) {
            this.kind = kind;
            this.category = category;
            this.num = num;
            this.time = time;
        }
    }

    public static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** The app's version the update check offers; above the installed 114 it brings up the update dialog. */
    public int version = 114;
    public int updateMode = 1;
    public boolean agreementChecked = false;

    /** A reward that may still be paid once, named by the ticket the server handed out with it. */
    public static class Ticket {
        public final User user;
        public final int coin;
        public final int coupon;

        Ticket(User user, int coin, int coupon) {
            this.user = user;
            this.coin = coin;
            this.coupon = coupon;
        }
    }

    /** Which small-video feed the app shows: 1 Baidu's, else DP's draw feed. */
    public int miniPid = 1;
    private long nextTid = 1;

    private final Map<String, Ticket> tickets = new HashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, User> byPhone = new HashMap<>();
    private final Map<String, User> byWechat = new HashMap<>();
    private int nextUuid = 100001;

    public User byToken(String token) {
        return tokens.get(token);
    }

    /** The account of a phone number, made at its first login. */
    public User userOfPhone(String phone) {
        return userOfPhone(phone, "");
    }

    /** The same; a new account made with an invitation (the inviter's uuid) is counted as the inviter's. */
    public User userOfPhone(String phone, String referrer) {
        User user = userOf(byPhone, phone, referrer);
        user.phone = phone;
        return user;
    }

    /** The user of a login (a phone number, a WeChat account), made at its first; a new one made with an invitation
     *  (the inviter's uuid) is counted as the inviter's. */
    private User userOf(Map<String, User> logins, String login, String referrer) {
        User user = logins.get(login);
        if (user == null) {
            Set<User> known = new HashSet<>(byPhone.values());
            known.addAll(byWechat.values());
            user = new User(nextUuid++);
            logins.put(login, user);
            for (User inviter : known) {
                if (String.valueOf(inviter.uuid).equals(referrer)) {
                    inviter.invited.add(user);
                }
            }
        }
        return user;
    }

    /** Gives a user a login; false if it belongs to someone else. */
    private static boolean bind(Map<String, User> logins, User user, String login) {
        User owner = logins.get(login);
        if (owner != null && owner != user) {
            return false;
        }
        logins.put(login, user);
        return true;
    }

    private final Map<String, String> smsCodes = new HashMap<>();
    private final java.util.Random random = new java.util.Random();

    /** The code of the last SMS sent (what the device, the only phone here, received). */
    public volatile String lastSms = "";

    /** "Sends" a login code to a phone: this machine has no SMS gateway, so the code is printed. */
    public void sendSms(String phone) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        smsCodes.put(phone, code);
        lastSms = code;
        System.out.println("[StubServer] SMS to " + phone + ": 验证码 " + code);
    }

    /** The code last sent to a phone and not used yet (what the phone's owner reads). */
    public String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** A code is good once, for the phone it was sent to. */
    public boolean checkSms(String phone, String code) {
        return !code.isEmpty() && code.equals(smsCodes.remove(phone));
    }

    /** Binds a phone number to a user who has none; false if the number belongs to someone else. */
    public boolean bindPhone(User user, String phone) {
        if (!bind(byPhone, user, phone)) {
            return false;
        }
        user.phone = phone;
        return true;
    }

    private final Map<String, String> wechatCodes = new HashMap<>();

    /** WeChat's side: a one-time code for a WeChat account whose user agreed to sign in to the app. */
    public String issueWechatCode(String account) {
        String code = "wx" + UUID.randomUUID().toString().replace("-", "").substring(0, 24);
        wechatCodes.put(code, account);
        return code;
    }

    /** The WeChat account a code was issued for; a code is good once (null if unknown or used). */
    public String takeWechatCode(String code) {
        return wechatCodes.remove(code);
    }

    /** The account of a WeChat user, made at its first login with no phone; counted as the inviter's, as by phone. */
    public User userOfWechat(String account, String referrer) {
        User user = userOf(byWechat, account, referrer);
        user.wechat = true;
        return user;
    }

    /** Binds a WeChat account to a user; false if it belongs to someone else. */
    public boolean bindWechat(User user, String account) {
        if (!bind(byWechat, user, account)) {
            return false;
        }
        user.wechat = true;
        return true;
    }

    /** Hands out a ticket for a reward the user may claim once later (a doubled reward, an ad's reward); digits after
     *  its "t" (the coupon page takes a trial's ticket with an "a" in it for one under review). */
    public String issueTicket(User user, int coin, int coupon) {
        String ticket = "t" + Long.toUnsignedString(UUID.randomUUID().getMostSignificantBits());
        tickets.put(ticket, new Ticket(user, coin, coupon));
        return ticket;
    }

    /** Takes back a ticket of the user's: it is good once. */
    public Ticket takeTicket(User user, String ticket) {
        Ticket t = tickets.get(ticket);
        if (t == null || t.user != user) {
            return null;
        }
        tickets.remove(ticket);
        return t;
    }

    /** An id for one ad load, sent back with its show, click and completion. */
    public String nextTid() {
        return String.valueOf(nextTid++);
    }

    /** Issues a new access token for the user. */
    public String issueToken(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        return token;
    }
}
