/*
 * Caches the logo, time and message views of one system message row so the adapter can fill them
 * without repeated lookups.
 */
package cn.ixvatra.chat.ui.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixvatra.chat.R;

public class MessageDetailViewHolder extends RecyclerView.ViewHolder {
    public View itemView;
    public TextView timeView;
    public TextView messageView;
    public ImageView logoView;

    public MessageDetailViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        // Each lookup is cast to its widget type; a missing id leaves the field null.
        logoView = (ImageView) itemView.findViewById(R.id.message_system_iv_logo);
        timeView = (TextView) itemView.findViewById(R.id.message_tv_show_time);
        messageView = (TextView) itemView.findViewById(R.id.message_system_tv_message);
    }
}
