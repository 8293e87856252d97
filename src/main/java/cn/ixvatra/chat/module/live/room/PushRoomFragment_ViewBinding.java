/*
 * Extends the base room binding with the beauty icon. The constructor lets the parent bind its
 * views first, then finds the icon, stores it on the fragment and attaches a debounced click to
 * onBeautyClick. unbind throws if called twice, and clears this level's field and listener before
 * the parent's.
 */
package cn.ixvatra.chat.module.live.room;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixvatra.chat.R;

public class PushRoomFragment_ViewBinding extends AbsLiveRoomFragment_ViewBinding {
  private PushRoomFragment target;

  private View beautyView;

  @UiThread
  public PushRoomFragment_ViewBinding(final PushRoomFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The icon is found once as a plain View, cast for the field and kept so its listener can be
    // removed on unbind.
    view = Utils.findRequiredView(source, R.id.live_room_iv_beauty, "field 'mIvBeauty' and method 'onBeautyClick'");
    target.mIvBeauty = Utils.castView(view, R.id.live_room_iv_beauty, "field 'mIvBeauty'", ImageView.class);
    beautyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBeautyClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PushRoomFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBeauty = null;

    beautyView.setOnClickListener(null);
    beautyView = null;

    // The parent unbind runs last, after this class's own state is cleared.
    super.unbind();
  }
}
