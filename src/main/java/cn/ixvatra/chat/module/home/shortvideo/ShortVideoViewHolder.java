/*
 * Holds the four views of one video cell for the adapter to fill; Butter Knife binds them from the
 * item view in the constructor.
 */
package cn.ixvatra.chat.module.home.shortvideo;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixvatra.chat.R;

public class ShortVideoViewHolder extends RecyclerView.ViewHolder {

    /**
     * Hides the superclass field of the same name and holds the same view reference.
     */
    public View itemView;

    @BindView(R.id.find_item_iv_logo)
    public ImageView mIvLogo;

    @BindView(R.id.find_item_iv_video)
    public ImageView mIvVideo;

    @BindView(R.id.find_item_tv_nickname)
    public TextView mTvNickName;

    @BindView(R.id.tv_lookup_count)
    public TextView mTvViewCount;

    public ShortVideoViewHolder(View itemView) {
        super(itemView);

        this.itemView = itemView;
        ButterKnife.bind(this, itemView);
    }
}
