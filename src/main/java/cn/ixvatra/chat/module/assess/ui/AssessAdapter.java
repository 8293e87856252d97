/*
 * Turns the list of mixed items into three row kinds, chosen by each item's own type number: 0 is
 * the score header, 1 a comment row and 2 a spacer. Any other number gets the comment layout in a
 * plain holder that binds nothing. Binding then selects by holder class and casts the item to the
 * matching response type, so an item's type number must agree with its class.
 */
package cn.ixvatra.chat.module.assess.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.resp.assess.AbsItemType;
import cn.ixvatra.chat.bean.resp.assess.AssessItemResp;
import cn.ixvatra.chat.bean.resp.assess.AssessTopResp;
import cn.ixvatra.chat.ui.base.AbsPullRecycleAdapter;
import cn.ixvatra.chat.ui.holder.DefaultViewHolder;

/**
 * 评价页面列表item适配器
 */

public class AssessAdapter extends AbsPullRecycleAdapter<AbsItemType, RecyclerView.ViewHolder> {

    private AssessTipAdapter tipAdapter;

    public AssessAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // viewType is the value each item returns from getItemType, as passed through getViewType.
        if (viewType == 0) {
            // 顶部评分
            View contentView = inflate(R.layout.activity_assess_top_item);
            viewHolder = new AssessTopViewHolder(contentView);
        } else if (viewType == 1) {
            // 评价item
            View contentView = inflate(R.layout.activity_assess_item);
            viewHolder = new AssessViewHolder(contentView);
        } else if (viewType == 2) {
            // 间隔
            View contentView = inflate(R.layout.activity_assess_top_item_spacing, R.dimen.px_12);
            viewHolder = new DefaultViewHolder(contentView);
        } else {
            // 默认使用评价item布局
            View contentView = inflate(R.layout.activity_assess_item);
            viewHolder = new DefaultViewHolder(contentView);
        }
        return viewHolder;
    }

    @Override
    public void onBindHolder(RecyclerView.ViewHolder holder, AbsItemType absItemType, int position) {
        if (holder instanceof AssessTopViewHolder) {
            AssessTopResp topResp = (AssessTopResp) absItemType;
            AssessTopViewHolder viewHolder = (AssessTopViewHolder) holder;
            viewHolder.bindScore(topResp.getLevel());

            // A new tip adapter replaces the previous one on each header bind. When there are no
            // tips, the frame keeps whatever adapter it already had.
            if (topResp.hasCommTips()) {
                tipAdapter = new AssessTipAdapter(mContext, topResp.getCommTips());
                viewHolder.frame.setAdapter(tipAdapter);
            }
        } else if (holder instanceof AssessViewHolder) {
            AssessItemResp itemResp = (AssessItemResp) absItemType;
            AssessViewHolder viewHolder = (AssessViewHolder) holder;
            viewHolder.itemLayout.setAssessItem(itemResp);
        }
    }

    @Override
    public int getViewType(int position) {
        return getItem(position).getItemType();
    }

}
