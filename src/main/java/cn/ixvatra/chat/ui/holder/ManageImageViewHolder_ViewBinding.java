/*
 * Fills ManageImageViewHolder's logo, lock and checkbox fields from the item view and clears them
 * on unbind; it registers no click listeners.
 */
package cn.ixvatra.chat.ui.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.ui.widgets.ShadowImageView;

public class ManageImageViewHolder_ViewBinding implements Unbinder {
  private ManageImageViewHolder target;

  @UiThread
  public ManageImageViewHolder_ViewBinding(ManageImageViewHolder target, View source) {
    this.target = target;

    target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.ratio_frame_iv_logo, "field 'mIvLogo'", ShadowImageView.class);
    // Unlike the other two, the lock view is looked up optionally, so a layout without it leaves
    // mIvLock null instead of throwing.
    target.mIvLock = Utils.findOptionalViewAsType(source, R.id.ratio_album_iv_lock, "field 'mIvLock'", ImageView.class);
    target.mChkBox = Utils.findRequiredViewAsType(source, R.id.ratio_frame_chk_box, "field 'mChkBox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManageImageViewHolder target = this.target;
    // A second unbind throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvLogo = null;
    target.mIvLock = null;
    target.mChkBox = null;
  }
}
