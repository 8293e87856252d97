/*
 * Holds the hourly-top row; the inflated root view must itself be an HourFrame, because the
 * constructor casts itemView directly.
 */
package cn.ixvatra.chat.module.home.popular;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.ixvatra.chat.module.home.widgets.HourFrame;

public class PopularNoticeViewHolder extends RecyclerView.ViewHolder {
    public HourFrame hourFrame;

    public PopularNoticeViewHolder(View itemView) {
        super(itemView);
        hourFrame = (HourFrame) itemView;
    }
}
