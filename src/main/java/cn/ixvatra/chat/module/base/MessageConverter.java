/*
 * Static helpers that turn an incoming IM SDK message plus its NimMessage payload into a local
 * ChatMessage, and a ChatMessage into a MessageRecent conversation entry. getMessageType sorts the
 * payload subtype into bucket 0, 1 or 2, and getTargetUid uses that bucket to choose the
 * conversation partner: a fixed id for buckets 0 and 1, otherwise whichever side of the message is
 * not the logged-in user. toChatMessage and both toRecent methods read the current user from
 * LocalVerify.get().
 */
package cn.ixvatra.chat.module.base;

import android.text.TextUtils;

import cn.ixvatra.chat.bean.nim.NimMessage;
import cn.ixvatra.chat.bean.user.LocalVerify;
import cn.ixvatra.chat.database.ChatMessage;
import cn.ixvatra.chat.database.MessageRecent;
import cn.ixvatra.chat.database.MessageUser;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 消息处理器
 */

public abstract class MessageConverter {

    /**
     * 从云信消息中转换成本地的聊天信息
     *
     * @param imMessage   云信消息
     * @param nimMessage  入口消息
     * @param showType    接口中消息列表中展示标志
     */
    public static ChatMessage toChatMessage(IMMessage imMessage, NimMessage nimMessage, int showType) {
        // Returns null unless both messages are present.
        ChatMessage chatMessage = null;
        if (imMessage != null && nimMessage != null) {
            chatMessage = new ChatMessage();

            int messageType = getMessageType(nimMessage);
            long uid = LocalVerify.get().uid;
            // Example: subtype 39 gives bucket 0, target 10000 and call type flag 1, while subtype
            // 8 gives bucket 1 and target 10001.
            long targetId = getTargetUid(messageType, nimMessage);

            chatMessage.setNetId(imMessage.getFromAccount());
            // Owner and user id are both the logged-in user, whichever side sent the message.
            chatMessage.setOwner(uid);
            chatMessage.setUserId(uid);
            chatMessage.setUuid(imMessage.getUuid());
            chatMessage.setTargetUserId(targetId);
            // The payload text wins; the SDK content is used only when the payload text is null or
            // empty.
            chatMessage.setMsg(TextUtils.isEmpty(nimMessage.msg) ? imMessage.getContent() : nimMessage.msg);
            chatMessage.setCreateTime(imMessage.getTime());

            chatMessage.setShowType(showType);
            chatMessage.setType(nimMessage.type);
            chatMessage.setSubtype(nimMessage.subtype);
            // from holds the bucket from getMessageType, not a user id.
            chatMessage.setFrom(messageType);
            chatMessage.setCallType(getSubtypeFlag(nimMessage.subtype));

            MessageUser user = toMessageUser(imMessage, nimMessage);
            chatMessage.setTargetUser(user);
        }
        return chatMessage;
    }

    /**
     * 云信消息转本地用户对象
     *
     * @param imMessage  云信消息
     * @param nimMessage 入口消息
     */
    private static MessageUser toMessageUser(IMMessage imMessage, NimMessage nimMessage) {
        MessageUser user = new MessageUser();
        user.setUid(nimMessage.getUid());
        user.setHead(nimMessage.getHead());
        user.setNickname(nimMessage.getNickname());
        // The account is the SDK sender account, the same value stored as the chat message's net
        // id.
        user.setAccount(imMessage.getFromAccount());
        return user;
    }

    /**
     * 从聊天消息中转换成最新会话消息
     *
     * @param chatMessage 保存到本地的聊天信息
     */
    public static MessageRecent toRecentFromMessage(ChatMessage chatMessage, NimMessage nimMessage) {
        MessageRecent recent = null;
        if (chatMessage != null && nimMessage != null) {
            recent = new MessageRecent();
            recent.setNetid(chatMessage.getNetId());
            recent.setShowType(chatMessage.getShowType());
            recent.setUid(chatMessage.getTargetUserId());
            recent.setMid(chatMessage.getMessageId());
            // Photo and nickname come straight from the payload here, while toRecentFromChat takes
            // them from the stored target user.
            recent.setPhoto(nimMessage.head);
            recent.setNickname(nimMessage.nickname);
            recent.setMsg(chatMessage.getMsg());
            recent.setOwner(LocalVerify.get().uid);
            recent.setLastTime(chatMessage.getCreateTime());
            recent.setMid(chatMessage.getMessageId());
        }
        return recent;
    }

    /**
     * 聊天消息转近期消息
     *
     * @param chatMessage 保存到本地的聊天信息
     */
    public static MessageRecent toRecentFromChat(ChatMessage chatMessage) {
        MessageRecent recent = null;
        if (chatMessage != null) {
            recent = new MessageRecent();
            recent.setNetid(chatMessage.getNetId());
            recent.setShowType(chatMessage.getShowType());
            recent.setUid(chatMessage.getTargetUserId());
            recent.setMid(chatMessage.getMessageId());

            // Without a target user, photo and nickname stay unset.
            MessageUser user = chatMessage.getTargetUser();
            if (user != null) {
                recent.setPhoto(user.getHead());
                recent.setNickname(user.getNickname());
            }
            recent.setMsg(chatMessage.getMsg());
            recent.setOwner(LocalVerify.get().uid);
            recent.setLastTime(chatMessage.getCreateTime());
            recent.setMid(chatMessage.getMessageId());
        }
        return recent;
    }

    /**
     * 获取云信消息类型
     */
    public static int getMessageType(NimMessage nimMessage) {
        // nimMessage is dereferenced without a check, so callers must pass a non-null message.
        switch (nimMessage.getSubtype()) {
            case 8:
            case 9:
            case 10:
            case 11:
            case 69:
                return 1;

            case 36:
            case 39:
            case 40:
            case 44:
                return 0;

            default:
                return 2;
        }
    }

    /**
     * 获取标志位消息
     */
    public static int getSubtypeFlag(int subType) {
        int flag = 0;
        // Only subtype 39 yields 1; every other subtype yields 0.
        switch (subType) {
            case 39:
                flag = 1;
                break;

            default:
                break;
        }
        return flag;
    }

    /**
     * 获取实际消息对方
     */
    public static long getTargetUid(int messageType, NimMessage nimMessage) {
        if (messageType == 0) {
            return 10000L;
        } else if (messageType == 1) {
            return 10001L;
        }

        long targetId = 0;
        // Only bucket 2 reaches here: if the payload's sender is the logged-in user the partner is
        // tuid, otherwise it is the sender uid.
        if (LocalVerify.isMyself(nimMessage.getUid())) {
            targetId = nimMessage.getTuid();
        } else {
            targetId = nimMessage.getUid();
        }
        return targetId;
    }

}
