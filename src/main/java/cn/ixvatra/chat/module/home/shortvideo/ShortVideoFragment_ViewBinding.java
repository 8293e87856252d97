/*
 * Binds ShortVideoFragment's views through Butter Knife. The constructor assigns the title field
 * and routes back-button taps to onBackClick through a debouncing listener; unbind clears the
 * field and removes that listener. Both views are required, so the constructor throws if either is
 * missing from the layout.
 */
package cn.ixvatra.chat.module.home.shortvideo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixvatra.chat.R;

public class ShortVideoFragment_ViewBinding implements Unbinder {
    private ShortVideoFragment target;

    private View backView;

    @UiThread
    public ShortVideoFragment_ViewBinding(final ShortVideoFragment target, View source) {
        this.target = target;

        View view;
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.base_action_tv_title, "field 'mTvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.base_action_iv_back, "method 'onBackClick'");
        // Kept so unbind can remove the listener, which holds a reference to the fragment.
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ShortVideoFragment target = this.target;
        // A second unbind throws, because the first one clears the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
