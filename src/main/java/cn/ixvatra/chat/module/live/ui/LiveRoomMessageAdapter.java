/*
 * Shows live-room notices in a list, rendering each notice's content as HTML with tappable links.
 * It caps the backing list, so the oldest notice is evicted when a new one arrives at the limit.
 * Rows are recycled through a holder stored in the view's tag.
 */
package cn.ixvatra.chat.module.live.ui;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.resp.live.LiveRoomNotify;
import cn.ixvatra.chat.module.base.SimpleListAdapter;

import java.util.ArrayList;

public class LiveRoomMessageAdapter extends SimpleListAdapter<LiveRoomNotify> {

    public LiveRoomMessageAdapter(Context context) {
        super(context, new ArrayList<LiveRoomNotify>());
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MessageViewHolder holder;
        // A row is inflated only when no recycled view is offered; otherwise the holder saved in
        // its tag is reused, so bindData must overwrite everything it sets.
        if (view == null) {
            holder = new MessageViewHolder();
            view = inflateView(R.layout.item_live_room_message);
            holder.bindViews(view);
            view.setTag(holder);
        } else {
            holder = (MessageViewHolder) view.getTag();
        }
        holder.bindData(i);
        return view;
    }

    @Override
    public void addItem(LiveRoomNotify liveRoomNotify) {
        // Keep at most 100 messages by dropping the oldest one
        if (getCount() >= 100) {
            // With 100 items held, adding one first removes index 0, so the count goes 100 → 99 →
            // 100.
            removeItem(0);
        }
        super.addItem(liveRoomNotify);
    }

    private class MessageViewHolder {

        private TextView contentView;

        public void bindViews(View view) {
            contentView = (TextView) view.findViewById(R.id.live_room_item_tv_content);
            // Without this movement method, links produced by Html.fromHtml would render but not
            // respond to taps.
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
        }

        public void bindData(int i) {
            LiveRoomNotify notify = getItemAt(i);
            if (!TextUtils.isEmpty(notify.getContent())) {
                contentView.setText(Html.fromHtml(notify.getContent()));
            } else {
                // Clearing matters because a recycled row would otherwise keep the previous
                // notice's text.
                contentView.setText(null);
            }
        }
    }
}
