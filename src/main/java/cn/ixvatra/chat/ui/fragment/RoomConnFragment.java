/*
 * Shows a connection screen that turns into a failure screen when nothing succeeds in time.
 * onActivityCreated reads the live type, binds views and starts a 15-second timer. When the timer
 * fires, or a caller invokes showConnectFailed, the timer is cancelled, a failed background and a
 * close button appear, a toast explains the error, and the attached LiveMicView gets onMicOpened.
 * The close button then calls onMicClosed; both notifications need setStreamController to have
 * been called.
 */
package cn.ixvatra.chat.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.manager.EventReport;
import cn.ixvatra.chat.module.live.LiveMicView;
import cn.ixvatra.chat.ui.base.AbsSuperFragment;
import cn.ixvatra.chat.utils.common.ResUtils;
import cn.ixvatra.chat.utils.common.ToastUtils;
import cn.ixvatra.chat.utils.image.ImageUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import org.evvovo.live.stream.report.EventReporter;

public class RoomConnFragment extends AbsSuperFragment {
  protected View rootView;

  @BindView(R.id.room_connect_layout) protected RelativeLayout mRevLayout;
  @BindView(R.id.room_connect_iv_close) protected ImageView mIvClose;

  private Disposable timeoutSubscription;
  private LiveMicView streamController;

  private int liveType;

  public static RoomConnFragment newInstance(int liveTypes) {
    Bundle args = new Bundle();
    args.putInt("EXTRAS_LIVE_TYPE", liveTypes);
    RoomConnFragment fragment = new RoomConnFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // Inflated without a parent, so the container's layout params are not applied to the root.
    rootView = inflater.inflate(R.layout.fragment_room_connect, null);
    return rootView;
  }

  @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Arguments are read before binding; with no arguments, liveType stays 0.
    loadArguments();
    ButterKnife.bind(this, rootView);
    ImageUtils.setBackgroundResource(mRevLayout, ResUtils.getResources(), R.drawable.icon_room_connect_background);
    // The duration is in seconds, and timeoutSubscription holds the timer until it is cancelled.
    startTimeout(15);
  }

  private void loadArguments() {
    Bundle arguments = getArguments();
    if (arguments != null) {
      liveType = arguments.getInt("EXTRAS_LIVE_TYPE");
    }
  }

  public void showConnectFailed(int error) {
    cancelTimeout();
    EventReporter.reportCloseConnectMicTimeout(liveType);
    ImageUtils.setBackgroundResource(rootView, ResUtils.getResources(), R.drawable.icon_room_connect_failed_background);
    mIvClose.setVisibility(View.VISIBLE);
    // A non-negative error is shown as the code followed by the push-failure text; the timer
    // passes -1, which picks the other-side message.
    if (error >= 0) {
      ToastUtils.showLongToast(error + " " + ResUtils.getString(R.string.failed_push_the_stream));
    } else {
      ToastUtils.showLongToastRes(R.string.error_other_side_push_failed);
    }
    if (streamController != null) {
      streamController.onMicOpened();
    }
  }

  @OnClick(R.id.room_connect_iv_close)
  public void onCloseClick(View view) {
    // A liveType of 0 reports the sponsor event name, and any other value reports the general one.
    if (liveType == 0) {
      EventReport.reportEvent(context, "sponsor_click_off_from_connection_failed");
    } else {
      EventReport.reportEvent(context, "click_off_from_connection_failed");
    }

    if (streamController != null) {
      streamController.onMicClosed();
    }
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // Cancelling keeps the timer from calling showConnectFailed after the fragment is destroyed.
    cancelTimeout();
    streamController = null;
  }

  protected void startTimeout(long duration) {
    // Observable.timer emits once after the delay on a background scheduler, and observeOn moves
    // the failure handling to the main thread, where views may be touched.
    timeoutSubscription = Observable.timer(duration, TimeUnit.SECONDS)
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new Consumer<Long>() {
          @Override public void accept(Long aLong) {
            showConnectFailed(-1);
          }
        });
  }

  protected void cancelTimeout() {
    // Disposing stops a pending timer; a repeat call, or one after disposal, does nothing.
    if (timeoutSubscription != null && !timeoutSubscription.isDisposed()) {
      timeoutSubscription.dispose();
      timeoutSubscription = null;
    }
  }

  public void setStreamController(LiveMicView streamController) {
    this.streamController = streamController;
  }
}
