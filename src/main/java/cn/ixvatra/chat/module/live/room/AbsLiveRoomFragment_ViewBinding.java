/*
 * Connects AbsLiveRoomFragment to its layout: the constructor assigns voiceView and sends
 * debounced gift icon clicks to onGiftClick, and unbind clears both and may run only once.
 */
package cn.ixvatra.chat.module.live.room;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.ui.widgets.VoiceView;

public class AbsLiveRoomFragment_ViewBinding implements Unbinder {
  private AbsLiveRoomFragment target;

  private View giftView;

  @UiThread
  public AbsLiveRoomFragment_ViewBinding(final AbsLiveRoomFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing; the description text names the field in that error.
    target.voiceView = Utils.findRequiredViewAsType(source, R.id.voice_view_id, "field 'voiceView'", VoiceView.class);
    view = Utils.findRequiredView(source, R.id.live_room_iv_gift, "method 'onGiftClick'");
    giftView = view;
    // Debouncing drops extra taps until the current click has been handled, so quick taps open the
    // gift box once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onGiftClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AbsLiveRoomFragment target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.voiceView = null;

    giftView.setOnClickListener(null);
    giftView = null;
  }
}
