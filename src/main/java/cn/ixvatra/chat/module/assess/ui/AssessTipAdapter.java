/*
 * Supplies checkbox tags for the header's tip frame from a list of tips. In the default mode each
 * tag shows the message followed by its total and has no click handling. After
 * setMultiSelect(true), each tag shows only the message, reflects the tip's checked flag and
 * toggles on click. Selection is in fact single: checking a tip unchecks all the others and
 * records its id, unchecking clears it, and getSelectedIds returns that one id or null.
 */
package cn.ixvatra.chat.module.assess.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.resp.assess.AssessTipResp;
import cn.ixvatra.chat.utils.common.ResUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 点评标签适配器
 */
public class AssessTipAdapter extends BaseAdapter {

    private boolean multiSelect;
    /**
     * -1 means nothing is selected; getSelectedIds treats any negative value as none.
     */
    private long selectedId = -1;
    private Context context;
    private List<AssessTipResp> tips;

    public AssessTipAdapter(Context context, List<AssessTipResp> tips) {
        this.context = context;
        this.tips = tips;
    }

    @Override
    public int getCount() {
        return tips.size();
    }

    @Override
    public Object getItem(int i) {
        return tips.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Replaces the list without calling notifyDataSetChanged, so rows change only on the next
     * notify or layout pass.
     */
    public void setTips(List<AssessTipResp> tips) {
        this.tips = tips;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        AssessTipHolder holder;
        View itemView = convertView;
        // A new row is a CheckBox whose tag holds its holder, so a recycled convertView brings the
        // same holder back through getTag.
        if (itemView == null) {
            holder = new AssessTipHolder();
            CheckBox checkBox = (CheckBox) createItemView(R.layout.activity_assess_top_item_text,
                    R.dimen.px_48);
            holder.bindCheckBox(checkBox);
            checkBox.setTag(holder);
            itemView = checkBox;
        } else {
            holder = (AssessTipHolder) itemView.getTag();
        }
        holder.bind(position);
        return itemView;
    }

    private void toggleTip(AssessTipResp itemResp, int position) {
        // If tips A, B and C have B checked, tapping C checks C, unchecks A and B, and stores C's
        // id. Tapping a checked tip only clears its flag and the stored id.
        boolean checked = !itemResp.isItemChecked();
        itemResp.setItemChecked(checked);
        if (checked) {
            // 如果选中则只选中当前项目，其他都不选中
            selectOnly(position);
            selectedId = tips.get(position).getId();
        } else {
            selectedId = -1;
        }
    }

    private void selectOnly(int position) {
        int size = tips.size();
        // 只选中当前项目，其他都不选中
        for (int i = 0; i < size; i++) {
            tips.get(i).setItemChecked(i == position);
        }
        notifyDataSetChanged();
    }

    private class AssessTipHolder implements View.OnClickListener {

        private AssessTipResp itemResp;
        private int position;
        private CheckBox checkBox;

        public void bindCheckBox(CheckBox checkBox) {
            this.checkBox = checkBox;
        }

        public void bind(int position) {
            itemResp = tips.get(position);
            this.position = position;
            if (multiSelect) {
                checkBox.setText(String.format("%s", itemResp.getMsg()));
                checkBox.setChecked(itemResp.isItemChecked());
                checkBox.setOnClickListener(this);
            } else {
                // Message and total are joined with no separator; a message "X" with total 3 shows
                // "X3".
                checkBox.setText(String.format("%s%d", itemResp.getMsg(), itemResp.getTotal()));
            }
        }

        @Override
        public void onClick(View v) {
            toggleTip(itemResp, position);
        }
    }

    public View createItemView(int layoutId, int dimenId) {
        // Inflated without a parent, then given wrap-content width and the dimension's pixel value
        // as its fixed height.
        View itemView = LayoutInflater.from(context).inflate(layoutId, null);
        int itemHeightId = ResUtils.getDimenPixelOffset(dimenId);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams
                (RecyclerView.LayoutParams.WRAP_CONTENT, itemHeightId);
        itemView.setLayoutParams(params);
        return itemView;
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    /**
     * Returns null, not an empty list, when nothing is selected; otherwise it returns a
     * one-element list.
     */
    public List<Long> getSelectedIds() {
        List<Long> ids = null;
        if (selectedId >= 0) {
            ids = new ArrayList<>();
            ids.add(selectedId);
        }
        return ids;
    }
}
