/*
 * Holds the views of a row the user sent, found with findViewById. contentView reads
 * feedback_tv_send_message. setLogo loads an avatar string through ImageLoader.displayAvatar,
 * unlike the received holders, which show drawable resources.
 */
package cn.ixvatra.chat.module.home.message.feedback;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.utils.image.ImageLoader;

public class MessageSendViewHolder extends RecyclerView.ViewHolder {
    public View rootView;
    public ImageView logoView;
    public TextView timeView;
    public TextView contentView;

    public MessageSendViewHolder(View itemView) {
        super(itemView);
        rootView = itemView;
        logoView = (ImageView) itemView.findViewById(R.id.feedback_iv_logo);
        timeView = (TextView) itemView.findViewById(R.id.feedback_tv_show_time);
        contentView = (TextView) itemView.findViewById(R.id.feedback_tv_send_message);
    }

    /**
     * FeedbackAdapter passes the local user's head value here.
     */
    public void setLogo(String avatar) {
        ImageLoader.getInstance().displayAvatar(logoView, avatar);
    }
}
