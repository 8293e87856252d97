/*
 * Shows one conversation as a chat thread with five row kinds: sent and received gifts, sent and
 * received text, and notices. getItemType maps each message's subtype and msgType to a view type,
 * createItemViewHolder inflates the matching layout, and bindItemViewHolder dispatches on the
 * holder class. recentMessage supplies the avatar photo for text and gift rows, so it must be
 * non-null when those rows bind. Avatar taps are logged and open the related user's page.
 */
package cn.ixvatra.chat.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.database.ChatMessage;
import cn.ixvatra.chat.database.MessageRecent;
import cn.ixvatra.chat.manager.EventReport;
import cn.ixvatra.chat.module.otherpage.UserPageActivity;
import cn.ixvatra.chat.ui.base.BaseRecycleAdapter;
import cn.ixvatra.chat.ui.holder.DefaultViewHolder;
import cn.ixvatra.chat.ui.holder.MessageGiftViewHolder;
import cn.ixvatra.chat.ui.holder.MessageNotifyViewHolder;
import cn.ixvatra.chat.ui.holder.MessageUserViewHolder;

import java.util.Collection;

/**
 * 用户消息
 *
 */
public class UserMessageAdapter extends BaseRecycleAdapter<ChatMessage, RecyclerView.ViewHolder>
{
    private MessageRecent recentMessage;

    public UserMessageAdapter(Context context, MessageRecent recentMessage)
    {
        super(context);
        this.recentMessage = recentMessage;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType)
    {
        // View types 0 to 4 map to gift sent, gift received, text sent, text received and notice.
        // Any other value uses the sent text layout with a DefaultViewHolder, which
        // bindItemViewHolder leaves unbound.
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType)
        {
            case 0:
                view = inflateWrapHeight(R.layout.adapter_user_message_gift_send);// 送出礼物消息
                holder = new MessageGiftViewHolder(view);
                break;
            case 1:
                view = inflateWrapHeight(R.layout.adapter_user_message_gift_recv);// 接收到礼物消息
                holder = new MessageGiftViewHolder(view);
                break;
            case 2:
                view = inflateWrapHeight(R.layout.adapter_user_message_send);// 发送文本消息
                holder = new MessageUserViewHolder(view);
                break;
            case 3:
                view = inflateWrapHeight(R.layout.adapter_user_message_recv);// 接收到文本消息
                holder = new MessageUserViewHolder(view);
                break;
            case 4:
                view = inflateWrapHeight(R.layout.adapter_user_message_notify);// 系统通知
                holder = new MessageNotifyViewHolder(view);
                break;
            default:
                view = inflateWrapHeight(R.layout.adapter_user_message_send);// 发送文本消息
                holder = new DefaultViewHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position)
    {
        return getItemType(position);
    }

    private int getItemType(int position)
    {
        // Worked cases: subtype 22 with msgType 1 gives 0 (sent gift); subtype 22 with msgType 0
        // gives 1; subtype 8001 or 8002 gives 4 whatever msgType is; subtype 5 with msgType 1
        // gives 2, and with msgType 0 gives 3.
        ChatMessage item = items.get(position);
        int msgType = item.getMsgType();
        int subType = item.getSubtype();
        int type = 0;
        // msgType 为 1 时是发送的消息
        switch (subType)
        {
            case 22: // 礼物
                type = msgType == 1 ? 0 : 1;
                break;
            case 8001:
            case 8002:// 通知类消息
                type = 4;
                break;
            default:
                type = msgType == 1 ? 2 : 3;
                break;
        }
        return type;
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, ChatMessage data, int position)
    {
        if (holder instanceof MessageUserViewHolder)
        {
            MessageUserViewHolder h = (MessageUserViewHolder) holder;
            // Text and gift rows both receive recentMessage's photo along with the message, then
            // get the avatar click handler.
            h.bind(recentMessage.getPhoto(), data);
            bindHeadClick(h.mIvLogo, data);
        }
        else if (holder instanceof MessageGiftViewHolder)
        {
            MessageGiftViewHolder h = (MessageGiftViewHolder) holder;
            h.bindMessage(recentMessage.getPhoto(), data);
            bindHeadClick(h.mIvLogo, data);
        }
        else if (holder instanceof MessageNotifyViewHolder)
        {
            MessageNotifyViewHolder h = (MessageNotifyViewHolder) holder;
            // Notice rows show only the message text and get no avatar handler.
            h.setMessage(data.getMsg());
        }
    }

    /**
     * 设置头像点击事件
     */
    private void bindHeadClick(View headView, final ChatMessage message)
    {
        headView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // 上报点击头像
                EventReport.reportEvent(context, "click_head_from_chat_page");

                // 跳转用户详情页
                long userId = (message.getMsgType() == 0) ? message.getTargetUserId() : message
                        .getUserId();
                // msgType 0 opens the target user's page; any other msgType opens the page of the
                // message's userId.
                UserPageActivity.start(context, userId);
            }
        });
    }

    @Override
    public void addAll(Collection<ChatMessage> addLists)
    {
        if (addLists != null)
        {
            for (ChatMessage item : addLists)
            {
                // Prepends one item at a time, which reverses the batch: adding [a, b] to [x]
                // gives [b, a, x]. No change notification is sent here.
                items.add(0, item);
            }
        }
    }

    /**
     * 更新消息（重新发送显示的状态）
     */
    public void updateMessage(final ChatMessage msg, final String errorMsg, final boolean isSending)
    {
        // Does nothing for null, or for a message that equals no stored item.
        if (msg != null)
        {
            int position = items.indexOf(msg);
            if (position >= 0)
            {
                msg.setErrorNotify(errorMsg);
                msg.setState(isSending);

                // After its error text and sending state are updated, the message is removed and
                // added back through addItem, and then the whole list is redrawn.
                removeItem(position);
                addItem(msg);
                notifyDataSetChanged();
            }
        }
    }
}
