/*
 * Lists price options, each as a fixed-height text row using one label layout. An item whose show
 * type is 0 displays its price as coin text; any other show type displays the "more" label. All
 * rows share the caller's click listener, which finds the clicked GetLivePriceItem in the row's
 * tag.
 */
package cn.ixvatra.chat.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.resp.home.usercenter.GetLivePriceItem;
import cn.ixvatra.chat.bean.user.LocalUser;
import cn.ixvatra.chat.ui.base.BaseRecycleAdapter;
import cn.ixvatra.chat.ui.holder.LabelsViewHolder;
import cn.ixvatra.chat.utils.common.ResUtils;

public class SetPriceAdapter extends BaseRecycleAdapter<GetLivePriceItem, RecyclerView.ViewHolder>
{

    private View.OnClickListener clickListener;

    public SetPriceAdapter(Context context, View.OnClickListener clickListener)
    {
        super(context);
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType)
    {
        // viewType is ignored, so price rows and the "more" row share one layout and holder class.
        return createLabelsHolder(parent, viewType);
    }

    public LabelsViewHolder createLabelsHolder(ViewGroup parent, int viewType)
    {
        View view = inflateFixedHeight(R.layout.adapter_labels_text, R.dimen.px_100);
        return new LabelsViewHolder(view);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, GetLivePriceItem data, int position)
    {
        bindPriceItem((LabelsViewHolder) holder, data, position);
    }

    public void bindPriceItem(LabelsViewHolder holder, GetLivePriceItem data, int position)
    {
        // 0 为价格项，其余为“更多”
        if (data.getShowType() == 0)
        {
            holder.contentView.setCoinText(data.price);
        }
        else
        {
            holder.contentView.setText(R.string.dialog_live_price_more);
        }
        // Sex 0 picks the women's text color; any other value picks the men's.
        int color = LocalUser.get().getSex() == 0 ? R.color.color_base_text_women : R.color.color_base_text_men;
        holder.contentView.setTextColor(ResUtils.getColor(color));
        holder.root.setTag(data);
        holder.root.setOnClickListener(clickListener);
    }

    @Override
    public int getItemViewType(int position)
    {
        GetLivePriceItem item = getItem(position);
        // Returns the show type itself, so price items and "more" items are kept in separate
        // recycling pools even though they share a layout.
        return item.getShowType();
    }
}
