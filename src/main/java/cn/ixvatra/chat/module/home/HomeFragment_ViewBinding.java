/*
 * Binds HomeFragment's tab layout and pager fields and sends clicks on the search icon to
 * onSearchClick through ButterKnife's DebouncingOnClickListener, which drops clicks that come too
 * close together. unbind clears the fields, removes the click listener, and throws if called a
 * second time.
 */
package cn.ixvatra.chat.module.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.ui.lazy.LazyViewPager;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Kept so that unbind can remove the click listener set here.
   */
  private View searchView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.mTabLayer = Utils.findRequiredViewAsType(source, R.id.home_title_tab_layout, "field 'mTabLayer'", TabLayout.class);
    target.mHomePager = Utils.findRequiredViewAsType(source, R.id.home_pager, "field 'mHomePager'", LazyViewPager.class);
    view = Utils.findRequiredView(source, R.id.action_popular_iv_search, "method 'onSearchClick'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearchClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayer = null;
    target.mHomePager = null;

    searchView.setOnClickListener(null);
    searchView = null;
  }
}
