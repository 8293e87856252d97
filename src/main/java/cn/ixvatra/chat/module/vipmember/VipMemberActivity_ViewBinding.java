/*
 * Fills VipMemberActivity's seven annotated view fields from the given root view and sets them
 * back to null on unbind. Each lookup through Utils.findRequiredViewAsType resolves an id and
 * checks the view's class. The quoted field name is used in the error raised if the view is absent
 * or of the wrong type. The binding holds the target activity only until unbind.
 */
package cn.ixvatra.chat.module.vipmember;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixvatra.chat.R;

public class VipMemberActivity_ViewBinding implements Unbinder {
  private VipMemberActivity target;

  @UiThread
  public VipMemberActivity_ViewBinding(VipMemberActivity target, View source) {
    this.target = target;

    target.mLvVipMember = Utils.findRequiredViewAsType(source, R.id.vip_member_lv, "field 'mLvVipMember'", ListView.class);
    target.mIvVip = Utils.findRequiredViewAsType(source, R.id.vip_member_iv_vip, "field 'mIvVip'", ImageView.class);
    target.mIvMessage = Utils.findRequiredViewAsType(source, R.id.vip_member_iv_message, "field 'mIvMessage'", ImageView.class);
    target.mIvConnect = Utils.findRequiredViewAsType(source, R.id.vip_member_iv_connect, "field 'mIvConnect'", ImageView.class);
    target.mIvPhoto = Utils.findRequiredViewAsType(source, R.id.vip_member_iv_photo, "field 'mIvPhoto'", ImageView.class);
    target.mTopLayer = Utils.findRequiredViewAsType(source, R.id.vip_member_top_layer, "field 'mTopLayer'", LinearLayout.class);
    target.mTvDays = Utils.findRequiredViewAsType(source, R.id.vip_member_tv_days, "field 'mTvDays'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipMemberActivity target = this.target;
    // A second unbind throws instead of clearing again, because the first call dropped the target
    // reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With these fields nulled, the activity no longer holds its view hierarchy after unbind.
    target.mLvVipMember = null;
    target.mIvVip = null;
    target.mIvMessage = null;
    target.mIvConnect = null;
    target.mIvPhoto = null;
    target.mTopLayer = null;
    target.mTvDays = null;
  }
}
