/*
 * Connects SearchActivity's annotated fields and handlers to its views. The constructor looks up
 * each view in source, stores it in the activity, and attaches a text watcher and click listeners
 * that call back into the activity. It keeps its own references to the views that carry listeners,
 * so unbind can detach them. unbind clears everything once and fails if called again.
 */
package cn.ixvatra.chat.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.ui.pullfresh.MoreRecycleView;

public class SearchActivity_ViewBinding implements Unbinder {
    private SearchActivity target;

    private View editSearchView;
    private TextWatcher editSearchTextWatcher;
    private View clearView;
    private View cancelView;

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws an exception carrying the given field and method text when
        // the id is absent from source, so a layout missing any of these views stops binding here.
        target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.base_pull_recycleview, "field 'mRecycleView'", MoreRecycleView.class);
        view = Utils.findRequiredView(source, R.id.search_header_edit, "field 'mEditSearch' and method 'afterTextChanged'");
        target.mEditSearch = Utils.castView(view, R.id.search_header_edit, "field 'mEditSearch'", EditText.class);
        editSearchView = view;
        // Only afterTextChanged forwards to the activity; the other two callbacks do nothing.
        editSearchTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                target.afterTextChanged(s);
            }
        };
        ((TextView) view).addTextChangedListener(editSearchTextWatcher);
        view = Utils.findRequiredView(source, R.id.search_header_edit_clear, "field 'mIvClear' and method 'onClearClick'");
        target.mIvClear = Utils.castView(view, R.id.search_header_edit_clear, "field 'mIvClear'", ImageView.class);
        clearView = view;
        // The debouncing listener filters rapid repeated clicks before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClearClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.search_header_cancel, "method 'onCancelClick'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCancelClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchActivity target = this.target;
        // target doubles as the bound flag: it is null after the first unbind, so a second call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Besides clearing the activity's fields, the watcher and both click listeners are removed
        // before the view references are dropped. After that, the views no longer hold handlers
        // that reach the activity.
        target.mRecycleView = null;
        target.mEditSearch = null;
        target.mIvClear = null;

        ((TextView) editSearchView).removeTextChangedListener(editSearchTextWatcher);
        editSearchTextWatcher = null;
        editSearchView = null;
        clearView.setOnClickListener(null);
        clearView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
