/*
 * Holds a list footer row and finds its text view by id once in the constructor, so callers can
 * set the text without further lookups.
 */
package cn.ixvatra.chat.ui.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.ixvatra.chat.R;

public class PullFooterViewHolder extends RecyclerView.ViewHolder {

    public TextView tvMore;

    public PullFooterViewHolder(View itemView) {
        super(itemView);
        tvMore = (TextView) itemView.findViewById(R.id.pull_header_tv_more);
    }
}
