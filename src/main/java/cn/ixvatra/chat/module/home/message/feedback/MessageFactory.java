/*
 * Builds and stores the user's outgoing customer-service message. createMessage fills a
 * ChatMessage from the current uid, with target 10001, a random UUID, the current time, and fixed
 * type 1, subtype 8 and showType 1. createRecent derives the conversation list row from a message.
 * saveMessage chains both: it writes the message and, if the write returns a positive value,
 * upserts the recent row and posts FRAGMENT_MESSAGE_NEW_MSG.
 */
package cn.ixvatra.chat.module.home.message.feedback;

import android.text.TextUtils;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.user.LocalVerify;
import cn.ixvatra.chat.database.ChatMessage;
import cn.ixvatra.chat.database.ChatMessageHelper;
import cn.ixvatra.chat.database.MessageRecent;
import cn.ixvatra.chat.database.MessageRecentHelper;
import cn.ixvatra.chat.utils.common.ResUtils;
import cn.ixvatra.chat.utils.common.UuidUtils;

import com.hwangjr.rxbus.RxBus;

public class MessageFactory {
    /**
     * 创建发送消息
     */
    public ChatMessage createMessage(String msg, int messageType) {
        ChatMessage entity = null;
        // Null or empty text yields null, not an empty message.
        if (!TextUtils.isEmpty(msg)) {
            entity = new ChatMessage();
            long uid = LocalVerify.get().uid;
            entity.setUserId(uid);
            entity.setTargetUserId(10001L);
            // Owner is the sender, so the stored row belongs to the local user.
            entity.setOwner(uid);
            entity.setUuid(UuidUtils.randomUuid());
            entity.setMsg(msg);
            entity.setMsgType(messageType);
            entity.setCreateTime(System.currentTimeMillis());
            entity.setType(1);
            // 用户发送给客服的消息
            entity.setSubtype(8);
            entity.setShowType(1);
        }
        return entity;
    }

    /**
     * 创建消息列表
     */
    public MessageRecent createRecent(ChatMessage message) {
        // Null input returns null.
        if (message == null) return  null;
        MessageRecent recent = new MessageRecent();
        recent.setNetid(message.getNetId());
        recent.setShowType(message.getShowType());
        // The recent row's uid is the conversation partner, the target user, while its owner is
        // the local uid.
        recent.setUid(message.getTargetUserId());
        recent.setMid(message.getMessageId());
        recent.setNickname(ResUtils.getString(R.string.kefu_text));
        recent.setMsg(message.getMsg());
        recent.setOwner(LocalVerify.get().uid);
        recent.setLastTime(message.getCreateTime());
        recent.setMid(message.getMessageId());
        return recent;
    }

    /**
     * 保存消息
     */
    public ChatMessage saveMessage(String msg,int messageType) {
        ChatMessage message = createMessage(msg,messageType);
        // The recent row and bus post only happen when replaceChatMessage returns more than 0.
        if (ChatMessageHelper.getInstance().replaceChatMessage(message) > 0L) {
            MessageRecent recent = createRecent(message);
            MessageRecentHelper.getInstance().upsertRecentIncrement(recent);
            RxBus.get().post("FRAGMENT_MESSAGE_NEW_MSG", 0);
        }
        return message;
    }
}
