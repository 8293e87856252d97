/*
 * Binds FollowFansActivity's pull-to-refresh frame and list view from the given source view into
 * its fields; unbind nulls both fields and may run only once.
 */
package cn.ixvatra.chat.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.ui.pullfresh.MoreRecycleView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class FollowFansActivity_ViewBinding implements Unbinder
{
    private FollowFansActivity target;

    @UiThread
    public FollowFansActivity_ViewBinding(FollowFansActivity target, View source)
    {
        this.target = target;

        // Both lookups are required: a missing id or a wrong view type throws, naming the field,
        // before initRecycleView and initListeners use the views.
        target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_fresh_frame, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
        target.mPullRecycleView = Utils.findRequiredViewAsType(source, R.id.base_pull_recycleview, "field 'mPullRecycleView'", MoreRecycleView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        FollowFansActivity target = this.target;
        // Clearing target first makes any later unbind call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPtrFrame = null;
        target.mPullRecycleView = null;
    }
}
