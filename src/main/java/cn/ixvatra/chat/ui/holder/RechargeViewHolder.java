/*
 * Row holder for the recharge page that looks up the coin and money text views once when created,
 * so binding code can set them directly; root is the whole row view.
 */
package cn.ixvatra.chat.ui.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.ixvatra.chat.R;

/**
 * 充值页Holder
 */
public class RechargeViewHolder extends RecyclerView.ViewHolder {

    public View root;

    public TextView coinView;

    public TextView moneyView;

    public RechargeViewHolder(View itemView) {
        super(itemView);
        this.root = itemView;

        coinView = (TextView) itemView.findViewById(R.id.my_account_tv_coin);
        moneyView = (TextView) itemView.findViewById(R.id.my_account_tv_money);
    }
}
