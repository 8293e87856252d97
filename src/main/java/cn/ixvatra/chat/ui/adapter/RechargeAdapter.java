/*
 * Shows recharge options in fixed-height rows. Each row shows a coin amount formatted by
 * MoneyFormat and a price formatted with a USD suffix. Every row is tagged with its item so that
 * one shared click listener can tell which option was picked.
 */
package cn.ixvatra.chat.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.resp.RechargeInfoItem;
import cn.ixvatra.chat.ui.base.BaseRecycleAdapter;
import cn.ixvatra.chat.ui.holder.RechargeViewHolder;
import cn.ixvatra.chat.utils.common.PercentUtils;
import cn.ixvatra.chat.utils.money.MoneyFormat;

import java.text.DecimalFormat;

public class RechargeAdapter extends BaseRecycleAdapter {

    private View.OnClickListener clickListener;
    /**
     * The pattern always prints two decimals followed by " USD"; for example, 4.99 gives "4.99
     * USD" and 12 gives "12.00 USD".
     */
    private DecimalFormat priceFormat = new DecimalFormat("#.00 USD");

    public RechargeAdapter(Context context, View.OnClickListener listener) {
        super(context);
        clickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createRechargeHolder(parent, viewType);
    }

    public RechargeViewHolder createRechargeHolder(ViewGroup parent, int viewType) {

        View view = inflateFixedHeight(R.layout.item_my_account_recharge, R.dimen.px_146);

        return new RechargeViewHolder(view);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, Object item, int position) {
        bindItem((RechargeViewHolder) holder, (RechargeInfoItem) item, position);
    }

    public void bindItem(RechargeViewHolder holder, RechargeInfoItem item, int position) {

        // The cast to long drops any fractional part of the amount before it is formatted.
        holder.coinView.setText(MoneyFormat.formatMoney((long) item.amount));

        // The price is converted by PercentUtils.percentToFloat before it reaches the decimal
        // pattern.
        holder.moneyView.setText(priceFormat.format(PercentUtils.percentToFloat(item.price)));

        // The shared listener reads the chosen item from this tag.
        holder.root.setTag(item);
        holder.root.setOnClickListener(clickListener);
    }

}
