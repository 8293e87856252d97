/*
 * Attaches a RoomUserFragment to its header layout. The avatar, nickname and follow views are
 * found in the source view and stored in the fragment, and avatar and follow clicks go to
 * onPhotoClick and onFollowClick through debouncing listeners. unbind nulls the fields and
 * detaches both listeners, using the views kept in photoView and followView.
 */
package cn.ixvatra.chat.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixvatra.chat.R;

public class RoomUserFragment_ViewBinding implements Unbinder {
  private RoomUserFragment target;

  private View photoView;

  private View followView;

  @UiThread
  public RoomUserFragment_ViewBinding(final RoomUserFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, so a layout without the avatar fails here at
    // bind time rather than later.
    view = Utils.findRequiredView(source, R.id.live_room_user_iv_logo, "field 'mIvPhoto' and method 'onPhotoClick'");
    target.mIvPhoto = Utils.castView(view, R.id.live_room_user_iv_logo, "field 'mIvPhoto'", ImageView.class);
    photoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPhotoClick(v);
      }
    });
    target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.live_room_user_tv_nickname, "field 'mTvNickName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.live_room_user_iv_follow, "field 'mBtnFollow' and method 'onFollowClick'");
    target.mBtnFollow = Utils.castView(view, R.id.live_room_user_iv_follow, "field 'mBtnFollow'", TextView.class);
    followView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFollowClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomUserFragment target = this.target;
    // A repeated unbind throws because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvPhoto = null;
    target.mTvNickName = null;
    target.mBtnFollow = null;

    // Removing the listeners drops the anonymous classes that still reference the fragment.
    photoView.setOnClickListener(null);
    photoView = null;
    followView.setOnClickListener(null);
    followView = null;
  }
}
