/*
 * Connects InvitationActivity to its inflated layout. The constructor looks up the two text fields
 * and five clickable views by id, and gives each clickable view a debouncing listener that
 * forwards to the matching activity handler. Each clickable view is kept in a field so unbind can
 * remove its listener. unbind may run only once: it clears the activity's fields and every
 * listener, and a second call throws.
 */
package cn.ixvatra.chat.module.invitation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.ui.widgets.CoinTextView;

public class InvitationActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which makes it the already-unbound marker.
     */
    private InvitationActivity target;

    private View view2131755246;
    private View view2131755247;
    private View view2131755248;
    private View view2131755249;
    private View view2131755250;

    @UiThread
    public InvitationActivity_ViewBinding(final InvitationActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with the quoted description if the id is missing or the
        // view is not of the given class, so layout mismatches show up at binding time.
        target.mTvCount = Utils.findRequiredViewAsType(source, R.id.invitation_tv_count, "field 'mTvCount'", CoinTextView.class);
        target.mTvPeople = Utils.findRequiredViewAsType(source, R.id.invitation_tv_people, "field 'mTvPeople'", TextView.class);
        view = Utils.findRequiredView(source, R.id.invitation_tv_wechat, "method 'onWeChatClick'");
        view2131755246 = view;
        // DebouncingOnClickListener filters out rapid repeat clicks, so a quick double tap runs
        // the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onWeChatClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.invitation_tv_friends, "method 'onFriendsClick'");
        view2131755247 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFriendsClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.invitation_tv_qq, "method 'onQQClick'");
        view2131755248 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onQQClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.invitation_tv_qzone, "method 'onQzoneClick'");
        view2131755249 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onQzoneClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.invitation_tv_weibo, "method 'onWeiboClick'");
        view2131755250 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onWeiboClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is read and cleared before anything else, so a second unbind hits the null check
        // and throws.
        InvitationActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvCount = null;
        target.mTvPeople = null;

        // Removing each listener drops the anonymous classes that hold target, so the views no
        // longer reference the activity through them.
        view2131755246.setOnClickListener(null);
        view2131755246 = null;
        view2131755247.setOnClickListener(null);
        view2131755247 = null;
        view2131755248.setOnClickListener(null);
        view2131755248 = null;
        view2131755249.setOnClickListener(null);
        view2131755249 = null;
        view2131755250.setOnClickListener(null);
        view2131755250 = null;
    }
}
