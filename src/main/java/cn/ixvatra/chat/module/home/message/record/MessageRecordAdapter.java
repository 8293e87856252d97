/*
 * Adapter for call-record rows. Every view type uses one layout inflated at px_128 height. Binding
 * casts each item to ChatMessage and fills a MessageRecordHolder from it, then wires three click
 * targets. The avatar opens UserPageActivity for the message's target user id. The whole row
 * forwards its user to onUserClick. The chat button forwards the message to onChatClick with an
 * 800 ms guard.
 */
package cn.ixvatra.chat.module.home.message.record;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.database.ChatMessage;
import cn.ixvatra.chat.database.MessageUser;
import cn.ixvatra.chat.manager.EventReport;
import cn.ixvatra.chat.module.otherpage.UserPageActivity;
import cn.ixvatra.chat.ui.base.AbsSwipePullRecycleAdapter;

public class MessageRecordAdapter extends AbsSwipePullRecycleAdapter {

    /**
     * One timestamp shared by all rows, so the 800 ms guard applies across the whole list rather
     * than per row.
     */
    private long lastClickTime;
    private MessageClickListener clickListener;

    public MessageRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        int heightRes = R.dimen.px_128;
        int layoutRes = R.layout.activity_message_record_item;
        return inflateItemView(layoutRes, heightRes);
    }

    @Override
    public MessageRecordHolder createHolder(View itemView, int viewType) {
        return new MessageRecordHolder(itemView);
    }

    @Override
    public void bindHolder(RecyclerView.ViewHolder holder, Object item, int position) {
        bindHolder((MessageRecordHolder) holder, (ChatMessage) item, position);
    }

    public void bindHolder(MessageRecordHolder holder, final ChatMessage message, int position) {
        // A call type of 0 is treated as incoming. Every other value is treated as outgoing.
        boolean isCallIn = message.getCallType() == 0;
        final MessageUser user = message.getTargetUser();
        // With no target user, the nickname and avatar are cleared for this row.
        if (user != null) {
            holder.setNickName(user.getNickname(), message.getDuration(), isCallIn);
            holder.loadAvatar(user.getHead());
        } else {
            holder.setNickName("", message.getDuration(), isCallIn);
            holder.loadAvatar("");
        }
        holder.setTime(message.getCreateTime());
        holder.setCallType(isCallIn);
        holder.setDuration(message.getDuration(), isCallIn);
        // The holder inverts this flag, so a message already marked as chatted shows a disabled
        // chat button.
        holder.setLiaoEnabled(message.isChatState());

        holder.mIvLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventReport.reportEvent(context, "callrecord_portrait_click");
                UserPageActivity.start(context, message.getTargetUserId());
            }
        });
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onUserClick(user);
                }
            }
        });
        holder.mTvLiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long now = System.currentTimeMillis();
                // For example, a click at 1500 ms after one at 1000 ms is ignored, since 500 is
                // not over 800. lastClickTime only advances when a listener is set and the click
                // goes through.
                if (now - lastClickTime > 800) {
                    if (clickListener != null) {
                        lastClickTime = now;
                        clickListener.onChatClick(message);
                    }
                }
            }
        });
    }

    public void setClickListener(MessageClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Implemented by the hosting screen to handle row taps and chat-button taps.
     */
    public interface MessageClickListener {
        void onUserClick(MessageUser user);

        void onChatClick(ChatMessage message);
    }
}
