/*
 * Row holder for a search result. The constructor looks up the photo, nickname, user id, sex-age
 * and follow views by id and casts each one to its widget type, so a layout whose views have other
 * types fails when the holder is created. Callers fill these public fields directly and can use
 * root for the whole row.
 */
package cn.ixvatra.chat.ui.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.ui.widgets.FollowTextView;
import cn.ixvatra.chat.ui.widgets.SexAgeView;

/**
 * 搜索结果Holder
 */
public class SearchViewHolder extends RecyclerView.ViewHolder {

    public View root;

    public ImageView photo;

    public TextView nickname;

    public TextView userId;

    public SexAgeView sexAge;

    public FollowTextView follow;

    public SearchViewHolder(View itemView) {
        super(itemView);
        this.root = itemView;
        photo = (ImageView) itemView.findViewById(R.id.search_item_photo);
        nickname = (TextView) itemView.findViewById(R.id.search_item_nickname);
        userId = (TextView) itemView.findViewById(R.id.search_item_id);
        sexAge = (SexAgeView) itemView.findViewById(R.id.search_item_sexage);
        follow = (FollowTextView) itemView.findViewById(R.id.search_item_follow);
    }
}
