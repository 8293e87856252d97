/*
 * Holds an inflated EditText and clear button in a RelativeLayout. The button is visible only
 * while the field has text, and clicking it empties the field. The view registers itself as both
 * the text watcher and the click listener, and getInputText returns the current text as a String.
 */
package cn.ixvatra.chat.ui.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.ixvatra.chat.R;

/**
 * 带清除按钮的输入框，有内容时显示清除按钮
 */
public class ClearInputView extends RelativeLayout implements TextWatcher, View.OnClickListener {

    /**
     * Protected so subclasses can reach the field and button directly.
     */
    protected EditText inputEditText;
    protected ImageView clearButton;

    public ClearInputView(Context context) {
        this(context, null);
    }

    public ClearInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClearInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.item_intput_clear_edit, this);
        // Must follow the inflate, since initViews looks up the inflated children and attaches the
        // listeners.
        initViews();
    }

    private void initViews() {
        inputEditText = (EditText) findViewById(R.id.edit_input_phone);
        clearButton = (ImageView) findViewById(R.id.intput_edit_clear);
        inputEditText.addTextChangedListener(this);
        clearButton.setOnClickListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        int visibility = s.length() > 0 ? VISIBLE : GONE;
        // Called after each change, including the clear click's setText, so the button hides
        // whenever the field becomes empty.
        clearButton.setVisibility(visibility);
    }

    @Override
    public void onClick(View v) {
        inputEditText.setText("");
        clearButton.setVisibility(GONE);
    }

    public String getInputText() {
        return inputEditText.getText().toString();
    }
}
