/*
 * ButterKnife binding for LiveUserDialog. It looks up every view field by id, casts each to its
 * declared type, and wires debounced click listeners on the root, the photo and the page button to
 * onRootClick, onPhotoClick and onPageClick. The follow frame and the loading text get no listener
 * here, because LiveUserDialog sets those itself. unbind nulls all fields, removes the three
 * listeners, and throws if the binding was already cleared.
 */
package cn.ixvatra.chat.module.live.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.ui.widgets.SexAgeView;

public class LiveUserDialog_ViewBinding implements Unbinder {
  private LiveUserDialog target;

  /**
   * Kept only so that unbind can remove their click listeners.
   */
  private View rootView;
  private View logoView;
  private View pageView;

  @UiThread
  public LiveUserDialog_ViewBinding(final LiveUserDialog target, View source) {
    this.target = target;

    // Each lookup throws with the quoted description when its id is missing from the layout.
    target.mTvLoading = Utils.findRequiredViewAsType(source, R.id.dialog_user_tv_loading, "field 'mTvLoading'", TextView.class);
    View view;
    // Views that need both a field and a click handler are found once and then cast, while plain
    // fields use findRequiredViewAsType in a single step.
    view = Utils.findRequiredView(source, R.id.dialog_user_root_parent, "field 'mRootContainer' and method 'onRootClick'");
    target.mRootContainer = Utils.castView(view, R.id.dialog_user_root_parent, "field 'mRootContainer'", RelativeLayout.class);
    rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRootClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_user_iv_logo, "field 'mIvLogo' and method 'onPhotoClick'");
    target.mIvLogo = Utils.castView(view, R.id.dialog_user_iv_logo, "field 'mIvLogo'", ImageView.class);
    logoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhotoClick(p0);
      }
    });
    target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.dialog_user_tv_nickname, "field 'mTvNickname'", TextView.class);
    target.mSexAgeView = Utils.findRequiredViewAsType(source, R.id.dialog_user_tv_age, "field 'mSexAgeView'", SexAgeView.class);
    target.mTvId = Utils.findRequiredViewAsType(source, R.id.dialog_user_tv_id, "field 'mTvId'", TextView.class);
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.dialog_user_tv_location, "field 'mTvLocation'", TextView.class);
    target.mTvSignature = Utils.findRequiredViewAsType(source, R.id.dialog_user_tv_signature, "field 'mTvSignature'", TextView.class);
    target.mFollowFrame = Utils.findRequiredViewAsType(source, R.id.dialog_user_follow_frame, "field 'mFollowFrame'", FrameLayout.class);
    target.mTvFollow = Utils.findRequiredViewAsType(source, R.id.dialog_user_tv_follow, "field 'mTvFollow'", TextView.class);
    target.mContentContainer = Utils.findRequiredViewAsType(source, R.id.dialog_user_ll_layout, "field 'mContentContainer'", LinearLayout.class);
    // The page button has no field, so only its view is kept, for unbinding.
    view = Utils.findRequiredView(source, R.id.dialog_user_tv_page, "method 'onPageClick'");
    pageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPageClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveUserDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind throw rather than run on cleared state.
    this.target = null;

    target.mTvLoading = null;
    target.mRootContainer = null;
    target.mIvLogo = null;
    target.mTvNickname = null;
    target.mSexAgeView = null;
    target.mTvId = null;
    target.mTvLocation = null;
    target.mTvSignature = null;
    target.mFollowFrame = null;
    target.mTvFollow = null;
    target.mContentContainer = null;

    // Removing the listeners means the views no longer refer back to the dialog.
    rootView.setOnClickListener(null);
    rootView = null;
    logoView.setOnClickListener(null);
    logoView = null;
    pageView.setOnClickListener(null);
    pageView = null;
  }
}
