/*
 * Binds the single image-preview view of OtherPageImageFragment by resource id and clears it again
 * on unbind. The lookup fails at construction if the id is missing or refers to a view of another
 * type.
 */
package cn.ixvatra.chat.module.otherpage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.module.otherpage.widgets.OtherPageImageView;

public class OtherPageImageFragment_ViewBinding implements Unbinder {
  private OtherPageImageFragment target;

  @UiThread
  public OtherPageImageFragment_ViewBinding(OtherPageImageFragment target, View source) {
    this.target = target;

    target.mUserImagesView = Utils.findRequiredViewAsType(source, R.id.user_center_item_images, "field 'mUserImagesView'", OtherPageImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherPageImageFragment target = this.target;
    // A second unbind call throws because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserImagesView = null;
  }
}
