/*
 * Binds SingleCommonDialog's message and OK views into its fields, and sends debounced OK clicks
 * to onOkClick. The cancel view is not looked up here, so the dialog reaches it through
 * findViewById. unbind clears both fields and the click listener, and throws if called again.
 */
package cn.ixvatra.chat.ui.dialog.custom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixvatra.chat.R;

public class SingleCommonDialog_ViewBinding implements Unbinder {
    private SingleCommonDialog target;

    private View okView;

    @UiThread
    public SingleCommonDialog_ViewBinding(SingleCommonDialog target, View source) {
        this.target = target;

        // The lookup throws if dialog_common_content is missing or is not a TextView.
        target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.dialog_common_content, "field 'mTvMessage'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.dialog_common_tv_sure, "field 'mTvOk' and method 'onOkClick'");
        target.mTvOk = Utils.castView(view, R.id.dialog_common_tv_sure, "field 'mTvOk'", TextView.class);
        okView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onOkClick(clickedView);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // The local copy lets the fields be cleared after target is nulled, and a null target
        // means unbind already ran.
        SingleCommonDialog t = target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        t.mTvMessage = null;
        t.mTvOk = null;

        okView.setOnClickListener(null);
        okView = null;
    }
}
