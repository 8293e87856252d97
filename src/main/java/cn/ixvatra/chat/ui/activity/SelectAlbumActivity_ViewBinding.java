/*
 * Binds SelectAlbumActivity's list, complete button and title to their views, and routes clicks on
 * the complete button and the back icon to onClick and onBackClick. unbind clears the three fields
 * and detaches both click listeners, and it throws if the bindings were already cleared.
 */
package cn.ixvatra.chat.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixvatra.chat.R;

public class SelectAlbumActivity_ViewBinding implements Unbinder {
    private SelectAlbumActivity target;

    private View completeView;
    private View backView;

    @UiThread
    public SelectAlbumActivity_ViewBinding(SelectAlbumActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws an exception naming the field or method when the id is
        // missing from source, so binding stops at the first absent view.
        target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.item_common_recycle_view, "field 'mRecycleView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.action_tv_complete, "field 'mTvComplete' and method 'onClick'");
        target.mTvComplete = Utils.castView(view, R.id.action_tv_complete, "field 'mTvComplete'", TextView.class);
        completeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The title has no listener, so only completeView and backView are kept for unbind to
        // detach.
        target.mTvTitleView = Utils.findRequiredViewAsType(source, R.id.action_tv_title, "field 'mTvTitleView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.action_iv_back, "method 'onBackClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectAlbumActivity target = this.target;
        // target doubles as the bound flag: it is null after the first unbind, so a second call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecycleView = null;
        target.mTvComplete = null;
        target.mTvTitleView = null;

        completeView.setOnClickListener(null);
        completeView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
