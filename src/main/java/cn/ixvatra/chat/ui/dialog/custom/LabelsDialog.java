/*
 * Shows a list of label items, passed in through fragment arguments, inside a bottom list dialog.
 * newInstance stores the list under "EXTRA_PARAMS". onActivityCreated builds the adapter with this
 * dialog as its View.OnClickListener, then setupLabelList reads the list back, sizes the
 * RecyclerView and attaches the adapter.
 */
package cn.ixvatra.chat.ui.dialog.custom;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.resp.LabelItemResp;
import cn.ixvatra.chat.ui.adapter.LabelsAdapter;
import cn.ixvatra.chat.ui.dialog.base.AbsListBottomDialog;
import cn.ixvatra.chat.utils.common.ResUtils;
import cn.ixvatra.chat.utils.common.ToastUtils;

import java.util.ArrayList;

public class LabelsDialog extends AbsListBottomDialog implements View.OnClickListener{


    /**
     * Arguments must come through this factory; without them setupLabelList shows an error toast
     * instead of a list.
     */
    public static LabelsDialog newInstance(ArrayList<LabelItemResp> labels) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("EXTRA_PARAMS", labels);
        LabelsDialog fragment = new LabelsDialog();
        fragment.setArguments(args);
        return fragment;
    }

    private LabelsAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_list_recycleview;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter must exist before setupLabelList, which hands it the items.
        adapter = new LabelsAdapter(context, this);
        setupLabelList();
    }

    private void setupLabelList() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            ArrayList<LabelItemResp> list = bundle.getParcelableArrayList("EXTRA_PARAMS");
            // A bundle with no list under the key leaves the RecyclerView without an adapter and
            // shows no toast.
            if (list != null) {
                int itemHeight = ResUtils.getDimenPixelOffset(R.dimen.px_100);
                // show at most four rows
                int lines = Math.min(list.size(), 4);
                adapter.setItems(list);
                // The height is one row height times the visible rows: 2 labels give 2 rows, 7
                // labels are capped at 4 rows and the rest scroll, and an empty list gives height
                // 0.
                mListRecycle.setLayoutParams(
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight * lines));
                mListRecycle.setAdapter(adapter);
            }
        } else {
            ToastUtils.showToastRes(R.string.dialog_setting_labels_error);
        }
    }
}
