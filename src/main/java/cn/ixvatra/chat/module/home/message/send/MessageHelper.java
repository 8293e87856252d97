/*
 * Turns incoming IM messages and locally composed messages into ChatMessage rows and MessageRecent
 * conversation entries, stores them through ChatMessageHelper and MessageRecentHelper, and posts
 * RxBus events so screens refresh. Each receive path builds a row, stores it, and only when the
 * store returns a positive id goes on to update the conversation list and post
 * FRAGMENT_MESSAGE_NEW_MSG. Outgoing text rows are saved as soon as they are built, while gift
 * rows are only built here and left to the caller. Rows and recents take their owner from
 * LocalVerify.get().uid, so they are filed under whichever user is current at call time.
 */
package cn.ixvatra.chat.module.home.message.send;

import android.text.TextUtils;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.nim.NimChatMessage;
import cn.ixvatra.chat.bean.nim.NimGiftMessage;
import cn.ixvatra.chat.bean.nim.NimMessage;
import cn.ixvatra.chat.bean.resp.GiftResp;
import cn.ixvatra.chat.bean.user.LocalVerify;
import cn.ixvatra.chat.database.ChatMessage;
import cn.ixvatra.chat.database.ChatMessageHelper;
import cn.ixvatra.chat.database.MessageRecent;
import cn.ixvatra.chat.database.MessageRecentHelper;
import cn.ixvatra.chat.database.MessageUser;
import cn.ixvatra.chat.module.base.MessageConverter;
import cn.ixvatra.chat.utils.common.JsonUtils;
import cn.ixvatra.chat.utils.common.ResUtils;
import cn.ixvatra.chat.utils.common.UuidUtils;

