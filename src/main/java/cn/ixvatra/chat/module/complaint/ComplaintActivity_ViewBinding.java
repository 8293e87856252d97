/*
 * ButterKnife binding for ComplaintActivity that looks up its two annotated view fields by id in
 * the constructor and clears them in unbind.
 */
package cn.ixvatra.chat.module.complaint;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixvatra.chat.R;

public class ComplaintActivity_ViewBinding implements Unbinder {
    private ComplaintActivity target;

    @UiThread
    public ComplaintActivity_ViewBinding(ComplaintActivity target, View source) {
        this.target = target;


        // Required lookup: a missing id or a view of the wrong type fails here, and the field
        // string names the field in the error.
        target.mComplaintText = Utils.findRequiredViewAsType(source, R.id.edit_input_complaint, "field 'mComplaintText'", EditText.class);
        target.mInputComplaint = Utils.findRequiredViewAsType(source, R.id.tv_input_complaint, "field 'mInputComplaint'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ComplaintActivity target = this.target;
        // A second unbind throws, because the first call clears target before it nulls the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mComplaintText = null;
        target.mInputComplaint = null;
    }
}
