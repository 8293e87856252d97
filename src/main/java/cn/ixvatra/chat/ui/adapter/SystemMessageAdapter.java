/*
 * Renders system conversation messages with a time, an icon chosen by show type, and HTML message
 * text with clickable links. Show types 0 and 1 use fixed notice icons. Type 2 shows the sender's
 * avatar from recentMessage and opens the sender's page on tap. addAll prepends incoming messages
 * instead of appending them.
 */
package cn.ixvatra.chat.ui.adapter;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.database.ChatMessage;
import cn.ixvatra.chat.database.MessageRecent;
import cn.ixvatra.chat.manager.EventReport;
import cn.ixvatra.chat.module.otherpage.UserPageActivity;
import cn.ixvatra.chat.ui.base.BaseRecycleAdapter;
import cn.ixvatra.chat.ui.holder.MessageDetailViewHolder;
import cn.ixvatra.chat.utils.common.DateUtils;
import cn.ixvatra.chat.utils.image.ImageLoader;

import java.util.Collection;

/**
 * 系统消息
 *
 */
public class SystemMessageAdapter extends BaseRecycleAdapter<ChatMessage, MessageDetailViewHolder>
{
    private MessageRecent recentMessage;

    protected SystemMessageAdapter()
    {
        super(null);
    }

    @Override
    public MessageDetailViewHolder createItemViewHolder(ViewGroup parent, int viewType)
    {
        return createDetailHolder(parent, viewType);
    }

    public MessageDetailViewHolder createDetailHolder(ViewGroup parent, int viewType)
    {
        View view = inflateWrapHeight(R.layout.adapter_message_system_notify);
        return new MessageDetailViewHolder(view);
    }

    @Override
    public void bindItemViewHolder(MessageDetailViewHolder holder, ChatMessage data, int position)
    {
        bindMessage(holder, data, position);
    }

    public void bindMessage(MessageDetailViewHolder holder, final ChatMessage message, int position)
    {
        DateUtils.setDateText(holder.timeView, message.getCreateTime());
        // Cleared first so that a recycled holder which last showed a type 2 message does not keep
        // opening that user's page.
        holder.logoView.setOnClickListener(null);
        // 系统通知
        if (message.getShowType() == 0)
        {
            holder.logoView.setImageResource(R.drawable.icon_message_system_notify);
        }
        // 系统消息
        else if (message.getShowType() == 1)
        {
            holder.logoView.setImageResource(R.drawable.icon_message_system);
        }
        // 用户消息
        else if (message.getShowType() == 2)
        {
            // The avatar is loaded only when recentMessage is present; the click handler is
            // installed either way.
            if (recentMessage != null)
            {
                ImageLoader.getInstance().displayImage(holder.logoView, recentMessage.getPhoto());
            }
            // 点击跳转到用户详情
            holder.logoView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The avatar tap is logged before the sender's page is opened by userId.
                    EventReport.reportEvent(context, "click_head_from_chat_page");
                    UserPageActivity.start(context, message.getUserId());
                }
            });
        }
        // 消息内容
        String msg = message.getMsg();
        // The text is parsed as HTML, and LinkMovementMethod makes any links in it respond to
        // taps.
        holder.messageView.setText(Html.fromHtml(msg));
        holder.messageView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void addAll(Collection<ChatMessage> addLists)
    {
        if (addLists != null)
        {
            for (ChatMessage item : addLists)
            {
                // Each item goes to the front in turn, so the batch ends up reversed ahead of the
                // existing items: adding [a, b, c] to [x] gives [c, b, a, x]. No change
                // notification is sent here.
                items.add(0, item);
            }
        }
    }
}
