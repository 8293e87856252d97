/*
 * Part of the server stand-in: the users and the relations between them (follows, blocks), kept
 * in memory. The API classes keep the rest of their state themselves.
 */
package chatserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class Store {

    /** A user account with its profile, money and presence. */
    public static class User {
        public long uid;
        /** Increases with each new account: the order of the "new" lists and paging. */
        public long seq;
        public String phone;
        /** The third-party account the user signed in with, e.g. "qq:openid"; null for phones. */
        public String thirdParty;
        public String token;
        public String privdata;
        /** The IM account and its token. */
        public String netid;
        public String nettoken;
        public String nickname;
        public String head;
        /** A new head waits for the operators' review (nothing reviews it here). */
        public boolean headInAudit;
        /** 0 women, 1 men. */
        public int sex;
        public int age;
        public int height;
        public String signature;
        /** The short text under the name (the label's text). */
        public String text;
        /** The label chosen (mod_user_info share_code). */
        public String label;
        /** The invite code the user signed up with. */
        public String shareCode;
        /** The chat topics the user offers. */
        public List<String> chats = new ArrayList<>();
        /** Coins. */
        public long balance;
        /** Experience from received gifts and calls; income is counted from it. */
        public long recvexp;
        /** Experience already paid out. */
        public long withdrawn;
        /** VIP until this time (ms); 0 for none. */
        public long vipUntil;
        /** Coins a minute for a video call with this user. */
        public int price = 10;
        /** Whether the user takes video calls. */
        public boolean acceptCalls = true;
        /** 0 idle, 2 busy in a call. */
        public int status;
        public boolean online;
        public long offlineTime;
        /** Whether the user runs the app in the background only. */
        public boolean daemon;
        public double longitude;
        public double latitude;
        /** Refused by the moderation (reported too often): logins are answered with BLACK_USER. */
        public boolean banned;
        public boolean deleted;
        /** The first login after sign-up. */
        public boolean first = true;
        public long createTime = System.currentTimeMillis();

        public boolean isVip() {
            return vipUntil > System.currentTimeMillis();
        }

        public int vipDays() {
            long left = vipUntil - System.currentTimeMillis();
            return left <= 0 ? 0 : (int) ((left + 86_399_999L) / 86_400_000L);
        }
    }

    public final Map<Long, User> users = new LinkedHashMap<>();
    /** uid → the uids that user follows. */
    public final Map<Long, Set<Long>> follows = new HashMap<>();
    /** uid → the uids that user blocked. */
    public final Map<Long, Set<Long>> blocks = new HashMap<>();

    private long nextUid = 100001;
    private long nextSeq = 1;

    /** A new account with a fresh token and IM account. */
    public User newUser() {
        User user = new User();
        user.uid = nextUid++;
        user.seq = nextSeq++;
        user.nickname = "用户" + user.uid;
        user.netid = "im" + user.uid;
        user.nettoken = UUID.randomUUID().toString().replace("-", "");
        newToken(user);
        users.put(user.uid, user);
        return user;
    }

    /** Gives the user a new login token; the old one stops working. */
    public void newToken(User user) {
        user.token = UUID.randomUUID().toString().replace("-", "");
        user.privdata = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
    }

    public long nextSeq() {
        return nextSeq++;
    }

    public User byPhone(String phone) {
        for (User user : users.values()) {
            if (phone != null && phone.equals(user.phone)) {
                return user;
            }
        }
        return null;
    }

    public User byThirdParty(String account) {
        for (User user : users.values()) {
            if (account != null && account.equals(user.thirdParty)) {
                return user;
            }
        }
        return null;
    }

    public User byNetid(String netid) {
        for (User user : users.values()) {
            if (netid != null && netid.equals(user.netid)) {
                return user;
            }
        }
        return null;
    }

    public Set<Long> followsOf(long uid) {
        return follows.computeIfAbsent(uid, k -> new HashSet<>());
    }

    public Set<Long> blocksOf(long uid) {
        return blocks.computeIfAbsent(uid, k -> new HashSet<>());
    }

    public boolean follows(long uid, long tuid) {
        return followsOf(uid).contains(tuid);
    }

    public int fansCount(long uid) {
        int count = 0;
        for (Set<Long> set : follows.values()) {
            if (set.contains(uid)) {
                count++;
            }
        }
        return count;
    }

    /** Whether either user blocked the other. */
    public boolean blockedBetween(long uid, long tuid) {
        return blocksOf(uid).contains(tuid) || blocksOf(tuid).contains(uid);
    }
}
