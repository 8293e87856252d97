/*
 * Finds the five views that HomeActivity marks with @BindView by their ids under the given root
 * and stores them in the activity's fields; findRequiredViewAsType fails if a view is missing or
 * has another type. unbind nulls those fields and the stored target.
 */
package cn.ixvatra.chat.module.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.module.home.widgets.HomeViewPager;
import cn.ixvatra.chat.ui.widgets.HomeTabButton;
import cn.ixvatra.chat.ui.widgets.TabRadioGroup;

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Kept only until unbind, which also uses its null value to reject a second call.
   */
  private HomeActivity target;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    target.mHomePager = Utils.findRequiredViewAsType(source, R.id.home_vpager, "field 'mHomePager'", HomeViewPager.class);
    target.mHomeTabGroup = Utils.findRequiredViewAsType(source, R.id.home_table_radio_group, "field 'mHomeTabGroup'", TabRadioGroup.class);
    target.mTvUnReadCount = Utils.findRequiredViewAsType(source, R.id.home_tab_user_unreadcount, "field 'mTvUnReadCount'", TextView.class);
    target.mTvUnComplete = Utils.findRequiredViewAsType(source, R.id.home_tab_user_no_complete, "field 'mTvUnComplete'", TextView.class);
    target.mTabBtnMe = Utils.findRequiredViewAsType(source, R.id.table_home_radio_me, "field 'mTabBtnMe'", HomeTabButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // Unbinding twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHomePager = null;
    target.mHomeTabGroup = null;
    target.mTvUnReadCount = null;
    target.mTvUnComplete = null;
    target.mTabBtnMe = null;
  }
}
