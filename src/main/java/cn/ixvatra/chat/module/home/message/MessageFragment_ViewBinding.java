package cn.ixvatra.chat.module.home.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.ui.widgets.MessageRecentView;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

/**
 * Wires the four views and their click handlers into the fragment. Each lookup throws if the
 * layout lacks the id.
 */
public class MessageFragment_ViewBinding implements Unbinder {
    private MessageFragment target;

    /**
     * The clickable views are kept so that unbind can remove their listeners.
     */
    private View notifyView;
    private View systemView;
    private View clearView;
    private View ignoreView;

    @UiThread
    public MessageFragment_ViewBinding(final MessageFragment target, View source) {
        this.target = target;

        target.mSwipeRecycle = Utils.findRequiredViewAsType(source, R.id.swipe_recyclerview, "field 'mSwipeRecycle'", SwipeMenuRecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.message_notify, "field 'mMessageNotify' and method 'onNotifyClick'");
        target.mMessageNotify = Utils.castView(view, R.id.message_notify, "field 'mMessageNotify'", MessageRecentView.class);
        notifyView = view;
        // The debouncing listener drops clicks that follow too quickly, so a double tap opens the
        // dialog once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNotifyClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.message_system, "field 'mMessageSystem' and method 'onSystemClick'");
        target.mMessageSystem = Utils.castView(view, R.id.message_system, "field 'mMessageSystem'", MessageRecentView.class);
        systemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSystemClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.action_tv_clear, "field 'mTvClear' and method 'onClearClick'");
        target.mTvClear = Utils.castView(view, R.id.action_tv_clear, "field 'mTvClear'", TextView.class);
        clearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClearClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.action_tv_ignore, "field 'mTvIgnore' and method 'onIgnoreClick'");
        target.mTvIgnore = Utils.castView(view, R.id.action_tv_ignore, "field 'mTvIgnore'", TextView.class);
        ignoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onIgnoreClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageFragment target = this.target;
        // Calling unbind a second time is an error, not a no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        // After this the fragment holds no views, so fragment code that runs later must null-check
        // them, as onDestroy and closeSwipeMenu do.
        target.mSwipeRecycle = null;
        target.mMessageNotify = null;
        target.mMessageSystem = null;
        target.mTvClear = null;
        target.mTvIgnore = null;

        notifyView.setOnClickListener(null);
        notifyView = null;
        systemView.setOnClickListener(null);
        systemView = null;
        clearView.setOnClickListener(null);
        clearView = null;
        ignoreView.setOnClickListener(null);
        ignoreView = null;
    }
}
