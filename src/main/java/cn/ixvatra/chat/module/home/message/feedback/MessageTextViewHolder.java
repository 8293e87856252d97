/*
 * Holds the views of a text card row, bound by ButterKnife in the constructor. FeedbackAdapter
 * sets the time and text and attaches the link click to mParent. setLogo shows a drawable resource
 * in mIvLogo.
 */
package cn.ixvatra.chat.module.home.message.feedback;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.utils.image.ImageLoader;

public class MessageTextViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.feedback_ll_content)
    public View mParent;
    @BindView(R.id.feedback_iv_logo)
    public ImageView mIvLogo;
    @BindView(R.id.feedback_tv_show_time)
    public TextView mTvShowTime;
    @BindView(R.id.feedback_tv_text)
    public TextView mTvRecvMessage;
    @BindView(R.id.feedback_tv_link)
    public TextView mTvLink;

    public MessageTextViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    /**
     * Takes a resource id, not an image address.
     */
    public void setLogo(int id) {
        ImageLoader.getInstance().displayResource(mIvLogo, id);
    }
}
