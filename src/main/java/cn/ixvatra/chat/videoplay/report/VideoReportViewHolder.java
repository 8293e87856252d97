/*
 * Holds a report row's root view, which takes the tag and click listener, and its content TextView
 * looked up by id.
 */
package cn.ixvatra.chat.videoplay.report;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.ixvatra.chat.videoplay.R;

public class VideoReportViewHolder extends RecyclerView.ViewHolder {
    public TextView contentText;
    public View root;

    public VideoReportViewHolder(View itemView) {
        super(itemView);
        root = itemView;
        // The row layout must contain a TextView with this id, or binding will fail on a null
        // view.
        contentText = (TextView) itemView.findViewById(R.id.dialog_labels_tv_content);
    }
}
