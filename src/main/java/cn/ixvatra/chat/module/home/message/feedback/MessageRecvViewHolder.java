/*
 * Holds the views of a plain received message row, found with findViewById rather than
 * ButterKnife. contentView reads feedback_tv_recv_message. setLogo shows a drawable resource in
 * logoView through ImageLoader.
 */
package cn.ixvatra.chat.module.home.message.feedback;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.utils.image.ImageLoader;

public class MessageRecvViewHolder extends RecyclerView.ViewHolder {
    public View rootView;
    public ImageView logoView;
    public TextView timeView;
    public TextView contentView;

    public MessageRecvViewHolder(View itemView) {
        super(itemView);
        rootView = itemView;
        // findViewById returns null for an id missing from the layout, so such a layout only fails
        // when the field is used.
        logoView = (ImageView) itemView.findViewById(R.id.feedback_iv_logo);
        timeView = (TextView) itemView.findViewById(R.id.feedback_tv_show_time);
        contentView = (TextView) itemView.findViewById(R.id.feedback_tv_recv_message);
    }

    public void setLogo(int id) {
        ImageLoader.getInstance().displayResource(logoView, id);
    }
}
