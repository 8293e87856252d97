/*
 * Connects MessageUserViewHolder's fields and mark click to the views of a row layout.
 * ButterKnife.bind in the holder's constructor runs this constructor, and unbind reverses it.
 * Required views fail the bind if missing, while the mark and notify views may be absent.
 */
package cn.ixvatra.chat.ui.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixvatra.chat.R;

public class MessageUserViewHolder_ViewBinding implements Unbinder {
    private MessageUserViewHolder target;

    private View markView;

    @UiThread
    public MessageUserViewHolder_ViewBinding(final MessageUserViewHolder target, View source) {
        this.target = target;

        View view;
        target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.message_user_iv_logo, "field 'mIvLogo'", ImageView.class);
        target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.message_user_tv_message, "field 'mTvMessage'", TextView.class);
        target.mTvShowTime = Utils.findRequiredViewAsType(source, R.id.message_tv_show_time, "field 'mTvShowTime'", TextView.class);
        // The mark view is looked up directly so that a missing view stays null. Only when it is
        // present does it get a debounced listener forwarding to onMarkClick, and it is kept in
        // markView for unbind.
        view = source.findViewById(R.id.message_user_tv_mark);
        target.mTvMark = Utils.castView(view, R.id.message_user_tv_mark, "field 'mTvMark'", TextView.class);
        if (view != null) {
            markView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onMarkClick(clicked);
                }
            });
        }
        target.mTvNotify = Utils.findOptionalViewAsType(source, R.id.message_user_tv_notify, "field 'mTvNotify'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageUserViewHolder target = this.target;
        // A second unbind throws, since the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvLogo = null;
        target.mTvMessage = null;
        target.mTvShowTime = null;
        target.mTvMark = null;
        target.mTvNotify = null;

        // Detaching the listener drops its reference to the holder.
        if (markView != null) {
            markView.setOnClickListener(null);
            markView = null;
        }
    }
}
