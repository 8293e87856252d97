/*
 * Binds RecommenActivity's six view fields by id and attaches debounced click listeners. The
 * follow button goes to follow and the exit button to onExitClick. The two clickable views are
 * kept so unbind can detach their listeners after clearing the activity's fields; a second unbind
 * throws.
 */
package cn.ixvatra.chat.ui.activity;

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

public class RecommenActivity_ViewBinding implements Unbinder {
  private RecommenActivity target;

  /**
   * Same view as mTvAttention, held so unbind can remove its listener.
   */
  private View viewAttention;

  private View viewExit;

  @UiThread
  public RecommenActivity_ViewBinding(final RecommenActivity target, View source) {
    this.target = target;

    View view;
    target.mRecommendLayout = Utils.findRequiredViewAsType(source, R.id.recommend_item_ll_layout, "field 'mRecommendLayout'", LinearLayout.class);
    target.mRecomendGauss = Utils.findRequiredViewAsType(source, R.id.live_recommend_iv_gauss, "field 'mRecomendGauss'", ImageView.class);
    target.mImgHead = Utils.findRequiredViewAsType(source, R.id.play_exit_iv_logo, "field 'mImgHead'", ImageView.class);
    // One lookup serves both the field and the click handler for the follow button.
    view = Utils.findRequiredView(source, R.id.tv_attention_id, "field 'mTvAttention' and method 'follow'");
    target.mTvAttention = Utils.castView(view, R.id.tv_attention_id, "field 'mTvAttention'", TextView.class);
    viewAttention = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.follow(v);
      }
    });
    target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.play_exit_tv_nickname, "field 'mTvNickname'", TextView.class);
    target.mTvRecommend = Utils.findRequiredViewAsType(source, R.id.recommend_tv_title, "field 'mTvRecommend'", TextView.class);
    // The exit button has no field in the activity; viewExit is its only reference.
    view = Utils.findRequiredView(source, R.id.recommend_item_btn_exit, "method 'onExitClick'");
    viewExit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExitClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommenActivity target = this.target;
    // Guards against a second unbind once target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecommendLayout = null;
    target.mRecomendGauss = null;
    target.mImgHead = null;
    target.mTvAttention = null;
    target.mTvNickname = null;
    target.mTvRecommend = null;

    viewAttention.setOnClickListener(null);
    viewAttention = null;
    viewExit.setOnClickListener(null);
    viewExit = null;
  }
}
