/*
 * Caches a row's nickname text and logo image so binding need not search for them again; itemView
 * and rootView both point at the row root.
 */
package cn.ixvatra.chat.ui.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixvatra.chat.R;

public class FollowFansViewHolder extends RecyclerView.ViewHolder {
    public View itemView;
    public View rootView;
    public TextView nicknameView;
    public ImageView logoView;

    public FollowFansViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        this.rootView = itemView;
        // findViewById returns null if the layout lacks the id, which leaves the field null.
        nicknameView = (TextView) itemView.findViewById(R.id.followfans_tv_nickname);
        logoView = (ImageView) itemView.findViewById(R.id.followfans_iv_logo);
    }
}
