/*
 * A vertical list of report reasons that allows at most one checked row at a time. setupItem
 * inflates and binds one ReportSelectItemLayer per option and routes its clicks here. The getters
 * then read the type and the free-text reason from the row clicked last.
 */
package cn.ixvatra.chat.module.report.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.module.report.bean.ReportSelect;

import java.util.List;

public class ReportSelectLayer extends LinearLayout implements View.OnClickListener {

    private ReportSelectItemLayer selectedItem;

    public ReportSelectLayer(Context context) {
        this(context, null);
    }

    public ReportSelectLayer(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReportSelectLayer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(VERTICAL);
    }

    /**
     * Each call appends rows and keeps the existing ones; inflating with a null parent drops the
     * row root's layout attributes, so addView applies this layout's default params.
     */
    public void setupItem(List<ReportSelect> selects) {
        if (selects != null && !selects.isEmpty()) {
            int size = selects.size();
            for (int i = 0; i < size; i++) {
                ReportSelect select = selects.get(i);
                ReportSelectItemLayer itemLayer = (ReportSelectItemLayer) LayoutInflater.from(
                        getContext()).inflate(R.layout.activity_report_item_select, null);
                itemLayer.bind(select);
                itemLayer.setLineVisible(true);
                itemLayer.setOnClickListener(this);

                addView(itemLayer);
            }
        }
    }

    /**
     * Single choice: clicking A checks A, clicking B unchecks A and checks B, and clicking B again
     * unchecks B.
     */
    @Override
    public void onClick(View view) {
        if (selectedItem == null) {
            selectedItem = ((ReportSelectItemLayer) view);
            selectedItem.setChecked(!selectedItem.isChecked());

        } else {
            if (selectedItem != view) {
                selectedItem.setChecked(false);
            }
            selectedItem = (ReportSelectItemLayer) view;
            selectedItem.setChecked(!selectedItem.isChecked());
        }

    }

    /**
     * Counts checked rows; the cast assumes every child was added by setupItem.
     */
    public int getSelectCount() {
        int count = 0;
        int childCount = getChildCount();
        for (int j = 0; j < childCount; j++) {
            ReportSelectItemLayer itemLayer = (ReportSelectItemLayer) getChildAt(j);
            if (itemLayer.isChecked()) {
                count++;
            }
        }
        return count;
    }

    /**
     * selectedItem remains the last clicked row even after it has been unchecked, so this still
     * returns that row's id; getSelectCount shows whether any row is checked.
     */
    public int getSelectType() {
        return selectedItem != null ? selectedItem.getSelectType() : 0;
    }

    public String getOtherReason() {
        return selectedItem != null ? selectedItem.getSelectContent() : null;
    }
}