import com.hwangjr.rxbus.RxBus;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class MessageHelper extends MessageConverter {

    /**
     * Returns null when either argument is null. The text prefers the payload's msg and falls back
     * to the IM content, so an empty msg with content "hi" stores "hi"; the uuid likewise prefers
     * the payload's nim id over the IM uuid. msgType is 1 when the payload's uid is the current
     * user and 0 otherwise, and the row is stored as type 0 with subtype 42, the same subtype
     * buildTextMessage uses.
     */
    public ChatMessage buildChatMessage(IMMessage message, NimChatMessage nimMessage) {
        if (message == null || nimMessage == null) {
            return null;
        }
        String text = TextUtils.isEmpty(nimMessage.msg) ? message.getContent() : nimMessage.msg;
        int type = LocalVerify.isMyself(nimMessage.getUid()) ? 1 : 0;
        int userType = getMessageType(nimMessage);
        long dbUserId = LocalVerify.get().uid;
        // The conversation partner is picked by the inherited getTargetUid from the message type
        // computed just above.
        long targetUserId = getTargetUid(userType,nimMessage);
        String uuid = TextUtils.isEmpty(nimMessage.getNimid()) ? message.getUuid() : nimMessage.getNimid();
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.setUserId(dbUserId);
        chatMessage.setOwner(dbUserId);
        chatMessage.setUuid(uuid);
        chatMessage.setTargetUserId(targetUserId);
        chatMessage.setMsg(text);
        chatMessage.setMsgType(type);
        chatMessage.setCreateTime(message.getTime());
        chatMessage.setType(0);
        chatMessage.setSubtype(42);
        chatMessage.setShowType(2);
        chatMessage.setNetId(message.getFromAccount());
        return chatMessage;
    }

    /**
     * Copies a stored row into a conversation-list entry keyed by the row's target user id and
     * owned by the current user; its last time is the row's create time. Returns null for a null
     * row.
     */
    public static MessageRecent toRecentMessage(ChatMessage message) {
        if (message == null) return null;
        MessageRecent recentMessage = new MessageRecent();
        recentMessage.setNetid(message.getNetId());
        recentMessage.setShowType(message.getShowType());
        recentMessage.setUid(message.getTargetUserId());
        recentMessage.setMid(message.getMessageId());
        recentMessage.setErrorNotify(message.getErrorNotify());
        recentMessage.setState(message.isState());
        recentMessage.setMsg(message.getMsg());
        recentMessage.setOwner(LocalVerify.get().uid);
        recentMessage.setLastTime(message.getCreateTime());
        recentMessage.setMid(message.getMessageId());
        return recentMessage;
    }

    /**
     * Marks the row's state true, records the error text and moves its create time to now before
     * writing it back. The object returned by updateChatMessage replaces the argument, and the
     * caller gets that object.
     */
    public ChatMessage updateMessage(ChatMessage message, String errorNotify) {
        message.setState(true);
        message.setErrorNotify(errorNotify);
        message.setCreateTime(System.currentTimeMillis());
        message = ChatMessageHelper.getInstance().updateChatMessage(message);
        MessageRecent recentMessage = toRecentMessage(message);
        // Name and photo come from the row's attached target user; without one the recent entry
        // keeps only what toRecentMessage copied.
        MessageUser user = message.getTargetUser();
        if (user != null) {
            recentMessage.setPhoto(user.getPhoto());
            recentMessage.setNickname(user.getNickname());
        }
        // The recent entry is saved with a count of 0 and the list refresh is posted only when it
        // points at a real user, i.e. uid above 0.
        if (recentMessage != null && recentMessage.getUid() > 0) {
            MessageRecentHelper.getInstance().saveRecentWithCount(recentMessage,  0);
            RxBus.get().post("FRAGMENT_MESSAGE_NEW_MSG", 0);
        }
        return message;
    }


    /**
     * Builds an outgoing row (msgType 1, fresh random uuid, time now) addressed to the
     * conversation's uid, attaches a MessageUser copied from the conversation with an empty
     * remark, and saves it.
     */
    public ChatMessage createMessageForRecent(String text, MessageRecent recent,int subType) {
        ChatMessage chatMessage = new ChatMessage();
        long dbUserId = LocalVerify.get().uid;
        chatMessage.setUserId(dbUserId);
        chatMessage.setOwner(dbUserId);
        chatMessage.setUuid(UuidUtils.randomUuid());
        chatMessage.setTargetUserId(recent.getUid());
        chatMessage.setMsg(text);
        chatMessage.setMsgType(1);
        chatMessage.setCreateTime(System.currentTimeMillis());
        chatMessage.setType(0);
        chatMessage.setSubtype(subType);
        chatMessage.setShowType(2);
        MessageUser user = new MessageUser();
        user.setUid(recent.getUid());
        user.setPhoto(recent.getPhoto());
        user.setNickname(recent.getNickname());
        user.setRemark("");
        chatMessage.setTargetUser(user);
        long results = ChatMessageHelper.getInstance().saveChatMessage(chatMessage);
        // The conversation's preview text and last time are synced to the new row only when the
        // save returned a positive id; the row is returned either way.
        if (results > 0) {
            recent.setMsg(text);
            recent.setLastTime(chatMessage.getCreateTime());
            MessageRecentHelper.getInstance().saveRecentWithCount(recent, 0);
        }
        return chatMessage;
    }

    /**
     * Builds and saves a text row; nothing else happens unless the save returns a positive id.
     */
    public void receiveChatMessage(IMMessage message,NimChatMessage nimMessage) {
        ChatMessage chatMessage = buildChatMessage(message,nimMessage);
        long messageId = ChatMessageHelper.getInstance().saveChatMessage(chatMessage);
        if (messageId > 0) {
            // For the current user's own message the partner is the payload's target (the
            // t-prefixed nickname, head and uid); for anyone else's it is the sender.
            boolean isMe = chatMessage.getMsgType() == 1;
            String nickName = isMe ? nimMessage.getTnickname() : nimMessage.getNickname();
            String headUrl = isMe ? nimMessage.getThead() : nimMessage.getHead();
            long uid = isMe ? nimMessage.getTuid() : nimMessage.getUid();
            // An empty partner nickname skips both the new-message event and the conversation
            // update, though the row itself stays saved.
            if (!TextUtils.isEmpty(nickName)) {
                if (!isMe) {
                    RxBus.get().post("MESSAGE_NEW_USER_MSG", chatMessage);
                }
                MessageRecent recentMessage = buildRecent(chatMessage, nickName, headUrl, uid);
                if (uid > 0) {
                    // The second argument is true only for messages from someone else.
                    MessageRecentHelper.getInstance().upsertRecent(recentMessage, !isMe);
                    RxBus.get().post("FRAGMENT_MESSAGE_NEW_MSG", 0);
                }
            }
        }
    }

    /**
     * Like toRecentMessage, but the partner's uid, nickname and photo are passed in rather than
     * read from the row, and the error and state fields are not copied.
     */
    private MessageRecent buildRecent(ChatMessage message, String nickName, String headUrl,
                              long uid) {
        MessageRecent recentMessage = new MessageRecent();
        recentMessage.setNetid(message.getNetId());
        recentMessage.setShowType(message.getShowType());
        recentMessage.setMid(message.getMessageId());
        recentMessage.setMsg(message.getMsg());
        recentMessage.setOwner(LocalVerify.get().uid);
        recentMessage.setLastTime(message.getCreateTime());
        recentMessage.setMid(message.getMessageId());
        recentMessage.setNickname(nickName);
        recentMessage.setPhoto(headUrl);
        recentMessage.setUid(uid);
        return recentMessage;
    }

    /**
     * Returns null for a null response. Describes a single unit (num 1) sent by the current user,
     * with subtype 22 and type 1, carrying the gift's name, id, image and exp.
     */
    public NimGiftMessage buildNimGift(GiftResp giftResp) {
        if (giftResp == null) {
            return null;
        }
        NimGiftMessage giftMessage = new NimGiftMessage();
        giftMessage.setUid(LocalVerify.get().uid);
        giftMessage.setSubtype(22);
        giftMessage.setGname(giftResp.getName());
        giftMessage.setType(1);
        giftMessage.setGid(giftResp.getGid());
        giftMessage.setImg(giftResp.getImg());
        giftMessage.setInrc_recv_exp(giftResp.getExp());
        giftMessage.setNum(1);
        return giftMessage;
    }

    /**
     * Rows built here are always type 1 with subtype 22; userId comes from the argument while
     * owner is always the current user.
     */
    public ChatMessage buildMessage(long dbUserId, long targetUserId, String uuid, String msgJson,
            int type, long time) {
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.setUserId(dbUserId);
        chatMessage.setOwner(LocalVerify.get().uid);
        chatMessage.setUuid(uuid);
        chatMessage.setTargetUserId(targetUserId);
        chatMessage.setMsg(msgJson);
        chatMessage.setMsgType(type);
        chatMessage.setCreateTime(time);
        chatMessage.setType(1);
        chatMessage.setSubtype(22);
        chatMessage.setShowType(2);
        return chatMessage;
    }

    /**
     * Returns null when either argument is null. Unlike buildChatMessage, the whole payload is
     * stored as JSON and the uuid is always the IM message's own.
     */
    public ChatMessage toMessageUser(IMMessage message, NimMessage nimMessage) {
        if (message == null || nimMessage == null) {
            return null;
        }
        String text = JsonUtils.toJson(nimMessage);
        int type = LocalVerify.isMyself(nimMessage.getUid()) ? 1 : 0;
        int userType = getMessageType(nimMessage);
        long dbUserId = LocalVerify.get().uid;
        long targetUserId = getTargetUid(userType,nimMessage);
        String uuid = message.getUuid();
        ChatMessage chatMessage
                = buildMessage(dbUserId, targetUserId, uuid, text, type, message.getTime());
        chatMessage.setNetId(message.getFromAccount());
        return chatMessage;
    }

    /**
     * Looks for an existing row with subtype 8001 for the two ids and inserts a new one only when
     * the lookup finds none.
     */
    public ChatMessage getOrCreateSystemMessage(long targetUserId, long userId,
            String welcome) {
        ChatMessage systemMessage = ChatMessageHelper.getInstance().findChatMessage(targetUserId,
                userId, 8001);
        if (systemMessage == null) {
            systemMessage = createSystemMessage(targetUserId, userId, welcome, 8001);
        }
        return systemMessage;
    }

    /**
     * Inserts the welcome as a received row (msgType 0, type 1) stamped with the current time and
     * a fresh uuid, then returns it.
     */
    private ChatMessage createSystemMessage(long meUserId, long targetUserId, String welcome,
            int subType) {
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.setUserId(meUserId);
        chatMessage.setOwner(meUserId);
        chatMessage.setUuid(UuidUtils.randomUuid());
        chatMessage.setTargetUserId(targetUserId);
        chatMessage.setMsg(welcome);
        chatMessage.setMsgType(0);
        chatMessage.setCreateTime(System.currentTimeMillis());
        chatMessage.setType(1);
        chatMessage.setSubtype(subType);
        chatMessage.setShowType(2);
        ChatMessageHelper.getInstance().insertChatMessage(chatMessage);
        return chatMessage;
    }

    /**
     * The gift's JSON becomes an outgoing row (msgType 1) addressed to the conversation's uid,
     * with a new uuid and the current time; it is not saved here.
     */
    public ChatMessage buildGiftMessage(GiftResp giftResp, MessageRecent meesage) {
        NimGiftMessage giftMessage = buildNimGift(giftResp);
        String uuid = UuidUtils.randomUuid();
        String gifttext = JsonUtils.toJson(giftMessage);
        long userId = LocalVerify.get().uid;
        long targetUserId = meesage.getUid();
        return buildMessage(userId, targetUserId, uuid, gifttext, 1,
                System.currentTimeMillis());
    }

    /**
     * Same storage path as receiveSystemMessage but with showType 0 instead of 2.
     */
    public void receiveNimMessage(IMMessage message, NimMessage nimMessage) {
        receiveMessage(message, nimMessage, 0);
    }

    /**
     * A greeting the server sends for another user (subtype 43): a received user message
     * (showType 2) in the conversation with the greeter, listed under the greeter's name and
     * avatar with one more unread.
     */
    public void receiveSystemMessage(IMMessage message, NimMessage nimMessage) {
        receiveMessage(message, nimMessage, 2);
    }

    /**
     * The row is written with replaceChatMessage, and the new-message event is posted for every
     * positive id, with no check of who sent it.
     */
    private void receiveMessage(IMMessage message, NimMessage nimMessage, int showType) {
        ChatMessage messageUser = toChatMessage(message, nimMessage, showType);
        long messageId = ChatMessageHelper.getInstance().replaceChatMessage(messageUser);
        if (messageId > 0) {
            RxBus.get().post("MESSAGE_NEW_USER_MSG", messageUser);
            // 增加聊天数量
            MessageRecent recentMessage = toRecentFromMessage(messageUser, nimMessage);
            // toRecentFromMessage may return null, in which case neither the list nor the refresh
            // event is touched.
            if (recentMessage != null) {
                MessageRecentHelper.getInstance().upsertRecentIncrement(recentMessage);
                RxBus.get().post("FRAGMENT_MESSAGE_NEW_MSG", 0);
            }
        }
    }

    /**
     * Returns before storing anything when either argument is null or the partner nickname is
     * empty, unlike receiveChatMessage, which saves the row first.
     */
    public void receiveGiftMessage(IMMessage message, NimGiftMessage giftMessage) {
        if (message == null || giftMessage == null) {
            return;
        }
        ChatMessage messageUser = toMessageUser(message, giftMessage);
        boolean isMe = messageUser.getMsgType() == 1;
        String nickName = isMe ? giftMessage.getTnickname() : giftMessage.getNickname();
        if (TextUtils.isEmpty(nickName)) {
            return;
        }
        long messageId = ChatMessageHelper.getInstance().replaceChatMessage(messageUser);
        if (messageId > 0) {
            // The private-message event is posted only for gifts sent by someone else.
            if (!LocalVerify.isMyself(giftMessage.getUid())) {
                RxBus.get().post("MESSAGE_NEW_PRIVATE_MSG", messageUser);
            }
            MessageRecent recentMessage = toRecentFromMessage(messageUser, giftMessage);
            if (recentMessage != null) {
                // The preview text is replaced by the sent-gift or received-gift string formatted
                // with the gift name, and uid and photo are set to the partner's, the payload's
                // target for own gifts and the sender otherwise.
                String add =
                        String.format(isMe ? ResUtils.getString(R.string.user_messgae_send_love) :
                                        ResUtils.getString(R.string.user_messgae_recv_love),
                                giftMessage.getGname());
                recentMessage.setNickname(nickName);
                recentMessage.setMsg(add);
                recentMessage.setUid(isMe ? giftMessage.getTuid() : giftMessage.getUid());
                recentMessage.setPhoto(isMe ? giftMessage.getThead() : giftMessage.getHead());
                // The conversation is upserted only for a positive uid and a non-empty nickname,
                // but the refresh event below is posted regardless.
                if (recentMessage.getUid() > 0 && !TextUtils.isEmpty(recentMessage.getNickname())) {
                    MessageRecentHelper.getInstance().upsertRecentIncrement(recentMessage);
                }
                RxBus.get().post("FRAGMENT_MESSAGE_NEW_MSG", 0);
            }
        }
    }

    /**
     * Takes the same steps as receiveMessage with showType 0.
     */
    public void receivePrivateMessage(IMMessage message, NimMessage privateMessage) {
        ChatMessage chatMessage = toChatMessage(message, privateMessage, 0);
        long result = ChatMessageHelper.getInstance().replaceChatMessage(chatMessage);
        if (result > 0) {
            RxBus.get().post("MESSAGE_NEW_USER_MSG", chatMessage);
            MessageRecent recentMessage = toRecentFromMessage(chatMessage, privateMessage);
            if (recentMessage != null) {
                MessageRecentHelper.getInstance().upsertRecentIncrement(recentMessage);
                RxBus.get().post("FRAGMENT_MESSAGE_NEW_MSG", 0);
            }
        }
    }


}
