/*
 * Binds HourFrameLayer's title view through Butter Knife: the constructor finds it by ID and
 * assigns the field, throwing if the view is absent, and unbind clears it. The avatar views are
 * not bound here; the layer finds them itself.
 */
package cn.ixvatra.chat.module.home.popular.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixvatra.chat.R;

public class HourFrameLayer_ViewBinding implements Unbinder {
    private HourFrameLayer target;

    @UiThread
    public HourFrameLayer_ViewBinding(HourFrameLayer target, View source) {
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.home_popular_hour_title, "field 'mTvTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HourFrameLayer target = this.target;
        // A second unbind throws, because the first one clears the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
    }
}
