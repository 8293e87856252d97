/*
 * Holder for a comment row whose root view is itself the item layout; the constructor casts the
 * root, so the inflated layout's root must be of that type.
 */
package cn.ixvatra.chat.module.assess.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.ixvatra.chat.module.assess.widgets.AssessItemRelayout;

/**
 * 评价item
 */

public class AssessViewHolder extends RecyclerView.ViewHolder {

    public AssessItemRelayout itemLayout;

    public AssessViewHolder(View itemView) {
        super(itemView);
        itemLayout = (AssessItemRelayout) itemView;
    }
}
