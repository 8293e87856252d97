/*
 * Connects NewCommonDialog to its inflated layout. The constructor looks up the message, cancel
 * and OK views, stores them in the dialog's fields, and routes clicks on the two buttons to
 * onCancelClick and onOkClick. Clicks pass through DebouncingOnClickListener, which ignores rapid
 * repeat clicks. unbind undoes this once, clearing the fields and listeners.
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

public class NewCommonDialog_ViewBinding implements Unbinder {
    private NewCommonDialog target;

    private View cancelView;
    private View okView;

    @UiThread
    public NewCommonDialog_ViewBinding(NewCommonDialog target, View source) {
        this.target = target;

        // A required lookup throws, with the quoted description, if the id is missing or the view
        // has another type, so a layout change fails here and not later.
        target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.dialog_common_content, "field 'mTvMessage'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.dialog_common_tv_cancel, "field 'mTvCancel' and method 'onCancelClick'");
        target.mTvCancel = Utils.castView(view, R.id.dialog_common_tv_cancel, "field 'mTvCancel'", TextView.class);
        // The button views are kept so unbind can detach their listeners.
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onCancelClick(clickedView);
            }
        });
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
        // The target is copied to a local and cleared first, so a second unbind throws instead of
        // clearing again.
        NewCommonDialog t = target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        t.mTvMessage = null;
        t.mTvCancel = null;
        t.mTvOk = null;

        cancelView.setOnClickListener(null);
        cancelView = null;
        okView.setOnClickListener(null);
        okView = null;
    }
}
