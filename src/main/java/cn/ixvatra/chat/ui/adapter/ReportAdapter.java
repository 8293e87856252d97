/*
 * Shows a list of report reasons, each as a fixed-height text row built from one label layout. The
 * text color follows the signed-in user's sex. Every row shares the one click listener passed in
 * at construction, and that listener can read the clicked ReportResp from the row's tag.
 */
package cn.ixvatra.chat.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.resp.ReportResp;
import cn.ixvatra.chat.bean.user.LocalUser;
import cn.ixvatra.chat.ui.base.BaseRecycleAdapter;
import cn.ixvatra.chat.ui.holder.LabelsViewHolder;
import cn.ixvatra.chat.utils.common.ResUtils;

/**
 * 举报选项列表适配器
 *
 */
public class ReportAdapter extends BaseRecycleAdapter<ReportResp, RecyclerView.ViewHolder>
{

    /**
     * Shared by every row. It receives the row's root view, whose tag holds that row's ReportResp.
     */
    private View.OnClickListener clickListener;

    public ReportAdapter(Context context, View.OnClickListener clickListener)
    {
        super(context);
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType)
    {
        return createLabelsHolder(parent, viewType);
    }

    public LabelsViewHolder createLabelsHolder(ViewGroup parent, int viewType)
    {
        View view = inflateFixedHeight(R.layout.adapter_labels_text, R.dimen.px_80);
        return new LabelsViewHolder(view);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, ReportResp data, int position)
    {
        bindReport((LabelsViewHolder) holder, data, position);
    }

    public void bindReport(LabelsViewHolder holder, ReportResp data, int position)
    {
        // Sex 0 selects the women's text color; any other value selects the men's.
        int color = LocalUser.get().getSex() == 0 ? R.color.color_base_text_women : R.color.color_base_text_men;
        holder.contentView.setTextColor(ResUtils.getColor(color));
        holder.contentView.setText(data.getMsg());
        holder.root.setTag(data);
        holder.root.setOnClickListener(clickListener);
    }

}
