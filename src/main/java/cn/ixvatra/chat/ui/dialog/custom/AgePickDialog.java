/*
 * Bottom picker for an age from 18 to 80. The picker stores an index into a list of age labels.
 * When the dialog is destroyed, the chosen index is turned back into an age and passed to the
 * listener.
 */
package cn.ixvatra.chat.ui.dialog.custom;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;
import cn.ixvatra.chat.R;
import cn.ixvatra.chat.ui.dialog.base.AbsBaseBottomDialog;

public class AgePickDialog extends AbsBaseBottomDialog {

    @BindView(R.id.dialog_age_picker)
    protected NumberPickerView mNumberPicker;

    private OnAgePickListener pickListener;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_date_pick_layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Binding uses the fragment's contentView, so it must happen after super has created it
        // and before initPicker reads the picker.
        ButterKnife.bind(this, contentView);
        initPicker();
    }

    private void initPicker() {
        //设置最小18岁，最大80岁
        String[] data = new String[63];
        // Index i shows age i + 18, so the 63 entries run from 18 at index 0 to 80 at index 62.
        for (int i = 0; i < 63; i++) {
            data[i] = String.valueOf(i + 18);
        }
        mNumberPicker.setDisplayedValues(data);
        mNumberPicker.setMaxValue(data.length - 1);
        mNumberPicker.setMinValue(0);
        mNumberPicker.setValue(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        int age = mNumberPicker.getValue();
        if (pickListener != null) {
            // Undoes the offset: index 5 becomes age 23. This fires on every destroy, however the
            // dialog was closed, and an untouched picker reports 18.
            pickListener.onAgePicked(age + 18);
        }
    }

    public void setPickListener(OnAgePickListener pickListener) {
        this.pickListener = pickListener;
    }

    public interface OnAgePickListener {
        void onAgePicked(int age);
    }
}
