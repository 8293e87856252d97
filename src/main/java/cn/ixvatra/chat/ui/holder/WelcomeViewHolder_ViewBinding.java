/*
 * Fills WelcomeViewHolder's three view fields from a row layout when ButterKnife.bind runs, and
 * clears them in unbind. Every view here is required, so a layout that lacks one of these ids or
 * holds a different view type fails the bind.
 */
package cn.ixvatra.chat.ui.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixvatra.chat.R;

public class WelcomeViewHolder_ViewBinding implements Unbinder {
    private WelcomeViewHolder target;

    @UiThread
    public WelcomeViewHolder_ViewBinding(WelcomeViewHolder target, View source) {
        this.target = target;

        target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.welcome_item_iv_logo, "field 'mIvLogo'", ImageView.class);
        target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.welcome_item_tv_nickname, "field 'mTvNickname'", TextView.class);
        target.mChkSelect = Utils.findRequiredViewAsType(source, R.id.welcome_item_chk, "field 'mChkSelect'", CheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WelcomeViewHolder target = this.target;
        // Unbinding twice throws, because the first call clears target before nulling the holder's
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvLogo = null;
        target.mTvNickname = null;
        target.mChkSelect = null;
    }
}
