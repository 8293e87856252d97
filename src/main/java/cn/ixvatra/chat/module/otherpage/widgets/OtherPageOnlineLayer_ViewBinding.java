/*
 * ButterKnife binding for OtherPageOnlineLayer that fills its three view fields from the source
 * view and nulls them on unbind. It must be created on the UI thread, and unbind works only once.
 */
package cn.ixvatra.chat.module.otherpage.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixvatra.chat.R;

public class OtherPageOnlineLayer_ViewBinding implements Unbinder {
  private OtherPageOnlineLayer target;

  @UiThread
  public OtherPageOnlineLayer_ViewBinding(OtherPageOnlineLayer target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the field name
    // appears in the message.
    target.mPoint = Utils.findRequiredViewAsType(source, R.id.online_statue, "field 'mPoint'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.online_tv_count, "field 'mTvName'", TextView.class);
    target.mTvAnswer = Utils.findRequiredViewAsType(source, R.id.online_tv_answer, "field 'mTvAnswer'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherPageOnlineLayer target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, calls such as setStatus on the layer would hit null views.
    target.mPoint = null;
    target.mTvName = null;
    target.mTvAnswer = null;
  }
}
