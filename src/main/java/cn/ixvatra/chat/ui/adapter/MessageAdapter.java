/*
 * Lists recent conversations in a swipe-menu recycler. The content view is inflated first and then
 * given to the library, which hands back the real content view to build the holder. Each row shows
 * the date, an unread badge, a mark view, the translated last message, the nickname and the
 * avatar, and a tap opens the chat. The adapter owns its message list; setMessages replaces the
 * contents without notifying.
 */
package cn.ixvatra.chat.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.database.MessageRecent;
import cn.ixvatra.chat.manager.EventReport;
import cn.ixvatra.chat.translate.TranslationManager;
import cn.ixvatra.chat.ui.activity.MessageUserActivity;
import cn.ixvatra.chat.ui.holder.MessageItemViewHolder;
import cn.ixvatra.chat.utils.common.DateUtils;
import cn.ixvatra.chat.utils.image.ImageLoader;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.ArrayList;
import java.util.List;

import org.evvovo.common.utils.ViewUtils;

public class MessageAdapter extends SwipeMenuAdapter {

    private List<MessageRecent> messages = new ArrayList<>();
    private Context context;

    public MessageAdapter(Context ctx) {
        context = ctx;
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_message_custom_item, parent, false);
    }

    @Override
    public RecyclerView.ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return createMessageHolder(realContentView, viewType);
    }

    public MessageItemViewHolder createMessageHolder(View view, int viewType) {
        return new MessageItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((MessageItemViewHolder) holder, position);
    }

    public void bindItem(MessageItemViewHolder holder, int position) {
        MessageRecent recent = messages.get(position);
        bindMessage(holder, recent);
    }

    private void bindMessage(MessageItemViewHolder holder, final MessageRecent recent) {

        // A non-positive time hides the date but, because it is INVISIBLE, keeps the space in the
        // layout.
        if (recent.getLastTime() > 0) {
            holder.dateView.setVisibility(View.VISIBLE);
            DateUtils.setDateText(holder.dateView, recent.getLastTime());
        } else {
            holder.dateView.setVisibility(View.INVISIBLE);
        }

        int count = recent.getUnreadCount();
        if (count > 0) {
            holder.countView.setVisibility(View.VISIBLE);
            // The badge is capped at 99; for example, 150 unread shows "99" and 7 shows "7".
            holder.countView.setText(String.valueOf(Math.min(99, count)));

        } else {
            holder.countView.setVisibility(View.INVISIBLE);
        }

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventReport.reportEvent(context, "click_chatline");
                MessageUserActivity.startFromRecent(context, recent);
            }
        });

        // The mark view's visibility comes from the record's state through ViewUtils.
        ViewUtils.setViewVisibility(holder.markView, recent.getState());

        // The translated string is set directly, with no fallback to the raw message in this
        // method.
        String text = TranslationManager.getInstance().translate(recent.getMsg());
        holder.contentView.setText(text);

        holder.nicknameView.setText(recent.getNickname());
        ImageLoader.getInstance().displayImage(holder.logoView, recent.getPhoto());
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    public MessageRecent getItem(int position) {
        // A position out of range maps to 0, so -1 returns the first message; the list must not be
        // empty.
        int pos = position < 0 || position >= messages.size() ? 0 : position;
        return messages.get(pos);
    }

    /**
     * Returns null for a position out of range and does not notify the adapter.
     */
    public MessageRecent removeMessage(int position) {
        MessageRecent recent = null;
        if (position >= 0 && position < messages.size()) {
            recent = messages.get(position);
            messages.remove(position);
        }

        return recent;
    }

    /**
     * A null argument just empties the list; the items are copied into this adapter's own list,
     * and the caller must notify afterwards.
     */
    public void setMessages(List<MessageRecent> recents) {
        messages.clear();
        if (recents != null) {
            messages.addAll(recents);
        }
    }
}
