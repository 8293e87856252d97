/*
 * Adapter for a list of report reasons built on BaseRecycleAdapter: the base class calls
 * createItemViewHolder and bindItemViewHolder, which delegate to typed helpers. Each row shows the
 * item's message in a fixed text color and keeps the item itself as the row view's tag, so one
 * shared click listener can tell which reason was tapped.
 */
package cn.ixvatra.chat.videoplay.report;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.ixvatra.chat.bean.resp.ReportResp;
import cn.ixvatra.chat.ui.base.BaseRecycleAdapter;
import cn.ixvatra.chat.utils.common.ResUtils;
import cn.ixvatra.chat.videoplay.R;

public class VideoReportAdapter extends BaseRecycleAdapter {
    private View.OnClickListener clickListener;


    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createReportViewHolder(parent, viewType);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, final Object item, int position) {
        // The casts require every item to be a ReportResp and every holder to be a
        // VideoReportViewHolder; anything else throws ClassCastException.
        bindReportItem((VideoReportViewHolder) holder, (ReportResp) item, position);

    }

    public VideoReportViewHolder createReportViewHolder(ViewGroup parent, int viewType) {
        // Row height comes from the px_80 dimension resource, passed with the layout to
        // inflateFixedHeight.
        View view = inflateFixedHeight(R.layout.video_play_report_item,R.dimen.px_80);
        return new VideoReportViewHolder(view);
    }

    public void bindReportItem(final VideoReportViewHolder holder, final ReportResp item, int position) {
         holder.contentText.setTextColor(ResUtils.getColor(R.color.color_base_text_men));
         holder.contentText.setText(item.getMsg());
        // The tag is how a click handler gets back the ReportResp for this row, since every row
        // shares the same listener.
        holder.root.setTag(item);
        holder.root.setOnClickListener(clickListener);
    }

    protected VideoReportAdapter() {
        super(null);
    }

}
