/*
 * Base RecyclerView holder that lets subclasses look up child views of the item view by resource
 * id, returning null when there is no item view.
 */
package org.evvovo.live.faceunity.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public View findItemView(int resId) {
        if(itemView != null) {
            return itemView.findViewById(resId);
        }
        return null;
    }

}
