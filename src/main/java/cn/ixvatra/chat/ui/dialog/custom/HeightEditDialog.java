/*
 * Lets the user pick a height from a scrolling number picker in a bottom dialog, and reports the
 * choice once the dialog is destroyed. onContentViewCreated fills the picker with labels for 140
 * to 195, whose indices 0 to 55 are the picker values. onDestroy adds 140 back to the chosen index
 * before calling the listener.
 */
package cn.ixvatra.chat.ui.dialog.custom;

import android.view.View;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;
import cn.ixvatra.chat.R;
import cn.ixvatra.chat.ui.dialog.base.AbsBaseBottomDialog;

public class HeightEditDialog extends AbsBaseBottomDialog {

    private OnHeightSelectedListener listener;

    private NumberPickerView heightPicker;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_height_edit_layout;
    }

    @Override
    protected void onContentViewCreated(View contentView) {
        heightPicker = (NumberPickerView) contentView.findViewById(R.id.dialog_height_picker);
        // 56 labels cover heights 140 through 195, and index i shows 140 + i.
        String[] heightLabels = new String[56];
        for (int i = 0; i < heightLabels.length; i ++) {
            heightLabels[i] = String.valueOf(140 + i);
        }
        heightPicker.setDisplayedValues(heightLabels);
        heightPicker.setMaxValue(heightLabels.length - 1);
        heightPicker.setMinValue(0);
        // Index 20 preselects the label 160.
        heightPicker.setValue(20);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The picker value is an index, so 35 is reported as 175; scrolling alone calls nothing,
        // because the listener is only reached here.
        int value = heightPicker.getValue();
        if (listener != null) {
            listener.onHeightSelected(140 + value);
        }
    }

    public void setOnHeightSelectedListener(OnHeightSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnHeightSelectedListener {
        void onHeightSelected(int height);
    }
}
