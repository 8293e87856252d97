/*
 * Fills a VipMemberAdapter.ViewHolder's three text fields and routes clicks on the row container
 * to its onMemberClick. The container is kept in view2131755406 so that unbind can remove its
 * listener. DebouncingOnClickListener drops taps that follow another too quickly.
 */
package cn.ixvatra.chat.module.vipmember;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixvatra.chat.R;

public class VipMemberAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VipMemberAdapter.ViewHolder target;

  private View view2131755406;

  @UiThread
  public VipMemberAdapter$ViewHolder_ViewBinding(final VipMemberAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.vip_member_tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.vip_member_tv_tip, "field 'mTvTip'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.vip_member_tv_price, "field 'mTvPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.vip_member_container, "method 'onMemberClick'");
    view2131755406 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMemberClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VipMemberAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, since the first call drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvTip = null;
    target.mTvPrice = null;

    // Removing the listener stops the container from calling into the released holder.
    view2131755406.setOnClickListener(null);
    view2131755406 = null;
  }
}
