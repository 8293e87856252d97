/*
 * Connects a UserImagesAdapter.ViewHolder to its photo and lock image views, and later clears
 * those links.
 */
package cn.ixvatra.chat.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixvatra.chat.R;

public class UserImagesAdapter$ViewHolder_ViewBinding implements Unbinder
{
  private UserImagesAdapter.ViewHolder target;

  @UiThread
  public UserImagesAdapter$ViewHolder_ViewBinding(UserImagesAdapter.ViewHolder target, View source)
  {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not an
    // ImageView; the quoted string names the field in that error.
    target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.user_image_iv_photo, "field 'mIvLogo'", ImageView.class);
    target.mIvLock = Utils.findRequiredViewAsType(source, R.id.user_image_iv_lock, "field 'mIvLock'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    UserImagesAdapter.ViewHolder target = this.target;
    // A second call to unbind fails here because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvLogo = null;
    target.mIvLock = null;
  }
}
