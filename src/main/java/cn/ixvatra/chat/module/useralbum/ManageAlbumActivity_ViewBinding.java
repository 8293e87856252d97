/*
 * Wires ManageAlbumActivity's fields and click handlers to views under a given root, and undoes
 * this on unbind. Required views fail through Utils with a message naming the field or method when
 * absent. The public and private upload buttons are found with plain findViewById and wired only
 * when present, matching the @Optional handlers. Every handler is a DebouncingOnClickListener, so
 * a rapid repeat tap is dropped. Each view that carries a listener is kept in a field so unbind
 * can clear it.
 */
package cn.ixvatra.chat.module.useralbum;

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
import cn.ixvatra.chat.ui.pullfresh.MoreRecycleView;

public class ManageAlbumActivity_ViewBinding implements Unbinder {
  private ManageAlbumActivity target;

  private View cancelView;
  private View deleteView;
  private View backView;
  private View publicView;
  private View privateView;
  private View manageView;

  @UiThread public ManageAlbumActivity_ViewBinding(ManageAlbumActivity target, View source) {
    this.target = target;

    View view;
    target.mMoreRecycleView =
        Utils.findRequiredViewAsType(source, R.id.manage_album_pull_recycleview, "field 'mMoreRecycleView'", MoreRecycleView.class);
    // The delete view is both the mIvDelete field and the onDeleteClick source, so one lookup
    // serves both and its description names both.
    view = Utils.findRequiredView(source, R.id.manage_album_iv_delete, "field 'mIvDelete' and method 'onDeleteClick'");
    target.mIvDelete = Utils.castView(view, R.id.manage_album_iv_delete, "field 'mIvDelete'", ImageView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onDeleteClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.manage_album_iv_back, "field 'mIvBack' and method 'onBackClick'");
    target.mIvBack = Utils.castView(view, R.id.manage_album_iv_back, "field 'mIvBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onBackClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.manage_album_tv_cancel, "field 'mTvCancel' and method 'onCancelClick'");
    target.mTvCancel = Utils.castView(view, R.id.manage_album_tv_cancel, "field 'mTvCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onCancelClick(clicked);
      }
    });
    target.mUploadLayer = Utils.findRequiredViewAsType(source, R.id.manage_album_ll_container, "field 'mUploadLayer'", LinearLayout.class);
    // Optional lookup: when the layout lacks this button, publicView stays null and unbind skips
    // it.
    view = source.findViewById(R.id.manage_album_tv_public);
    if (view != null) {
      publicView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View clicked) {
          target.onPublicClick(clicked);
        }
      });
    }
    view = source.findViewById(R.id.manage_album_tv_private);
    if (view != null) {
      privateView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View clicked) {
          target.onPrivateClick(clicked);
        }
      });
    }
    // The manage view only gets a click handler here. The activity finds the same view itself in
    // initAlbumMode.
    view = Utils.findRequiredView(source, R.id.manage_album_tv_manage, "method 'onManageClick'");
    manageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onManageClick(clicked);
      }
    });
  }

  @CallSuper @Override public void unbind() {
    ManageAlbumActivity target = this.target;
    // Can run only once: a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Target fields are cleared first, then each stored view's listener, so no view keeps a
    // reference to the activity.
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
    if (publicView != null) {
      publicView.setOnClickListener(null);
      publicView = null;
    }
    if (privateView != null) {
      privateView.setOnClickListener(null);
      privateView = null;
    }
    manageView.setOnClickListener(null);
    manageView = null;
  }
}
