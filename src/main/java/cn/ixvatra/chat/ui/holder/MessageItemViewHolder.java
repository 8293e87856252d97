/*
 * Caches the logo, nickname, content, date, count and mark views of a message list row once, so
 * binding a recycled row needs no further findViewById calls.
 */
package cn.ixvatra.chat.ui.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixvatra.chat.R;

public class MessageItemViewHolder extends RecyclerView.ViewHolder {
    public View itemView;
    public View rootView;
    public ImageView logoView;
    public TextView nicknameView;
    public TextView contentView;
    public TextView dateView;
    public TextView countView;
    public TextView markView;

    public MessageItemViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        // rootView, this itemView and the inherited itemView field all refer to the same row root.
        this.rootView = itemView;
        // Each cast assumes the id names that widget type; a missing id leaves the field null.
        logoView = (ImageView) itemView.findViewById(R.id.message_item_iv_logo);
        nicknameView = (TextView) itemView.findViewById(R.id.message_item_tv_nickname);
        contentView = (TextView) itemView.findViewById(R.id.message_item_tv_content);
        dateView = (TextView) itemView.findViewById(R.id.message_item_tv_date);
        countView = (TextView) itemView.findViewById(R.id.message_item_tv_count);
        markView = (TextView) itemView.findViewById(R.id.message_item_tv_mark);
    }
}
