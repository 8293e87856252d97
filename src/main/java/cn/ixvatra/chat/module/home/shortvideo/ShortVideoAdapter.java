/*
 * Binds short-video items into grid cells for one user's video list. The constructor checks once
 * whether that user is the signed-in user, and this decides whether each cell shows the nickname
 * or the video marker. Tapping any cell opens the player with the current list, the tapped
 * position and the user ID.
 */
package cn.ixvatra.chat.module.home.shortvideo;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.user.LocalVerify;
import cn.ixvatra.chat.ui.base.AbsPullRecycleAdapter;
import cn.ixvatra.chat.utils.image.ImageLoader;
import cn.ixvatra.chat.videoplay.VideoPlayActivity;
import cn.ixvatra.chat.videoplay.bean.ShortVideoItem;

import org.evvovo.common.utils.ViewUtils;

public class ShortVideoAdapter extends AbsPullRecycleAdapter<ShortVideoItem, ShortVideoViewHolder> {

    private long userId;
    private boolean isMyself;

    public ShortVideoAdapter(Context context, long userId) {
        super(context);

        this.userId = userId;
        this.isMyself = LocalVerify.isMyself(userId);
    }

    @Override
    public ShortVideoViewHolder createItemHolder(ViewGroup parent, int viewType) {

        View itemView = inflate(R.layout.home_find_user_item);
        itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));

        return new ShortVideoViewHolder(itemView);
    }

    @Override
    public void bindItem(ShortVideoViewHolder holder, ShortVideoItem item, final int position) {

        // The nickname is only written when it will be visible; while hidden, it keeps whatever an
        // earlier bind left.
        if (isMyself) {

            holder.mTvNickName.setText(item.nickname);
        }

        ViewUtils.setVisible(holder.mTvNickName, isMyself);
        ViewUtils.setVisible(holder.mIvVideo, !isMyself);

        holder.mTvViewCount.setText(String.valueOf(item.view));

        ImageLoader.getInstance().loadWithRandomHolder(holder.mIvLogo, item.cover);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Hands over the adapter's whole data list together with the position captured at
                // bind time.
                VideoPlayActivity.startVideoList(mContext, 0, getDataList(), position, userId);
            }
        });
    }
}
