/*
 * Part of the server stand-in: the social side of the app. The home lists (J:/get_live_rooms) and
 * the popular header (J:/get_banners: banners, notices, rankings, with a small ranking page at
 * /social/rank), profiles (get_user_info in both families), search, follows and fans, blocks,
 * the blacklist (J:/user/blacklist, J:/user/unblock), the welcome recommendations and greetings,
 * ratings after calls, complaints and reports (with the ban after reports by three users) and the
 * photo albums with paid private photos. Follows and blocks live in the Store; ratings, reports,
 * complaints, photos, unlocks, block times and the activity feed are kept in the fields of this
 * class.
 */
package chatserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class SocialApi {

    /** Items per page of every list. */
    static final int PAGE = 20;
    /** Coins to unlock one private photo (the image's coin). */
    static final int PRIVATE_PHOTO_COIN = 20;
    /** Reports by this many different users ban the reported user. */
    static final int BAN_REPORTS = 3;
    /** A user counts as recently active this long after going offline. */
    static final long RECENT_MS = 3L * 86_400_000L;
    /** Users greet the same person at most once in this time. */
    static final long GREET_INTERVAL_MS = 86_400_000L;

    /** Rating tags (AssessTipResp ids). CallApi's start_live should offer the same: see commentTypes(). */
    static final String[] COMMENT_TYPES = {"", "颜值超高", "声音好听", "很有耐心", "聊天有趣", "热情大方", "善解人意", "气质出众", "不太礼貌"};
    /** Report reasons (ReportSelect / ReportResp); id 0 is "other" with a free text. */
    static final String[] REPORT_REASONS = {"其他", "色情低俗", "政治敏感", "诈骗广告", "辱骂骚扰", "冒充他人", "未成年人"};
    /** What is reported (ReportSelect contentList); id 0 is unused since the app gives id 0 a text field. */
    static final String[] REPORT_CONTENTS = {"", "头像", "相册照片", "短视频", "私信聊天", "视频通话", "个人资料"};
    static final String[] GREETINGS = {"你好呀，很高兴认识你~", "嗨，在干嘛呢？", "看到你的照片好喜欢，可以聊聊吗？", "Hi~ 交个朋友吧"};

    /** The rankings of the popular header and the ranking page: type → title. */
    static final String[] RANKS = {"", "小时榜", "魅力榜", "人气榜", "新人榜"};

    /** Banners: image colours, target (a path of this server or an app link of UriRouter), type. */
    record Banner(Color from, Color to, String target, int type) {
    }

    static final Banner[] BANNERS = {
            new Banner(new Color(0xFF5F6D), new Color(0xFFC371), "/social/rank?type=1", 1),
            new Banner(new Color(0x8E2DE2), new Color(0x4A00E0), "oneshow://vip", 2),
            new Banner(new Color(0x11998E), new Color(0x38EF7D), "oneshow://charge", 2),
            new Banner(new Color(0xF7971E), new Color(0xFFD200), "oneshow://modimg", 2),
    };

    static class Image {
        long id;
        long uid;
        String pic;
        boolean privated;
        int coin;
        long seq;
        long time = System.currentTimeMillis();
    }

    record Rating(long uid, long tuid, long hid, int level, List<Long> ids, String msg, long time, long seq) {
    }

    public record Report(long uid, long tuid, int type, int contentType, String text, List<String> img, Long rid, long time) {
    }

    record Complaint(long id, long uid, String content, long time) {
    }

    record Event(String text, long time) {
    }

    private final ChatServer server;
    private final Store store;

    private final Map<Long, Image> images = new LinkedHashMap<>();
    private long nextImageId = 1;
    private long nextImageSeq = 1;
    /** "uid:imageId" of the private photos a user unlocked. */
    private final Set<String> unlocks = new HashSet<>();
    /** "uid:tuid" → when the follow was made through this class (orders the follow lists). */
    private final Map<String, Long> followTime = new HashMap<>();
    /** "uid:tuid" → when uid blocked tuid (orders the blacklist). */
    private final Map<String, Long> blockTime = new HashMap<>();
    private final List<Rating> ratings = new ArrayList<>();
    private long nextRatingSeq = 1;
    private final List<Report> reports = new ArrayList<>();
    /** uid → the users who reported them. */
    private final Map<Long, Set<Long>> reporters = new HashMap<>();
    private final List<Complaint> complaints = new ArrayList<>();
    /** "uid:tuid" → the time of the last greeting. */
    private final Map<String, Long> greeted = new HashMap<>();
    /** Recent activity shown as the notices of the popular header, newest last. */
    private final LinkedList<Event> events = new LinkedList<>();
    /** The hour of the ranking and each user's recvexp when it began. */
    private long hour = -1;
    private final Map<Long, Long> hourBase = new HashMap<>();
    private boolean bannersMade;

    public SocialApi(ChatServer server) {
        this.server = server;
        this.store = server.store;
    }

    public void register() {
        server.on("/get_banners", this::banners);
        server.on("/get_live_rooms", this::liveRooms);
        server.on("/get_user_info", call -> userInfo(call, false));
        server.onCgi("get_user_info", call -> userInfo(call, true));
        server.onCgi("search_users", this::search);
        server.on("/attention", call -> setFollow(call, true));
        server.on("/cancelAttention", call -> setFollow(call, false));
        server.onCgi("follow", call -> setFollow(call, true));
        server.onCgi("get_fan_follower", this::fansFollows);
        server.on("/user/block", this::block);
        server.on("/user/blacklist", this::blackList);
        server.on("/user/unblock", this::unblock);
        server.onCgi("get_recom_anchors", this::recomAnchors);
        server.onCgi("greet_user", this::greet);
        server.onCgi("get_comments_info", this::commentsInfo);
        server.onCgi("commit_comments", this::commitComments);
        server.on("/user/complain", this::complain);
        server.on("/getReportType", this::reportTypesJava);
        server.on("/report", this::reportJava);
        server.onCgi("get_report_type", this::reportTypesCgi);
        server.onCgi("report", this::reportCgi);
        server.on("/get_user_images", this::userImages);
        server.onCgi("upload_images", this::uploadImages);
        server.onCgi("deleted_images", this::deleteImages);
        server.onCgi("relieve_image", this::relieveImage);
        server.onRaw("/social/rank", (exchange, body) -> {
            int type = parseInt(ChatServer.query(exchange).get("type"), 1);
            ChatServer.send(exchange, 200, "text/html; charset=utf-8", rankPage(type).getBytes(StandardCharsets.UTF_8));
        });
    }

    /** The rating tags with zero totals, for the rating page after a call (StartLiveResp.comments_type). */
    static JSONArray commentTypes() {
        JSONArray list = new JSONArray();
        for (int id = 1; id < COMMENT_TYPES.length; id++) {
            list.add(obj("id", id, "msg", COMMENT_TYPES[id], "total", 0));
        }
        return list;
    }

    // ---- home lists and the popular header ----

    private Object banners(Call call) throws ApiError {
        Store.User me = call.user();
        rollHour();
        makeBannerImages();
        JSONArray banners = new JSONArray();
        for (int i = 0; i < BANNERS.length; i++) {
            Banner b = BANNERS[i];
            String target = b.target.startsWith("/") ? server.getAddress() + b.target : b.target;
            banners.add(obj("img", server.getAddress() + "/files/social_banner_" + i + ".png", "target", target, "type", b.type, "jump", 1));
        }
        JSONArray top = new JSONArray();
        for (int type = 1; type < RANKS.length; type++) {
            JSONArray users = new JSONArray();
            for (Store.User u : ranking(type, me, 3)) {
                users.add(obj("uid", u.uid, "nickname", u.nickname, "head", u.head));
            }
            if (!users.isEmpty()) {
                top.add(obj("type", type, "name", RANKS[type], "link", server.getAddress() + "/social/rank?type=" + type, "topUsers", users));
            }
        }
        return obj("banners", banners, "notices", notices(me), "top", top);
    }

    /** Notices: the hour's top earner, the newest users and the recent activity, up to 10. */
    private JSONArray notices(Store.User me) {
        long now = System.currentTimeMillis();
        List<String> texts = new ArrayList<>();
        for (Store.User u : ranking(1, me, 1)) {
            texts.add("恭喜 " + u.nickname + " 本小时收获 " + hourGain(u) + " 经验，登上小时榜榜首！");
        }
        for (Store.User u : ranking(4, me, 3)) {
            if (now - u.createTime < 86_400_000L && u.uid != me.uid) {
                texts.add("欢迎新朋友 " + u.nickname + " 加入，快去打个招呼吧~");
            }
        }
        for (int i = events.size() - 1; i >= 0 && texts.size() < 10; i--) {
            if (now - events.get(i).time < 3_600_000L) {
                texts.add(events.get(i).text);
            }
        }
        JSONArray list = new JSONArray();
        for (String text : texts.subList(0, Math.min(10, texts.size()))) {
            list.add(obj("content", text, "anchor_clickable", 0, "stime", (int) (now / 1000), "etime", (int) (now / 1000) + 3600, "delay", "0", "interval", "5"));
        }
        return list;
    }

    /**
     * Users of a ranking, best first: 1 this hour's received experience, 2 all received
     * experience, 3 fans, 4 newest. Only users with something to rank are listed.
     */
    private List<Store.User> ranking(int type, Store.User me, int max) {
        List<Store.User> list = new ArrayList<>();
        for (Store.User u : store.users.values()) {
            if (u.banned || u.deleted || (me != null && store.blockedBetween(me.uid, u.uid))) {
                continue;
            }
            boolean ranked = switch (type) {
                case 1 -> hourGain(u) > 0;
                case 2 -> u.recvexp > 0;
                case 3 -> store.fansCount(u.uid) > 0;
                default -> true;
            };
            if (ranked) {
                list.add(u);
            }
        }
        Comparator<Store.User> order = switch (type) {
            case 1 -> Comparator.comparingLong(this::hourGain).reversed();
            case 2 -> Comparator.comparingLong((Store.User u) -> u.recvexp).reversed();
            case 3 -> Comparator.comparingInt((Store.User u) -> store.fansCount(u.uid)).reversed();
            default -> Comparator.comparingLong((Store.User u) -> u.seq).reversed();
        };
        list.sort(order);
        return list.subList(0, Math.min(max, list.size()));
    }

    /** Starts a new ranking hour when the clock has moved on: remembers everyone's recvexp. */
    private void rollHour() {
        long now = System.currentTimeMillis() / 3_600_000L;
        if (now != hour) {
            hour = now;
            hourBase.clear();
            for (Store.User u : store.users.values()) {
                hourBase.put(u.uid, u.recvexp);
            }
        }
    }

    private long hourGain(Store.User u) {
        return u.recvexp - hourBase.getOrDefault(u.uid, 0L);
    }

    /** The banner images (plain gradients), made once into the file store. */
    private void makeBannerImages() {
        if (bannersMade) {
            return;
        }
        for (int i = 0; i < BANNERS.length; i++) {
            BufferedImage img = new BufferedImage(750, 300, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setPaint(new GradientPaint(0, 0, BANNERS[i].from, 750, 300, BANNERS[i].to));
            g.fillRect(0, 0, 750, 300);
            g.setColor(new Color(255, 255, 255, 70));
            g.fillOval(520, -60, 300, 300);
            g.fillOval(-80, 180, 220, 220);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(img, "png", out);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            server.files.put("social_banner_" + i + ".png", out.toByteArray());
        }
        bannersMade = true;
    }

    private String rankPage(int type) {
        rollHour();
        if (type < 1 || type >= RANKS.length) {
            type = 1;
        }
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset='utf-8'>"
                + "<meta name='viewport' content='width=device-width,initial-scale=1'><title>" + RANKS[type] + "</title>"
                + "<style>body{font-family:sans-serif;margin:0;background:#fafafa}h1{font-size:20px;padding:12px;margin:0;background:#ff5f6d;color:#fff}"
                + "a.tab{margin:0 8px;color:#fff}li{display:flex;align-items:center;padding:8px;border-bottom:1px solid #eee}"
                + "img{width:44px;height:44px;border-radius:22px;margin-right:10px;background:#ddd}span.v{margin-left:auto;color:#f60}</style></head><body><h1>");
        for (int t = 1; t < RANKS.length; t++) {
            html.append(t == type ? "<b>" + RANKS[t] + "</b>" : "<a class='tab' href='?type=" + t + "'>" + RANKS[t] + "</a>").append(' ');
        }
        html.append("</h1><ol style='list-style:none;padding:0;margin:0'>");
        List<Store.User> list = ranking(type, null, 50);
        int rank = 1;
        for (Store.User u : list) {
            String value = switch (type) {
                case 1 -> hourGain(u) + " 经验";
                case 2 -> u.recvexp + " 经验";
                case 3 -> store.fansCount(u.uid) + " 粉丝";
                default -> "ID " + u.uid;
            };
            html.append("<li><b style='width:28px'>").append(rank++).append("</b><img src='").append(esc(u.head == null ? "" : u.head))
                    .append("'><a href='oneshow://userinfo?uid=").append(u.uid).append("'>").append(esc(u.nickname)).append("</a><span class='v'>")
                    .append(value).append("</span></li>");
        }
        if (list.isEmpty()) {
            html.append("<li>暂无上榜用户</li>");
        }
        return html.append("</ol></body></html>").toString();
    }

    private Object liveRooms(Call call) throws ApiError {
        Store.User me = call.user();
        int type = call.intValue("type");
        int sex = call.intValue("sex");
        long minseq = call.longValue("minseq");
        rollHour();
        double[] here = position(call, me);
        List<Store.User> list = new ArrayList<>();
        for (Store.User u : store.users.values()) {
            // sex: 0 all, 1 women (Store sex 0), 2 men (Store sex 1)
            if (visible(me, u) && (sex == 0 || u.sex == sex - 1)) {
                list.add(u);
            }
        }
        Comparator<Store.User> hot = Comparator.comparingInt((Store.User u) -> u.online ? 0 : 1)
                .thenComparing(Comparator.comparingLong((Store.User u) -> u.recvexp).reversed())
                .thenComparing(Comparator.comparingLong((Store.User u) -> u.seq).reversed());
        JSONArray rooms = new JSONArray();
        boolean hasmore;
        if (type == 3) {
            // new: newest accounts first, paged by the account's seq
            list.removeIf(u -> minseq > 0 && u.seq >= minseq);
            list.sort(Comparator.comparingLong((Store.User u) -> u.seq).reversed());
            hasmore = list.size() > PAGE;
            for (Store.User u : list.subList(0, Math.min(PAGE, list.size()))) {
                rooms.add(room(me, u, u.seq, here));
            }
            return obj("rooms", rooms, "hasmore", hasmore);
        }
        switch (type) {
            case 0 -> list.sort(hot);
            case 4 -> {
                // nearby: users with a known position, nearest first
                list.removeIf(u -> here == null || !hasPosition(u));
                list.sort(Comparator.comparingDouble(u -> distanceKm(here[0], here[1], u.latitude, u.longitude)));
            }
            case 5 -> {
                // following: the latest follows first
                list.removeIf(u -> !store.follows(me.uid, u.uid));
                list.sort(Comparator.comparingLong((Store.User u) -> followTime.getOrDefault(me.uid + ":" + u.uid, 0L)).reversed());
            }
            case 6 -> {
                // active: who is online now, by this hour's experience
                list.removeIf(u -> !u.online);
                list.sort(Comparator.comparingLong(this::hourGain).reversed().thenComparing(hot));
            }
            default -> {
                // other tabs ("tuhao"): the big spenders, VIPs and the richest first
                list.sort(Comparator.comparingInt((Store.User u) -> u.isVip() ? 0 : 1)
                        .thenComparing(Comparator.comparingLong((Store.User u) -> u.balance).reversed()).thenComparing(hot));
            }
        }
        int from = (int) Math.min(Math.max(minseq, 0), list.size());
        int to = Math.min(list.size(), from + PAGE);
        for (int i = from; i < to; i++) {
            rooms.add(room(me, list.get(i), i + 1, here));
        }
        return obj("rooms", rooms, "hasmore", to < list.size());
    }

    /** A LiveRoomResp. seq is the paging cursor of the list. */
    private JSONObject room(Store.User me, Store.User u, long seq, double[] here) {
        JSONObject room = obj("uid", u.uid, "nickname", u.nickname, "head", u.head, "seq", seq, "vip", u.isVip(),
                "auth", 0, "online", u.online ? 1 : 0, "disturb", u.acceptCalls ? 0 : 1, "status", u.status,
                "prices", u.price, "form", u.price, "rating", rating(u.uid), "answer_rate", 100, "sex", u.sex, "age", u.age,
                "location", here != null && hasPosition(u) ? distanceText(here, u) : null, "text", u.text, "chats", chatsJson(u));
        return room;
    }

    // ---- profiles and search ----

    private Object userInfo(Call call, boolean cgi) throws ApiError {
        Store.User me = call.user();
        Store.User u;
        if (cgi && store.users.containsKey(call.longValue("rid"))) {
            // The live-room dialog sends the room id as tuid and the user as rid.
            u = store.users.get(call.longValue("rid"));
        } else if (call.longValue("tuid") == 0) {
            u = me;
        } else {
            u = call.target("tuid");
        }
        return info(me, u);
    }

    /** A UserInfoResp of u as me sees it. */
    private JSONObject info(Store.User me, Store.User u) {
        boolean self = me.uid == u.uid;
        double[] here = hasPosition(me) ? new double[]{me.latitude, me.longitude} : null;
        JSONArray imgs = new JSONArray();
        JSONArray covers = new JSONArray();
        if (u.head != null && !u.head.isEmpty()) {
            covers.add(obj("cover", u.head));
        }
        if (self || !store.blockedBetween(me.uid, u.uid)) {
            for (Image img : albumOf(u.uid)) {
                imgs.add(image(me, img));
                if (!img.privated && covers.size() < 6) {
                    covers.add(obj("cover", img.pic));
                }
            }
        }
        boolean hasfollow = store.follows(me.uid, u.uid);
        JSONObject info = obj("uid", u.uid, "nickname", u.nickname, "head", u.head,
                "fancnt", store.fansCount(u.uid), "followcnt", followCount(u.uid), "sex", u.sex, "age", u.age,
                "height", u.height, "netid", u.netid, "balance", self ? u.balance : 0, "prices", u.price,
                "location", !self && here != null && hasPosition(u) ? distanceText(here, u) : "未知",
                "hasfollow", hasfollow, "text", u.text, "answer_rate", 100, "signature", u.signature,
                "headInAudit", u.headInAudit, "disturb", !u.acceptCalls, "days", u.vipDays(), "imgs", imgs,
                "comments_info", assess(u.uid, 0, PAGE), "covers", covers, "tag", hostTag(u), "recvexp", u.recvexp,
                "deleted", u.deleted, "chats", chatsJson(u), "online", u.online ? 1 : 0, "offlineTime", u.offlineTime,
                "onlineNotify", hasfollow ? 1 : 0, "status", u.status);
        return info;
    }

    private Object search(Call call) throws ApiError {
        Store.User me = call.user();
        String text = call.string("search");
        long minseq = call.longValue("minseq");
        String key = text == null ? "" : text.trim().toLowerCase(Locale.ROOT);
        if (key.isEmpty()) {
            throw ApiError.bad("请输入搜索内容");
        }
        List<Store.User> list = new ArrayList<>();
        for (Store.User u : store.users.values()) {
            boolean match = String.valueOf(u.uid).equals(key) || (u.nickname != null && u.nickname.toLowerCase(Locale.ROOT).contains(key));
            if (match && (u.uid == me.uid || visible(me, u))) {
                list.add(u);
            }
        }
        // the exact id first, then the online ones, then by experience
        list.sort(Comparator.comparingInt((Store.User u) -> String.valueOf(u.uid).equals(key) ? 0 : 1)
                .thenComparingInt(u -> u.online ? 0 : 1)
                .thenComparing(Comparator.comparingLong((Store.User u) -> u.recvexp).reversed()));
        int from = (int) Math.min(Math.max(minseq, 0), list.size());
        int to = Math.min(list.size(), from + PAGE);
        JSONArray users = new JSONArray();
        for (int i = from; i < to; i++) {
            Store.User u = list.get(i);
            JSONObject user = obj("uid", u.uid, "nickname", u.nickname, "head", u.head, "sex", u.sex, "age", u.age,
                    "hasfollow", store.follows(me.uid, u.uid), "text", u.text, "signature", u.signature,
                    "online", u.online ? 1 : 0, "status", u.status, "days", u.vipDays(), "prices", u.price,
                    "fancnt", store.fansCount(u.uid), "seq", i + 1, "isself", u.uid == me.uid ? 1 : 0);
            users.add(user);
        }
        return obj("users", users, "hasmore", to < list.size());
    }

    // ---- follows and blocks ----

    private Object setFollow(Call call, boolean follow) throws ApiError {
        Store.User me = call.user();
        Store.User to = call.target("tuid");
        if (follow) {
            if (to.uid == me.uid) {
                throw ApiError.bad("不能关注自己");
            }
            if (store.blocksOf(me.uid).contains(to.uid)) {
                throw ApiError.bad("你已将对方拉黑");
            }
            if (store.blocksOf(to.uid).contains(me.uid)) {
                throw ApiError.bad("对方已将你拉黑，无法关注");
            }
            if (to.deleted || to.banned) {
                throw ApiError.bad("该用户已不可关注");
            }
            if (store.followsOf(me.uid).add(to.uid)) {
                followTime.put(me.uid + ":" + to.uid, System.currentTimeMillis());
                event(me.nickname + " 关注了 " + to.nickname);
            }
        } else {
            store.followsOf(me.uid).remove(to.uid);
            followTime.remove(me.uid + ":" + to.uid);
        }
        return obj("tuid", to.uid, "hasfollow", store.follows(me.uid, to.uid), "fancnt", store.fansCount(to.uid));
    }

    private Object fansFollows(Call call) throws ApiError {
        Store.User me = call.user();
        Store.User u = call.longValue("tuid") == 0 ? me : call.target("tuid");
        int type = call.intValue("type");
        long minseq = call.longValue("minseq");
        List<Store.User> list = new ArrayList<>();
        List<Long> times = new ArrayList<>();
        for (Store.User other : store.users.values()) {
            boolean member = type == 1 ? store.follows(u.uid, other.uid) : store.follows(other.uid, u.uid);
            // the caller may appear in others' lists; everyone else only when visible to the caller
            if (member && (other.uid == me.uid || visible(me, other))) {
                list.add(other);
            }
        }
        // the latest follow first
        list.sort(Comparator.comparingLong((Store.User other) ->
                followTime.getOrDefault(type == 1 ? u.uid + ":" + other.uid : other.uid + ":" + u.uid, 0L)).reversed());
        int from = (int) Math.min(Math.max(minseq, 0), list.size());
        int to = Math.min(list.size(), from + PAGE);
        JSONArray members = new JSONArray();
        for (int i = from; i < to; i++) {
            Store.User m = list.get(i);
            members.add(obj("uid", m.uid, "nickname", m.nickname, "head", m.head, "auth", 0, "tag", hostTag(m), "seq", i + 1));
        }
        return obj("hasmore", to < list.size() ? 1 : 0, "members", members);
    }

    private Object block(Call call) throws ApiError {
        Store.User me = call.user();
        Store.User to = call.target("tuid");
        if (to.uid == me.uid) {
            throw ApiError.bad("不能拉黑自己");
        }
        if (store.blocksOf(me.uid).add(to.uid)) {
            blockTime.put(me.uid + ":" + to.uid, System.currentTimeMillis());
        }
        // a block ends the follows both ways
        store.followsOf(me.uid).remove(to.uid);
        store.followsOf(to.uid).remove(me.uid);
        followTime.remove(me.uid + ":" + to.uid);
        followTime.remove(to.uid + ":" + me.uid);
        return obj("tuid", to.uid, "blocked", true);
    }

    /** A page of the users me blocked (BlackResp): the latest block first; minseq = how many were listed. */
    private Object blackList(Call call) throws ApiError {
        Store.User me = call.user();
        List<Store.User> list = new ArrayList<>();
        for (Long tuid : store.blocksOf(me.uid)) {
            Store.User u = store.users.get(tuid);
            if (u != null) {
                list.add(u);
            }
        }
        list.sort(Comparator.comparingLong((Store.User u) -> blockTime.getOrDefault(me.uid + ":" + u.uid, 0L)).reversed());
        int from = (int) Math.min(Math.max(call.longValue("minseq"), 0), list.size());
        int to = Math.min(list.size(), from + PAGE);
        JSONArray items = new JSONArray();
        for (Store.User u : list.subList(from, to)) {
            items.add(obj("uid", u.uid, "nickname", u.nickname, "head", u.head, "sex", u.sex,
                    "ctime", blockTime.getOrDefault(me.uid + ":" + u.uid, 0L)));
        }
        return obj("list", items, "hasMore", to < list.size());
    }

    /** Takes the user off me's blacklist; the follows the block ended stay ended. */
    private Object unblock(Call call) throws ApiError {
        Store.User me = call.user();
        Store.User to = call.target("tuid");
        store.blocksOf(me.uid).remove(to.uid);
        blockTime.remove(me.uid + ":" + to.uid);
        return obj("tuid", to.uid, "blocked", false);
    }

    // ---- welcome recommendations and greetings ----

    private Object recomAnchors(Call call) throws ApiError {
        Store.User me = call.user();
        long now = System.currentTimeMillis();
        List<Store.User> list = new ArrayList<>();
        for (Store.User u : store.users.values()) {
            boolean recent = u.online || now - u.offlineTime < RECENT_MS || now - u.createTime < RECENT_MS;
            if (visible(me, u) && u.sex != me.sex && recent) {
                list.add(u);
            }
        }
        list.sort(Comparator.comparingInt((Store.User u) -> u.online ? 0 : 1)
                .thenComparing(Comparator.comparingLong((Store.User u) -> u.recvexp).reversed())
                .thenComparing(Comparator.comparingLong((Store.User u) -> u.seq).reversed()));
        JSONArray anchors = new JSONArray();
        for (Store.User u : list.subList(0, Math.min(12, list.size()))) {
            anchors.add(obj("uid", u.uid, "nick", u.nickname, "nickname", u.nickname, "head", u.head, "sex", u.sex,
                    "age", u.age, "text", u.text, "online", u.online ? 1 : 0, "checked", true));
        }
        return obj("anchors", anchors);
    }

    private Object greet(Call call) throws ApiError {
        Store.User me = call.user();
        long now = System.currentTimeMillis();
        int sent = 0;
        for (Object item : call.array("uids")) {
            long tuid = item instanceof JSONObject o ? o.getLongValue("tuid") : item instanceof Number n ? n.longValue() : 0;
            Store.User to = store.users.get(tuid);
            String key = me.uid + ":" + tuid;
            if (to == null || !visible(me, to) || now - greeted.getOrDefault(key, -GREET_INTERVAL_MS) < GREET_INTERVAL_MS) {
                continue;
            }
            greeted.put(key, now);
            String text = GREETINGS[(int) ((me.uid + tuid + now / 1000) % GREETINGS.length)];
            Map<String, Object> ext = ImRelay.ext(1, 43, me.uid, to.uid);
            ext.put("nickname", me.nickname);
            ext.put("head", me.head);
            ext.put("sex", me.sex);
            ext.put("age", me.age);
            ext.put("tnickname", to.nickname);
            ext.put("thead", to.head);
            ext.put("msg", text);
            ext.put("nimid", UUID.randomUUID().toString());
            server.im.send(me.netid, to.netid, text, ext);
            sent++;
        }
        return obj("sent", sent);
    }

    // ---- ratings ----

    private Object commentsInfo(Call call) throws ApiError {
        Store.User me = call.user();
        long tuid = call.longValue("tuid") == 0 ? me.uid : call.target("tuid").uid;
        return assess(tuid, call.longValue("seq"), PAGE);
    }

    /** An AssessResp: the average, the tag totals and a page of ratings (newest first, before seq). */
    private JSONObject assess(long tuid, long seq, int size) {
        List<Rating> list = new ArrayList<>();
        int[] totals = new int[COMMENT_TYPES.length];
        for (Rating r : ratings) {
            if (r.tuid == tuid) {
                list.add(r);
                for (Long id : r.ids) {
                    if (id != null && id > 0 && id < totals.length) {
                        totals[id.intValue()]++;
                    }
                }
            }
        }
        JSONArray types = new JSONArray();
        for (int id = 1; id < COMMENT_TYPES.length; id++) {
            if (totals[id] > 0) {
                types.add(obj("id", id, "msg", COMMENT_TYPES[id], "total", totals[id]));
            }
        }
        types.sort(Comparator.comparingInt(t -> -((JSONObject) t).getIntValue("total")));
        List<Rating> page = new ArrayList<>();
        for (int i = list.size() - 1; i >= 0; i--) {
            if (seq <= 0 || list.get(i).seq < seq) {
                page.add(list.get(i));
            }
        }
        JSONArray comments = new JSONArray();
        for (Rating r : page.subList(0, Math.min(size, page.size()))) {
            Store.User from = store.users.get(r.uid);
            comments.add(obj("uid", r.uid, "head", from == null ? null : from.head, "nick", from == null ? "" : from.nickname,
                    "level", r.level, "msg", r.msg, "ctime", r.time, "seq", r.seq));
        }
        Float level = rating(tuid);
        return obj("level", level == null ? 0 : level, "comments_type", types, "comments", comments, "total", list.size(),
                "hasmore", page.size() > size);
    }

    /** The average rating of a user to one decimal; null without ratings. */
    private Float rating(long tuid) {
        int sum = 0;
        int count = 0;
        for (Rating r : ratings) {
            if (r.tuid == tuid) {
                sum += r.level;
                count++;
            }
        }
        return count == 0 ? null : Math.round(sum * 10f / count) / 10f;
    }

    private Object commitComments(Call call) throws ApiError {
        Store.User me = call.user();
        Store.User to = call.target("tuid");
        long hid = call.longValue("hid");
        int level = call.intValue("level");
        if (to.uid == me.uid) {
            throw ApiError.bad("不能评价自己");
        }
        if (hid <= 0) {
            throw ApiError.bad("没有可评价的通话");
        }
        if (level < 1 || level > 5) {
            throw ApiError.bad("请选择 1 到 5 星");
        }
        List<Long> ids = new ArrayList<>();
        for (Object id : call.array("ids")) {
            if (id instanceof Number n && n.longValue() > 0 && n.longValue() < COMMENT_TYPES.length && !ids.contains(n.longValue())) {
                ids.add(n.longValue());
            }
        }
        String msg = call.string("msg");
        if (msg != null) {
            msg = msg.replace("\n", " ").trim();
            msg = msg.isEmpty() ? null : msg.substring(0, Math.min(200, msg.length()));
        }
        // one rating per call and rater: a second one replaces the first
        ratings.removeIf(r -> r.uid == me.uid && r.hid == hid);
        Rating rating = new Rating(me.uid, to.uid, hid, level, ids, msg, System.currentTimeMillis(), nextRatingSeq++);
        ratings.add(rating);
        if (level >= 4) {
            event(to.nickname + " 收到了 " + level + " 星好评");
        }
        return obj("seq", rating.seq, "level", rating(to.uid));
    }

    // ---- complaints and reports ----

    private Object complain(Call call) throws ApiError {
        Store.User me = call.user();
        String content = call.string("content");
        if (content == null || content.trim().isEmpty()) {
            throw ApiError.bad("请填写投诉内容");
        }
        if (content.length() > 1000) {
            throw ApiError.bad("投诉内容不能超过 1000 字");
        }
        Complaint c = new Complaint(complaints.size() + 1, me.uid, content.trim(), System.currentTimeMillis());
        complaints.add(c);
        ChatServer.log("complaint #" + c.id + " from " + me.uid + ": " + c.content);
        return obj("id", c.id, "msg", "投诉已提交，我们会尽快处理");
    }

    private Object reportTypesJava(Call call) throws ApiError {
        call.user();
        JSONArray typeList = new JSONArray();
        // "other" (id 0, with its text field) last
        for (int id = 1; id <= REPORT_REASONS.length; id++) {
            typeList.add(obj("id", id % REPORT_REASONS.length, "msg", REPORT_REASONS[id % REPORT_REASONS.length]));
        }
        JSONArray contentList = new JSONArray();
        for (int id = 1; id < REPORT_CONTENTS.length; id++) {
            contentList.add(obj("id", id, "msg", REPORT_CONTENTS[id]));
        }
        return obj("typeList", typeList, "contentList", contentList);
    }

    private Object reportTypesCgi(Call call) throws ApiError {
        call.user();
        JSONArray report = new JSONArray();
        for (int id = 1; id <= REPORT_REASONS.length; id++) {
            report.add(obj("type", id % REPORT_REASONS.length, "msg", REPORT_REASONS[id % REPORT_REASONS.length]));
        }
        return obj("report", report);
    }

    private Object reportJava(Call call) throws ApiError {
        Store.User me = call.user();
        List<String> img = new ArrayList<>();
        for (Object o : call.array("img")) {
            if (o != null) {
                img.add(o.toString());
            }
        }
        Long rid = call.has("rid") ? call.longValue("rid") : null;
        return report(me, call.target("tuid"), call.intValue("type"), call.intValue("contentType"), call.string("otherTypeContent"), img, rid, true);
    }

    private Object reportCgi(Call call) throws ApiError {
        Store.User me = call.user();
        Long rid = call.has("rid") ? call.longValue("rid") : null;
        return report(me, call.target("tuid"), call.intValue("type"), 0, null, List.of(), rid, false);
    }

    /** Records a report; the third different reporter bans the user (and ends their session). */
    private Object report(Store.User me, Store.User to, int type, int contentType, String text, List<String> img, Long rid,
                          boolean needText) throws ApiError {
        if (to.uid == me.uid) {
            throw ApiError.bad("不能举报自己");
        }
        if (type < 0 || type >= REPORT_REASONS.length) {
            throw ApiError.bad("请选择举报原因");
        }
        if (contentType < 0 || contentType >= REPORT_CONTENTS.length) {
            throw ApiError.bad("请选择举报内容");
        }
        // the report page's "other" reason comes with a text of its own
        if (needText && type == 0 && (text == null || text.isBlank())) {
            throw ApiError.bad("请填写举报原因");
        }
        reports.add(new Report(me.uid, to.uid, type, contentType, text, img, rid, System.currentTimeMillis()));
        Set<Long> by = reporters.computeIfAbsent(to.uid, k -> new HashSet<>());
        by.add(me.uid);
        if (by.size() >= BAN_REPORTS && !to.banned) {
            to.banned = true;
            // the next request of the banned user asks for a login, which the login part refuses
            to.token = null;
            to.online = false;
            ChatServer.log("user " + to.uid + " banned after reports by " + by);
        }
        return obj("tuid", to.uid, "msg", "举报已提交，感谢你的反馈");
    }

    /** The reports received so far, oldest first. */
    public List<Report> reports() {
        return new ArrayList<>(reports);
    }

    // ---- albums ----

    private List<Image> albumOf(long uid) {
        List<Image> list = new ArrayList<>();
        for (Image img : images.values()) {
            if (img.uid == uid) {
                list.add(img);
            }
        }
        list.sort(Comparator.comparingLong((Image i) -> i.seq).reversed());
        return list;
    }

    /**
     * A GetUserImage; purchase tells whether me may see a private photo (owner or unlocked), flag
     * that the photo is open to all (an album cell labels the others private).
     */
    private JSONObject image(Store.User me, Image img) {
        boolean purchase = !img.privated || img.uid == me.uid || unlocks.contains(me.uid + ":" + img.id);
        return obj("id", img.id, "privated", img.privated ? 1 : 0, "purchase", purchase, "pic", img.pic,
                "seq", img.seq, "flag", !img.privated, "coin", img.privated ? img.coin : 0);
    }

    private Object userImages(Call call) throws ApiError {
        Store.User me = call.user();
        Store.User u = call.longValue("tuid") == 0 ? me : call.target("tuid");
        long minseq = call.longValue("minseq");
        List<Image> list = new ArrayList<>();
        if (u.uid == me.uid || !store.blockedBetween(me.uid, u.uid)) {
            for (Image img : albumOf(u.uid)) {
                if (minseq <= 0 || img.seq < minseq) {
                    list.add(img);
                }
            }
        }
        JSONArray imgs = new JSONArray();
        for (Image img : list.subList(0, Math.min(PAGE, list.size()))) {
            imgs.add(image(me, img));
        }
        return obj("hasmore", list.size() > PAGE ? 1 : 0, "imgs", imgs);
    }

    private Object uploadImages(Call call) throws ApiError {
        Store.User me = call.user();
        boolean privated = call.intValue("privated") == 1;
        JSONArray imgs = new JSONArray();
        for (Object item : call.array("imgs")) {
            String pic = item instanceof JSONObject o ? o.getString("pic") : item instanceof String s ? s : null;
            if (pic == null || pic.isEmpty()) {
                continue;
            }
            Image img = new Image();
            img.id = nextImageId++;
            img.uid = me.uid;
            img.pic = pic;
            img.privated = privated;
            img.coin = PRIVATE_PHOTO_COIN;
            img.seq = nextImageSeq++;
            images.put(img.id, img);
            imgs.add(image(me, img));
        }
        if (imgs.isEmpty()) {
            throw ApiError.bad("没有可上传的图片");
        }
        // newest first, as the album lists them
        JSONArray newestFirst = new JSONArray();
        for (int i = imgs.size() - 1; i >= 0; i--) {
            newestFirst.add(imgs.get(i));
        }
        return obj("hasmore", 0, "imgs", newestFirst);
    }

    private Object deleteImages(Call call) throws ApiError {
        Store.User me = call.user();
        int deleted = 0;
        for (Object item : call.array("imgs")) {
            long id = item instanceof JSONObject o ? o.getLongValue("id") : item instanceof Number n ? n.longValue() : 0;
            Image img = images.get(id);
            if (img != null && img.uid == me.uid) {
                images.remove(id);
                unlocks.removeIf(key -> key.endsWith(":" + id));
                deleted++;
            }
        }
        return obj("deleted", deleted);
    }

    private Object relieveImage(Call call) throws ApiError {
        Store.User me = call.user();
        Image img = images.get(call.longValue("id"));
        if (img == null) {
            throw ApiError.bad("照片已被删除");
        }
        Store.User owner = store.users.get(img.uid);
        if (owner == null || store.blockedBetween(me.uid, img.uid)) {
            throw ApiError.bad("无法查看该照片");
        }
        String key = me.uid + ":" + img.id;
        long cost = 0;
        // free for the owner, public photos, photos already unlocked and VIPs
        if (img.privated && img.uid != me.uid && !unlocks.contains(key) && !me.isVip()) {
            cost = img.coin;
            if (me.balance < cost) {
                throw new ApiError(Errors.UNLOCK_NOBALANCE, "余额不足，请先充值", obj("balance", me.balance, "coin", cost));
            }
            me.balance -= cost;
            owner.recvexp += cost;
            event(me.nickname + " 解锁了 " + owner.nickname + " 的私密照片");
        }
        unlocks.add(key);
        return obj("id", img.id, "purchase", true, "cost", cost, "balance", me.balance);
    }

    // ---- shared helpers ----

    /** Whether u may appear in me's lists: someone else, not banned or deleted, no block either way. */
    private boolean visible(Store.User me, Store.User u) {
        return u.uid != me.uid && !u.banned && !u.deleted && !store.blockedBetween(me.uid, u.uid);
    }

    /** "主播" for the users who take paid calls (the women, or anyone who earned experience); null else. */
    private static String hostTag(Store.User u) {
        return u.sex == 0 || u.recvexp > 0 ? "主播" : null;
    }

    private int followCount(long uid) {
        int count = 0;
        for (Long tuid : store.followsOf(uid)) {
            if (store.users.containsKey(tuid)) {
                count++;
            }
        }
        return count;
    }

    /** The chat topics as the app parses them: a JSON array of ChatAbilityItem; null for none. */
    private static String chatsJson(Store.User u) {
        if (u.chats == null || u.chats.isEmpty()) {
            return null;
        }
        JSONArray list = new JSONArray();
        for (String ability : u.chats) {
            list.add(obj("ability", ability, "checked", true));
        }
        return list.toJSONString();
    }

    private void event(String text) {
        events.add(new Event(text, System.currentTimeMillis()));
        while (events.size() > 50) {
            events.removeFirst();
        }
    }

    /** The caller's position: the request's coordinates, else the heartbeat's; null when unknown. */
    private static double[] position(Call call, Store.User me) {
        double lat = call.data.getDoubleValue("latitude");
        double lon = call.data.getDoubleValue("longitude");
        if (lat != 0 || lon != 0) {
            return new double[]{lat, lon};
        }
        return hasPosition(me) ? new double[]{me.latitude, me.longitude} : null;
    }

    private static boolean hasPosition(Store.User u) {
        return u.latitude != 0 || u.longitude != 0;
    }

    private static String distanceText(double[] here, Store.User u) {
        double km = distanceKm(here[0], here[1], u.latitude, u.longitude);
        return km < 1 ? Math.max(10, Math.round(km * 100) * 10) + "m" : String.format(Locale.ROOT, "%.1fkm", km);
    }

    private static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static int parseInt(String text, int fallback) {
        try {
            return text == null ? fallback : Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String esc(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;");
    }

    /** An ordered JSON object from key, value pairs (null values are left out by fastjson). */
    static JSONObject obj(Object... pairs) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            o.put((String) pairs[i], pairs[i + 1]);
        }
        return o;
    }
}
