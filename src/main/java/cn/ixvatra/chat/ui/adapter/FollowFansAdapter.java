/*
 * Shows follow and fan entries in a pull-to-refresh list that has a single row type. Each row has
 * a fixed height and shows the entry's avatar and nickname; tapping the row opens that user's page
 * by uid.
 */
package cn.ixvatra.chat.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.resp.FollowFansItemResp;
import cn.ixvatra.chat.module.otherpage.UserPageActivity;
import cn.ixvatra.chat.ui.base.AbsPullRecycleAdapter;
import cn.ixvatra.chat.ui.holder.FollowFansViewHolder;
import cn.ixvatra.chat.utils.image.ImageLoader;

public class FollowFansAdapter extends AbsPullRecycleAdapter {

    public FollowFansAdapter(Context context) {
        super(context);
    }

    @Override
    public int getContentViewType(int position) {
        // Every position reports type 0, so all rows share one holder type.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createFollowFansHolder(parent, viewType);
    }

    public FollowFansViewHolder createFollowFansHolder(ViewGroup parent, int viewType) {

        // The row height is fixed to the px_128 dimension, whatever the layout itself declares.
        View view = inflateFixedHeight(R.layout.activity_follow_fans_item, R.dimen.px_128);

        return new FollowFansViewHolder(view);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, Object item, int position) {
        // Items must be FollowFansItemResp and holders FollowFansViewHolder, or these casts throw
        // ClassCastException.
        bindItem((FollowFansViewHolder) holder, (FollowFansItemResp) item, position);
    }

    public void bindItem(FollowFansViewHolder holder, final FollowFansItemResp resp, int position) {
        ImageLoader.getInstance().displayImage(holder.logoView, resp.head);
        holder.nicknameView.setText(resp.nickname);

        // A new listener is set on each bind because holders are recycled; the final resp makes
        // the tap open the user bound at that time.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserPageActivity.start(context, resp.uid);
            }
        });
    }
}
