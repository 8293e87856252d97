package cn.ixvatra.chat.module.home.message;

import cn.ixvatra.chat.bean.nim.NimMessage;
import cn.ixvatra.chat.bean.nim.NimRoomRcord;
import cn.ixvatra.chat.bean.resp.LoginInfoResp;
import cn.ixvatra.chat.bean.user.LocalVerify;
import cn.ixvatra.chat.database.ChatMessage;
import cn.ixvatra.chat.database.ChatMessageHelper;
import cn.ixvatra.chat.database.MessageRecent;
import cn.ixvatra.chat.database.MessageRecentHelper;
import cn.ixvatra.chat.database.MessageUser;
import cn.ixvatra.chat.database.MessageUserHelper;
import cn.ixvatra.chat.module.base.MessageConverter;
import cn.ixvatra.chat.utils.common.UuidUtils;

import com.hwangjr.rxbus.RxBus;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class NimMessageHandler extends MessageConverter {

    public ChatMessage toMessageUser(IMMessage imMessage, NimMessage nimMessage) {
        if (imMessage == null || nimMessage == null) {
            return null;
        }
        // direct is 1 when the sender is the local user and 0 otherwise.
        int direct = LocalVerify.isMyself(nimMessage.getUid()) ? 1 : 0;
        return toChatMessage(imMessage, nimMessage, direct);
    }

    public void onReceiveMessage(IMMessage imMessage, NimMessage nimMessage) {
        ChatMessage messageUser = toMessageUser(imMessage, nimMessage);
        ChatMessageHelper helper = ChatMessageHelper.getInstance();
        // A positive result means the row was written. Only then are the user, the recent entry
        // and the events updated.
        long result = helper.replaceChatMessage(messageUser);
        if (result > 0) {
            MessageUserHelper.getInstance().insertUser(messageUser.getTargetUser());
            dispatchMessage(messageUser);
            MessageRecent newRecent = toRecentFromMessage(messageUser, nimMessage);
            // The recent is upserted before the refresh event so the message page reads the new
            // unread count.
            MessageRecentHelper.getInstance().upsertRecentIncrement(newRecent);
            RxBus.get().post("FRAGMENT_MESSAGE_NEW_MSG", 0);
        }
    }

    public void dispatchMessage(ChatMessage message) {
        // Show type 0 goes to the notify entry and 1 to system. Other types are stored but not
        // broadcast here.
        int showType = message.getShowType();
        if (showType == 0) {
            RxBus.get().post("MESSAGE_NEW_NOTIFY", message);
        } else if (showType == 1) {
            RxBus.get().post("MESSAGE_NEW_SYSTEM", message);
        }
    }

    public static ChatMessage buildRoomMessage(IMMessage imMessage, NimRoomRcord roomRecord) {
        // Only roomRecord is null-checked; imMessage is dereferenced right away.
        if (roomRecord == null) {
            return null;
        }
        ChatMessage messageUser = new ChatMessage();
        long myUid = LocalVerify.get().uid;
        messageUser.setNetId(imMessage.getFromAccount());
        messageUser.setUserId(myUid);
        // Sender and owner are both the local user; the peer goes in targetUserId.
        messageUser.setOwner(myUid);
        messageUser.setUuid(imMessage.getUuid());
        messageUser.setTargetUserId(LocalVerify.isMyself(roomRecord.getUid()) ? roomRecord.getTuid() : roomRecord.getUid());
        messageUser.setMsg("");
        messageUser.setCreateTime(imMessage.getTime());
        messageUser.setMsgType(0);
        messageUser.setType(1);
        // 通话记录子消息类型为44
        messageUser.setSubtype(44);
        messageUser.setShowType(0);
        messageUser.setDuration(roomRecord.getSeconds());

        boolean isMyself = LocalVerify.isMyself(roomRecord.getUid());
        // 有askType时按askType和发起方判定通话方向
        Integer askType = roomRecord.askType;
        if (askType != null) {
            // With askType 1, a record uid equal to the local user gives callType 1, otherwise 0;
            // any other askType flips this. For example, askType 1 with my uid gives 1, and
            // askType 2 with my uid gives 0.
            int callType = askType == 1 ? (isMyself ? 1 : 0) : (isMyself ? 0 : 1);
            messageUser.setCallType(callType);
        } else {
            // 没有askType的历史消息
            messageUser.setCallType(LocalVerify.isMyself(roomRecord.getUid()) ? 0 : 1);
        }
        messageUser.setTargetUser(buildSender(roomRecord));
        return messageUser;
    }

    private static MessageUser buildSender(NimRoomRcord roomRecord) {
        boolean isMyself = LocalVerify.isMyself(roomRecord.getUid());
        // Picks the other party: when the record's uid is the local user, the t-prefixed fields
        // describe the peer.
        long senderId = isMyself ? roomRecord.getTuid() : roomRecord.getUid();
        String nick = isMyself ? roomRecord.getTnick() : roomRecord.getNick();
        String photo = isMyself ? roomRecord.getThead() : roomRecord.getHead();
        MessageUser sender = new MessageUser();
        sender.setUid(senderId);
        sender.setPhoto(photo);
        sender.setNickname(nick);
        sender.setExtra("");
        return sender;
    }

    public static void onRoomMessage(IMMessage imMessage, NimRoomRcord roomRecord) {
        if (roomRecord == null) {
            return;
        }
        ChatMessage messageUser = buildRoomMessage(imMessage, roomRecord);
        ChatMessageHelper helper = ChatMessageHelper.getInstance();
        long result = helper.replaceChatMessage(messageUser);
        if (result > 0) {
            MessageUserHelper.getInstance().insertUser(messageUser.getTargetUser());
            RxBus.get().post("MESSAGE_NEW_NOTIFY", messageUser);
            MessageRecent newRecent = toRecentFromChat(messageUser);
            // Only an existing recent is updated. With no match, nothing is stored and no event is
            // posted.
            MessageRecent oldRecent = MessageRecentHelper.getInstance().findRecentByUid(newRecent);
            if (oldRecent != null) {
                newRecent.setId(oldRecent.getId());
                long duration = roomRecord.getSeconds();
                // 时长为零的通话记录增加一条未读
                int unReadCount = duration > 0 ? oldRecent.getUnreadCount() : oldRecent.getUnreadCount() + 1;
                newRecent.setUnreadCount(unReadCount);

                MessageRecentHelper.getInstance().updateRecent(newRecent);
                RxBus.get().post("FRAGMENT_MESSAGE_NEW_MSG", 0);
            }
        }
    }

    private ChatMessage buildSystemMessage(String msg, LoginInfoResp loginInfo) {
        ChatMessage messageUser = new ChatMessage();
        messageUser.setUserId(loginInfo.uid);
        messageUser.setTargetUserId(10001L);
        messageUser.setOwner(loginInfo.uid);
        // A random uuid makes every system message a new row rather than a replacement of an
        // earlier one.
        messageUser.setUuid(UuidUtils.randomUuid());
        messageUser.setMsg(msg);
        messageUser.setCreateTime(System.currentTimeMillis());
        messageUser.setType(1);
        messageUser.setSubtype(8);
        // Show type 1 routes it to the system entry.
        messageUser.setShowType(1);
        return messageUser;
    }

    private MessageRecent buildRecent(ChatMessage messageUser, LoginInfoResp loginInfo) {
        MessageRecent recent = new MessageRecent();
        recent.setNetid(messageUser.getNetId());
        recent.setShowType(messageUser.getShowType());
        recent.setUid(messageUser.getTargetUserId());
        recent.setMid(messageUser.getMessageId());
        // Photo and nickname come from the login info, not from the message.
        recent.setPhoto(loginInfo.head);
        recent.setNickname(loginInfo.nickname);
        recent.setMsg(messageUser.getMsg());
        recent.setOwner(loginInfo.uid);
        recent.setLastTime(messageUser.getCreateTime());
        return recent;
    }

    public void onSystemMessage(String msg, LoginInfoResp loginInfo) {
        // A null login info drops the message entirely.
        if (loginInfo == null) {
            return;
        }
        ChatMessage messageUser = buildSystemMessage(msg, loginInfo);
        // The recent is upserted regardless of this write's result, and no refresh event is posted
        // here.
        ChatMessageHelper.getInstance().replaceChatMessage(messageUser);

        MessageRecent newRecent = buildRecent(messageUser, loginInfo);
        MessageRecentHelper.getInstance().upsertRecentIncrement(newRecent);
    }
}
