/*
 * Holds the views of an image or banner card row, bound by ButterKnife from the item view.
 * FeedbackAdapter fills the logo, image, time and text, and sets the click on mParent.
 */
package cn.ixvatra.chat.module.home.message.feedback;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixvatra.chat.R;

public class MessageImageViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.feedback_ll_content)
    public View mParent;
    @BindView(R.id.feedback_iv_logo)
    public ImageView mIvLogo;
    @BindView(R.id.feedback_tv_image)
    public ImageView mIvImage;
    @BindView(R.id.feedback_tv_show_time)
    public TextView mTvShowTime;
    @BindView(R.id.feedback_tv_text)
    public TextView mTvRecvMessage;
    @BindView(R.id.feedback_tv_link)
    public TextView mTvLink;

    public MessageImageViewHolder(View itemView) {
        super(itemView);
        // Binding in the constructor makes every field ready before the adapter first binds data.
        ButterKnife.bind(this, itemView);
    }
}
