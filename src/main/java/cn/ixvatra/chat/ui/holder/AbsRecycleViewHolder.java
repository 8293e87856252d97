package cn.ixvatra.chat.ui.holder;

import android.support.v7.widget.RecyclerView;

/**
 * Base holder whose constructor takes no item view.
 */
public class AbsRecycleViewHolder extends RecyclerView.ViewHolder {

  protected AbsRecycleViewHolder() {
    super(null);
  }

}
