/*
 * Part of the server stand-in: private chat messages (J:/dialog/text, with the message limit for
 * non-VIP users), the "come chat" invitation from the call records (C:come_chat), the feedback to
 * customer service with its rule-based reply (C:feedback), and the short videos: publishing,
 * the hot and per-user lists, info, play events, removal and the stuck (cover) video (J:/video/*).
 * Messages, invitations, feedback and videos are kept in the fields of this class.
 */
package chatserver;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class MediaApi {

    /** Messages a non-VIP user may send to someone who hasn't written back yet. */
    static final int FREE_OPENERS = 3;
    /** The VIP page of the app's router (UriRouter host "vip"; source 0 = chat message limit). */
    static final String VIP_ROUTE = "oneshow://vip";
    /** The same user can be invited to chat again only after this long. */
    static final long INVITE_INTERVAL_MS = 60_000;
    /** Repeated show events of one viewer on one video within this time count as one view. */
    static final long VIEW_INTERVAL_MS = 60_000;

    /** One private message delivered. */
    record ChatRecord(long uid, long tuid, String nimid, String msg, long time) {
    }

    /** One "come chat" invitation sent. */
    record Invite(long uid, long tuid, long time) {
    }

    /** One feedback message with the reply it got. */
    record Feedback(String ticket, long uid, String msg, String reply, String topic, long time) {
    }

    /** A short video. Stages after publishing: transcoding → in review (status 0) → published (1). */
    static class Video {
        int id;
        String vid;
        long uid;
        String url;
        String cover;
        long durationMs;
        /** The price given at publishing; 0 = the author's current call price. */
        int price;
        boolean free = true;
        int status;
        boolean transcoding = true;
        boolean stick;
        boolean deleted;
        int views;
        long watchMs;
        long createTime = System.currentTimeMillis();

        boolean published() {
            return !deleted && !transcoding && status == 1;
        }
    }

    private final ChatServer server;
    private final Store store;

    private final List<ChatRecord> messages = new ArrayList<>();
    /** sender uid → the nimids already delivered (a resend of a delivered message isn't sent twice). */
    private final Map<Long, Set<String>> deliveredNimids = new HashMap<>();
    private final List<Invite> invites = new ArrayList<>();
    private final List<Feedback> feedbacks = new ArrayList<>();
    private int nextTicket = 1;
    private final Map<String, Video> videos = new LinkedHashMap<>();
    private int nextVideoId = 1;
    /** "vid:viewer uid" → the time of the viewer's last counted show (and the open one for watch time). */
    private final Map<String, Long> lastShow = new HashMap<>();
    private final Map<String, Long> openShow = new HashMap<>();

    public MediaApi(ChatServer server) {
        this.server = server;
        this.store = server.store;
    }

    public void register() {
        server.on("/dialog/text", this::sendText);
        server.onCgi("come_chat", this::comeChat);
        server.onCgi("feedback", this::feedback);
        server.on("/video/publish", this::publish);
        server.on("/video/hot", this::hot);
        server.on("/video/list", this::list);
        server.on("/video/info", this::info);
        server.on("/video/event/play", this::playEvent);
        server.on("/video/remove", this::remove);
        server.on("/video/stick", this::stick);
    }

    // ---- private messages ----

    private Object sendText(Call call) throws ApiError {
        Store.User me = call.user();
        Store.User to = call.target("tuid");
        String msg = call.required("msg");
        String nimid = call.string("nimid");
        if (to.uid == me.uid) {
            throw ApiError.bad("不能给自己发消息");
        }
        if (to.deleted) {
            throw ApiError.bad("对方账号已注销");
        }
        if (store.blocksOf(me.uid).contains(to.uid)) {
            throw ApiError.bad("你已将对方拉黑，无法发送消息");
        }
        if (store.blocksOf(to.uid).contains(me.uid)) {
            throw ApiError.bad("对方已将你拉黑，无法发送消息");
        }
        long now = System.currentTimeMillis();
        Set<String> delivered = deliveredNimids.computeIfAbsent(me.uid, k -> new HashSet<>());
        if (nimid != null && delivered.contains(nimid)) {
            // A retry of a message that already went through: confirm it again without resending.
            return Map.of("nimid", nimid, "time", now);
        }
        // Until the receiver writes back, a non-VIP user may send only a few openers; the app shows
        // the error's link under the failed message (HTML) and the link opens the VIP page.
        if (!me.isVip() && !hasWritten(to.uid, me.uid) && countSent(me.uid, to.uid) >= FREE_OPENERS) {
            JSONObject data = new JSONObject();
            data.put("link", "对方回复前最多只能发送" + FREE_OPENERS + "条消息，<a href=\"" + VIP_ROUTE
                    + "\">开通VIP</a>即可无限畅聊");
            throw new ApiError(Errors.BAD_REQUEST, "对方还未回复，开通VIP可继续发送", data);
        }
        if (nimid == null || nimid.isEmpty()) {
            nimid = UUID.randomUUID().toString().replace("-", "");
        }
        delivered.add(nimid);
        messages.add(new ChatRecord(me.uid, to.uid, nimid, msg, now));
        // The receiver's NimMsgController reads type 0 subtype 42 into NimChatMessage: the sender's
        // uid/nickname/head name the conversation, nimid becomes the local message's uuid.
        Map<String, Object> ext = ImRelay.ext(0, 42, me.uid, to.uid);
        ext.put("nickname", me.nickname);
        ext.put("head", me.head);
        ext.put("tnickname", to.nickname);
        ext.put("thead", to.head);
        ext.put("msg", msg);
        ext.put("nimid", nimid);
        server.im.send(me.netid, to.netid, msg, ext);
        return Map.of("nimid", nimid, "time", now);
    }

    private boolean hasWritten(long uid, long tuid) {
        return messages.stream().anyMatch(m -> m.uid == uid && m.tuid == tuid);
    }

    private long countSent(long uid, long tuid) {
        return messages.stream().filter(m -> m.uid == uid && m.tuid == tuid).count();
    }

    // ---- come chat ----

    private Object comeChat(Call call) throws ApiError {
        Store.User me = call.user();
        Store.User to = call.target("tuid");
        if (to.uid == me.uid) {
            throw ApiError.bad("不能邀请自己");
        }
        if (to.deleted || to.banned) {
            throw ApiError.bad("对方账号不可用");
        }
        if (store.blockedBetween(me.uid, to.uid)) {
            throw ApiError.bad("你们之间存在拉黑关系，无法邀请");
        }
        long now = System.currentTimeMillis();
        for (Invite invite : invites) {
            if (invite.uid == me.uid && invite.tuid == to.uid && now - invite.time < INVITE_INTERVAL_MS) {
                throw ApiError.bad("已经邀请过对方了，请稍后再试");
            }
        }
        // switch=1: the app turned the user's do-not-disturb off to take the call it invites.
        if (call.intValue("switch") == 1) {
            me.acceptCalls = true;
        }
        invites.add(new Invite(me.uid, to.uid, now));
        // Type 1 subtype 41 → TeaseConnectBean {form} + the inviter's uid/nickname/head.
        String text = me.nickname + " 邀请你来聊一聊";
        Map<String, Object> ext = ImRelay.ext(1, 41, me.uid, to.uid);
        ext.put("nickname", me.nickname);
        ext.put("head", me.head);
        ext.put("tnickname", to.nickname);
        ext.put("thead", to.head);
        ext.put("form", me.price);
        ext.put("msg", text);
        server.im.send(me.netid, to.netid, text, ext);
        // The app declares MyIncomeResp here and only uses the success; answer the user's exp state.
        Map<String, Object> resp = new LinkedHashMap<>();
        resp.put("total", String.valueOf(me.recvexp));
        resp.put("avaexp", (int) Math.max(0, me.recvexp - me.withdrawn));
        resp.put("withdraw", (int) me.withdrawn);
        resp.put("tip", "已邀请 " + to.nickname + " 来聊");
        return resp;
    }

    // ---- feedback ----

    /** Topic keywords → the customer service's answer for them (first match wins). */
    private static final String[][] TOPICS = {
            {"recharge", "充值|支付|付款|到账|扣款|订单|退款|pay|recharge|refund|order",
                    "充值问题我们会优先核对：请补充付款时间、金额和订单号（或付款截图），核实后会在24小时内为您处理。"},
            {"income", "提现|收益|结算|兑换|withdraw|income|cash",
                    "提现一般在1-3个工作日内到账，请确认收款账户信息无误；如超时未到账，请回复您的提现时间和金额。"},
            {"vip", "vip|会员|特权",
                    "VIP开通后即时生效，可在“我的-VIP”查看剩余天数；若开通后未生效，请回复支付时间和金额。"},
            {"report", "举报|骚扰|诈骗|色情|违规|投诉|辱骂|report|harass|spam",
                    "收到您的举报，我们会在24小时内核查，核实违规将对其账号进行处理。也可在对方主页点击“举报”并附上截图。"},
            {"account", "封号|封禁|冻结|解封|登录|登不上|注销|账号|ban|login|account",
                    "账号相关问题需要核实身份，请回复您的用户ID和绑定的手机号，我们会尽快核查处理。"},
            {"call", "视频|通话|黑屏|卡顿|没声音|声音|连不上|挂断|video|call|voice",
                    "通话异常多与网络有关，请切换到稳定的WiFi或4G后重试；若扣费异常请回复通话对象ID和时间，我们会为您核对。"},
            {"bug", "闪退|崩溃|打不开|bug|crash|卡死|报错|白屏",
                    "很抱歉给您带来不便，我们已记录设备信息并转交技术同学排查，建议先更新到最新版本后再试。"},
    };

    private Object feedback(Call call) throws ApiError {
        Store.User me = call.user();
        String msg = call.required("msg").trim();
        if (msg.isEmpty()) {
            throw ApiError.bad("反馈内容不能为空");
        }
        long now = System.currentTimeMillis();
        String lower = msg.toLowerCase(Locale.ROOT);
        String topic = "other";
        String answer = "感谢您的反馈，客服会在24小时内回复您；如有截图或更多细节，可以继续在这里补充。";
        for (String[] t : TOPICS) {
            if (java.util.regex.Pattern.compile(t[1]).matcher(lower).find()) {
                topic = t[0];
                answer = t[2];
                break;
            }
        }
        // A follow-up on the same topic within a day joins the open ticket.
        Feedback open = null;
        for (Feedback f : feedbacks) {
            if (f.uid == me.uid && f.topic.equals(topic) && now - f.time < 86_400_000L) {
                open = f;
            }
        }
        String reply;
        String ticket;
        if (open != null) {
            ticket = open.ticket;
            reply = "您好，" + me.nickname + "，补充内容已加入工单 " + ticket + "，我们会一并处理，请耐心等待。";
        } else {
            ticket = "FB" + new SimpleDateFormat("yyyyMMdd").format(new Date(now)) + String.format("%04d", nextTicket++);
            reply = "您好，" + me.nickname + "，您的反馈已收到（工单号 " + ticket + "）。" + answer;
            if (topic.equals("bug")) {
                String model = call.params.getString("model");
                String version = call.params.getString("version_name");
                reply += "（已记录：" + (model == null ? "未知机型" : model) + "，版本 " + (version == null ? "未知" : version) + "）";
            }
        }
        feedbacks.add(new Feedback(ticket, me.uid, msg, reply, topic, now));
        return Map.of("msg", reply);
    }

    // ---- short videos ----

    /** Registers a video the app uploaded (Aliyun VOD upload done): {url, cover, duration (ms), price, free}. */
    private Object publish(Call call) throws ApiError {
        Store.User me = call.user();
        Video v = new Video();
        v.url = call.required("url");
        v.cover = call.string("cover") == null ? "" : call.string("cover");
        v.durationMs = call.longValue("duration");
        if (v.durationMs <= 0) {
            throw ApiError.bad("视频时长无效");
        }
        v.price = Math.max(0, call.intValue("price"));
        if (call.has("free")) {
            v.free = call.data.getBooleanValue("free");
        }
        v.id = nextVideoId++;
        v.vid = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        v.uid = me.uid;
        videos.put(v.vid, v);
        return Map.of("video", item(v, me));
    }

    /** Everyone's published videos, most viewed first. */
    private Object hot(Call call) throws ApiError {
        Store.User me = call.user();
        List<Video> list = new ArrayList<>();
        for (Video v : videos.values()) {
            Store.User author = store.users.get(v.uid);
            if (v.published() && visibleAuthor(author) && !store.blockedBetween(me.uid, v.uid)) {
                list.add(v);
            }
        }
        list.sort(Comparator.comparingInt((Video v) -> v.views).reversed().thenComparing(v -> -v.id));
        return page(call, me, list, false);
    }

    /** The videos of user `to`: stuck first, then newest; the owner also sees the unpublished ones. */
    private Object list(Call call) throws ApiError {
        Store.User me = call.user();
        long to = call.longValue("to");
        Store.User owner = to == 0 ? me : call.target("to");
        boolean own = owner.uid == me.uid;
        List<Video> list = new ArrayList<>();
        if (own || (visibleAuthor(owner) && !store.blockedBetween(me.uid, owner.uid))) {
            for (Video v : videos.values()) {
                if (v.uid == owner.uid && !v.deleted && (own || v.published())) {
                    list.add(v);
                }
            }
        }
        list.sort(Comparator.comparing((Video v) -> !v.stick).thenComparing(v -> -v.id));
        return page(call, me, list, own);
    }

    private Object page(Call call, Store.User me, List<Video> list, boolean own) {
        int size = call.intValue("page_size") <= 0 ? 10 : Math.min(50, call.intValue("page_size"));
        int pageNum = (int) Math.max(1, call.longValue("page_num"));
        int from = Math.min(list.size(), (pageNum - 1) * size);
        int to = Math.min(list.size(), from + size);
        List<Map<String, Object>> items = new ArrayList<>();
        for (Video v : list.subList(from, to)) {
            items.add(item(v, me));
            if (own) {
                advance(v);
            }
        }
        Map<String, Object> resp = new LinkedHashMap<>();
        resp.put("hasMore", to < list.size());
        resp.put("list", items);
        return resp;
    }

    private Object info(Call call) throws ApiError {
        Store.User me = call.user();
        Video v = visibleVideo(me, call.required("vid"));
        Map<String, Object> item = item(v, me);
        if (v.uid == me.uid) {
            advance(v);
        }
        return Map.of("video", item);
    }

    /**
     * The stages move on when the owner next asks about the video after having been answered
     * with the current one: the manage list shows "transcoding", its 5 s /video/info poll then
     * gets "in review", and the next look shows it published.
     */
    private static void advance(Video v) {
        if (v.transcoding) {
            v.transcoding = false;
        } else if (v.status == 0) {
            v.status = 1;
        }
    }

    /** flag 1: the video page was shown (a view), flag 2: it was hidden (watch time). */
    private Object playEvent(Call call) throws ApiError {
        Store.User me = call.user();
        Video v = visibleVideo(me, call.required("vid"));
        int flag = call.intValue("flag");
        String key = v.vid + ":" + me.uid;
        long now = System.currentTimeMillis();
        if (flag == 1) {
            Long last = lastShow.get(key);
            if (me.uid != v.uid && (last == null || now - last >= VIEW_INTERVAL_MS)) {
                v.views++;
                lastShow.put(key, now);
            }
            openShow.put(key, now);
        } else if (flag == 2) {
            Long start = openShow.remove(key);
            if (start != null && me.uid != v.uid) {
                v.watchMs += now - start;
            }
        } else {
            throw ApiError.bad("未知的播放事件");
        }
        return Map.of("vid", v.vid, "view", v.views);
    }

    private Object remove(Call call) throws ApiError {
        Store.User me = call.user();
        List<Video> mine = new ArrayList<>();
        for (Object o : call.array("vids")) {
            Video v = videos.get(String.valueOf(o));
            if (v == null || v.uid != me.uid) {
                throw ApiError.bad("只能删除自己的视频");
            }
            mine.add(v);
        }
        if (mine.isEmpty()) {
            throw ApiError.bad("请选择要删除的视频");
        }
        for (Video v : mine) {
            v.deleted = true;
            v.stick = false;
        }
        return Map.of("removed", mine.size());
    }

    /** flag 1 makes the video the owner's one stuck (cover) video, flag 0 unsticks it. */
    private Object stick(Call call) throws ApiError {
        Store.User me = call.user();
        Video v = videos.get(call.required("vid"));
        if (v == null || v.deleted) {
            throw new ApiError(Errors.VIDEO_DELETE, "视频已被删除");
        }
        if (v.uid != me.uid) {
            throw ApiError.bad("只能设置自己的视频");
        }
        boolean stick = call.intValue("flag") == 1;
        if (stick && !v.published()) {
            throw ApiError.bad("视频审核通过后才能设为封面");
        }
        if (stick) {
            for (Video other : videos.values()) {
                if (other.uid == me.uid) {
                    other.stick = false;
                }
            }
        }
        v.stick = stick;
        return Map.of("vid", v.vid, "stick", stick);
    }

    /** The video as the viewer may see it; ERROR_VIDEO_DELETE when it is gone or not visible. */
    private Video visibleVideo(Store.User me, String vid) throws ApiError {
        Video v = videos.get(vid);
        if (v == null || v.deleted) {
            throw new ApiError(Errors.VIDEO_DELETE, "视频已被删除");
        }
        if (v.uid != me.uid && (!v.published() || !visibleAuthor(store.users.get(v.uid)))) {
            throw new ApiError(Errors.VIDEO_DELETE, "视频不存在或已下架");
        }
        return v;
    }

    private static boolean visibleAuthor(Store.User author) {
        return author != null && !author.deleted && !author.banned;
    }

    /** A ShortVideoItem for the viewer. */
    private Map<String, Object> item(Video v, Store.User viewer) {
        Store.User author = store.users.get(v.uid);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", v.id);
        m.put("vid", v.vid);
        m.put("uid", v.uid);
        m.put("nickname", author == null ? "" : author.nickname);
        m.put("head", author == null ? "" : author.head);
        m.put("cover", v.cover);
        m.put("url", v.url);
        m.put("duration", (v.durationMs + 500) / 1000);
        m.put("view", v.views);
        // The play page shows a call button with this price when free is set, else a chat button.
        m.put("price", v.price > 0 || author == null ? v.price : author.price);
        m.put("free", v.free);
        m.put("stick", v.stick);
        m.put("status", v.status);
        m.put("deleted", v.deleted);
        m.put("transcoding", v.transcoding);
        m.put("complete", v.transcoding ? 0 : 1);
        m.put("hasFollow", store.follows(viewer.uid, v.uid));
        return m;
    }
}
