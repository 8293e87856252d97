/*
 * Finds the activity's views in the inflated layout, assigns them to its annotated fields and
 * routes clicks on five views to its handler methods. The constructor does all wiring at bind
 * time; unbind reverses it by clearing the fields and detaching the listeners, and may run only
 * once.
 */
package cn.ixvatra.chat.module.managevideo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.module.managevideo.widgets.ManageVideoRootLayer;
import cn.ixvatra.chat.ui.pullfresh.MoreRecycleView;
import cn.ixvatra.chat.ui.widgets.PtrClassicFrame;

public class ManageVideoActivity_ViewBinding implements Unbinder {
    private ManageVideoActivity target;

    /**
     * The clickable views are kept here so unbind can detach their listeners.
     */
    private View deleteView;
    private View backView;
    private View cancelView;
    private View manageView;
    private View uploadView;

    /**
     * Each lookup fails with an IllegalStateException naming the field or method in the given text
     * if the id is missing from source or has the wrong type.
     */
    @UiThread
    public ManageVideoActivity_ViewBinding(final ManageVideoActivity target, View source) {
        this.target = target;

        View view;
        target.mClassicFrame = Utils.findRequiredViewAsType(source, R.id.manage_video_ptr_frame, "field 'mClassicFrame'", PtrClassicFrame.class);
        target.mManageVideoRootLayer = Utils.findRequiredViewAsType(source, R.id.manage_video_root_layer, "field 'mManageVideoRootLayer'", ManageVideoRootLayer.class);
        target.mMoreRecycleView = Utils.findRequiredViewAsType(source, R.id.manage_video_recycle_view, "field 'mMoreRecycleView'", MoreRecycleView.class);
        view = Utils.findRequiredView(source, R.id.manage_album_iv_delete, "field 'mIvDelete' and method 'onDeleteClick'");
        target.mIvDelete = Utils.castView(view, R.id.manage_album_iv_delete, "field 'mIvDelete'", ImageView.class);
        deleteView = view;
        // DebouncingOnClickListener filters rapid repeated clicks before they reach the handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDeleteClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.manage_album_iv_back, "field 'mIvBack' and method 'onBackClick'");
        target.mIvBack = Utils.castView(view, R.id.manage_album_iv_back, "field 'mIvBack'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.manage_album_tv_cancel, "field 'mTvCancel' and method 'onCancelClick'");
        target.mTvCancel = Utils.castView(view, R.id.manage_album_tv_cancel, "field 'mTvCancel'", TextView.class);
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCancelClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.manage_video_ll_container, "field 'mUploadLayer' and method 'onVideoUploadClick'");
        target.mUploadLayer = Utils.castView(view, R.id.manage_video_ll_container, "field 'mUploadLayer'", LinearLayout.class);
        uploadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onVideoUploadClick(v);
            }
        });
        // Only a click handler is attached here; the activity looks up this TextView itself in
        // initViews.
        view = Utils.findRequiredView(source, R.id.manage_album_tv_manage, "method 'onManageClick'");
        manageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onManageClick(v);
            }
        });
    }

    /**
     * A second call throws because target is already null; clearing fields and listeners stops the
     * views and activity from holding each other.
     */
    @Override
    @CallSuper
    public void unbind() {
        ManageVideoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mClassicFrame = null;
        target.mManageVideoRootLayer = null;
        target.mMoreRecycleView = null;
        target.mIvDelete = null;
        target.mIvBack = null;
        target.mTvCancel = null;
        target.mUploadLayer = null;

        deleteView.setOnClickListener(null);
        deleteView = null;
        backView.setOnClickListener(null);
        backView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        uploadView.setOnClickListener(null);
        uploadView = null;
        manageView.setOnClickListener(null);
        manageView = null;
    }
}
