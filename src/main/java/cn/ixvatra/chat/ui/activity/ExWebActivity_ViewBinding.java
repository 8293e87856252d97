/*
 * Looks up the required ExWebView in the activity's layout and stores it in mWebView; unbind
 * clears that field and throws if called a second time.
 */
package cn.ixvatra.chat.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.ui.widgets.ExWebView;

public class ExWebActivity_ViewBinding implements Unbinder
{
    private ExWebActivity target;

    @UiThread
    public ExWebActivity_ViewBinding(ExWebActivity target, View source)
    {
        this.target = target;

        // findRequiredViewAsType throws an exception naming mWebView if the layout lacks the view
        // or the view has another type.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.widget_exwebview, "field 'mWebView'", ExWebView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        ExWebActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
    }
}
