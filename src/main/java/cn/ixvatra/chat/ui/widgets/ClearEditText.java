/*
 * Wraps an inflated EditText and clear button in a FrameLayout, applying a hint, a maximum length
 * and an optional whole-string regex filter read from XML attributes. The constructor must inflate
 * first, read attributes second and build views third, since initViews looks up the inflated
 * children and uses the values read. The clear button is shown only while the text is non-empty,
 * and clicking it empties the field.
 */
package cn.ixvatra.chat.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.ixvatra.chat.R;

/**
 * 带清除按钮的输入框，可设置提示文字、最大长度和正则过滤
 */
public class ClearEditText extends FrameLayout implements TextWatcher,
        View.OnClickListener {
    private EditText editText;
    private ImageView clearButton;

    private String filterRegex;
    private String hint;
    private int maxLength;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.wiget_merge_clear_edit,
                this);
        readAttributes(attrs);
        initViews();
        bindListeners();
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ClearEditText);
        // Raw indices 0, 1 and 2 must match the entry order in R.styleable.ClearEditText;
        // reordering the styleable swaps these values.
        filterRegex = a.getString(2);
        hint = a.getString(1);
        // Integer.MAX_VALUE when absent, so the length filter then sets no practical limit.
        maxLength = a.getInt(0, Integer.MAX_VALUE);
        a.recycle();
    }

    private void initViews() {
        editText = (EditText) findViewById(R.id.widget_edit_text);
        clearButton = (ImageView) findViewById(R.id.widget_edit_clear);

        editText.setHint(hint);
        editText.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(maxLength),
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        String val = source.toString();
                        // String.matches needs the whole inserted chunk to match, and a failing
                        // chunk is dropped entirely: with [0-9]* typing 7 passes but pasting 12a
                        // inserts nothing. Deletions arrive with an empty source, so returning an
                        // empty string for them still lets them through.
                        if (filterRegex != null && !val.matches(filterRegex)) return "";
                        return source;
                    }
                }
        });
    }

    private void bindListeners() {
        clearButton.setOnClickListener(this);
        editText.addTextChangedListener(this);
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setText(String text) {
        // TextView runs its input filters on setText too, so text that fails the regex is replaced
        // by an empty string.
        editText.setText(text);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit, including setText and the clear click, so the button tracks
        // whether any text is present.
        int visibility = s.toString().length() > 0 ? VISIBLE : GONE;
        clearButton.setVisibility(visibility);
    }

    @Override
    public void onClick(View v) {
        // null leaves the field empty, and the text-watcher call this triggers already hides the
        // button.
        editText.setText(null);
        clearButton.setVisibility(GONE);
    }
}
