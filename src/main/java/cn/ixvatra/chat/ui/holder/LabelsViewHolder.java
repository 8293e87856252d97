/*
 * Keeps a label row's root under three names, along with its CoinTextView content view found once
 * at construction.
 */
package cn.ixvatra.chat.ui.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.ui.widgets.CoinTextView;

public class LabelsViewHolder extends RecyclerView.ViewHolder {
    public View itemView;
    // The row root under the names the adapters use (ReportAdapter/SetPriceAdapter: root).
    public View root, rootView;
    public CoinTextView contentView;

    public LabelsViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        // root and rootView are assigned in one chained statement, so after construction both
        // equal itemView.
        this.root = this.rootView = itemView;
        contentView = (CoinTextView) itemView.findViewById(R.id.dialog_labels_tv_content);
    }
}
