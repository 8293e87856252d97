/*
 * A plain holder whose public itemView field shadows the superclass field and is assigned the same
 * view.
 */
package cn.ixvatra.chat.ui.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DefaultViewHolder extends RecyclerView.ViewHolder {
    public View itemView;

    public DefaultViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
    }
}
