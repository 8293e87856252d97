/*
 * One row of a report reason list: a check box, a translated title and a divider, plus a free-text
 * field and a remaining-length counter for the option whose id is 0. The layout must be inflated
 * before anything else, because onFinishInflate looks up the child views that every other method
 * uses. bind stores the ReportSelect and sets up the field for id 0. setChecked then shows or
 * hides that field, and getSelectContent returns its text only while the row is checked.
 */
package cn.ixvatra.chat.module.report.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.translate.TranslationManager;
import cn.ixvatra.chat.module.report.bean.ReportSelect;
import cn.ixvatra.chat.utils.common.ResUtils;
import cn.ixvatra.chat.utils.input.ByteLengthFilter;

import org.evvovo.common.utils.ViewUtils;

public class ReportSelectItemLayer extends RelativeLayout {

    private CheckBox checkBox;
    private TextView titleView;
    private EditText contentEdit;
    private TextView limitView;
    private View lineView;

    /**
     * Null until bind; while null, getSelectType returns 0, the same value the id-0 option
     * returns.
     */
    private ReportSelect select;


    public ReportSelectItemLayer(Context context) {
        this(context, null);
    }

    public ReportSelectItemLayer(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReportSelectItemLayer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        initViews();
    }

    private void initViews() {
        checkBox = (CheckBox) findViewById(R.id.report_item_chk_box);
        titleView = (TextView) findViewById(R.id.report_item_tv_title);
        contentEdit = (EditText) findViewById(R.id.report_item_edit_content);
        limitView = (TextView) findViewById(R.id.report_item_tv_limit);
        lineView = findViewById(R.id.report_item_tv_line);
    }

    /**
     * Caps input with ByteLengthFilter(100) and refreshes the counter after every edit; bind calls
     * this only for the id-0 option.
     */
    private void addLimitWatcher() {
        contentEdit.setFilters(new InputFilter[]{new ByteLengthFilter(100)});
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The counter shows 100 minus the character count, so 30 characters show "70"; at
                // 100 or more its colour changes from color_888888 to color_c32b28.
                int length = editable.length();
                limitView.setText(String.valueOf(100 - length));

                int textColor = R.color.color_888888;
                if (length >= 100) {
                    textColor = R.color.color_c32b28;
                }
                limitView.setTextColor(ResUtils.getColor(textColor));
            }
        });
    }

    public void setLineVisible(boolean visible) {
        ViewUtils.setVisible(lineView, visible);
    }

    public void bind(ReportSelect select) {
        this.select = select;

        // The title shows what TranslationManager returns for msg, not msg itself.
        if (select != null) {
            titleView.setText(TranslationManager.getInstance().translate(select.msg));
        }

        if (select != null && select.id == 0) {
            addLimitWatcher();
        }

    }


    public int getSelectType() {
        return select != null ? select.id : 0;
    }

    public String getSelectContent() {
        // Only a checked id-0 row returns text; any other or unchecked row returns null.
        return select != null && select.id == 0 && checkBox.isChecked() ? contentEdit.getText().toString() : null;
    }

    public boolean isChecked() {
        return checkBox.isChecked();
    }

    /**
     * Other ids only toggle the box; for id 0 the field and counter follow the checked state, and
     * hiding them leaves the typed text in place.
     */
    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);

        if (select != null && select.id == 0) {
            ViewUtils.setVisible(contentEdit, checked);
            ViewUtils.setVisible(limitView, checked);
        }
    }
}
