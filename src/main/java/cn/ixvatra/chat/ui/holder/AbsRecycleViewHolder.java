package cn.ixvatra.chat.ui.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Base holder for a list item's view.
 */
public class AbsRecycleViewHolder extends RecyclerView.ViewHolder {

  protected AbsRecycleViewHolder(View itemView) {
    super(itemView);
  }

}
