/*
 * Connects AboutActivity to its inflated layout. The constructor looks up the version TextView and
 * the agreement and logo views, stores the text view in the activity field, and attaches click
 * listeners that forward taps to onFeedbackClick and onLogoClick. unbind reverses this and may be
 * called only once.
 */
package cn.ixvatra.chat.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixvatra.chat.R;

public class AboutActivity_ViewBinding implements Unbinder
{
    private AboutActivity target;

    private View ruleView;
    private View logoView;

    @UiThread
    public AboutActivity_ViewBinding(final AboutActivity target, View source)
    {
        this.target = target;

        target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.about_tv_version, "field 'mTvVersion'", TextView.class);
        ruleView = Utils.findRequiredView(source, R.id.about_item_rule, "method 'onFeedbackClick'");
        // DebouncingOnClickListener drops a click that arrives before the previous one has been
        // handled, so very fast repeated taps may not all be forwarded.
        ruleView.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onFeedbackClick(p0);
            }
        });
        logoView = Utils.findRequiredView(source, R.id.about_iv_logo, "method 'onLogoClick'");
        logoView.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onLogoClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind()
    {
        AboutActivity target = this.target;
        // A second call finds target already null and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvVersion = null;

        // Listeners are removed along with the view references, so the views no longer hold the
        // activity through the anonymous listeners.
        ruleView.setOnClickListener(null);
        ruleView = null;
        logoView.setOnClickListener(null);
        logoView = null;
    }
}
