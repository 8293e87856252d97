/*
 * Connects PullPreFragment to its layout. The constructor finds each required view by id in the
 * source view, casts it into the fragment's fields and attaches debouncing click listeners that
 * forward to cameraClick, follow and onCancelClick. unbind reverses this by clearing the fields
 * and the listeners, and it may run only once.
 */
package cn.ixvatra.chat.module.live.room;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixvatra.chat.R;

public class PullPreFragment_ViewBinding implements Unbinder {
    private PullPreFragment target;

    /**
     * Views that carry click listeners, kept so unbind can detach them.
     */
    private View view2131755618;
    private View view2131755265;
    private View view2131755619;

    @UiThread
    public PullPreFragment_ViewBinding(final PullPreFragment target, View source) {
        this.target = target;

        View view;
        target.mTvTips = Utils.findRequiredViewAsType(source, R.id.live_play_tv_tips, "field 'mTvTips'", TextView.class);
        target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.live_play_tv_nickname, "field 'mTvNickName'", TextView.class);
        target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.live_play_iv_logo, "field 'mIvLogo'", ImageView.class);
        target.mIvGauss = Utils.findRequiredViewAsType(source, R.id.live_play_iv_gauss, "field 'mIvGauss'", ImageView.class);
        // The camera label is both a field and a click target, so it is found once, cast, and
        // reused for the listener.
        view = Utils.findRequiredView(source, R.id.live_play_camera_id, "field 'mtvCamera' and method 'cameraClick'");
        target.mtvCamera = Utils.castView(view, R.id.live_play_camera_id, "field 'mtvCamera'", TextView.class);
        view2131755618 = view;
        // DebouncingOnClickListener ignores clicks that arrive right after one it has just
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cameraClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_attention_id, "field 'mIvAttention' and method 'follow'");
        target.mIvAttention = Utils.castView(view, R.id.tv_attention_id, "field 'mIvAttention'", ImageView.class);
        view2131755265 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.follow(p0);
            }
        });
        // This is the surface PullPreFragment hands to its stream presenter; previewView is not
        // bound here because it comes from a ViewStub.
        target.mCameraPreview = Utils.findRequiredViewAsType(source, R.id.live_room_preview_camera, "field 'mCameraPreview'", TextureView.class);
        // The cancel button gets only a listener and no field.
        view = Utils.findRequiredView(source, R.id.live_play_iv_connect, "method 'onCancelClick'");
        view2131755619 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        PullPreFragment target = this.target;
        // A second unbind fails here instead of clearing fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the fragment's hold on the views; removing the listeners below
        // drops the views' hold on the fragment.
        target.mTvTips = null;
        target.mTvNickName = null;
        target.mIvLogo = null;
        target.mIvGauss = null;
        target.mtvCamera = null;
        target.mIvAttention = null;
        target.mCameraPreview = null;

        view2131755618.setOnClickListener(null);
        view2131755618 = null;
        view2131755265.setOnClickListener(null);
        view2131755265 = null;
        view2131755619.setOnClickListener(null);
        view2131755619 = null;
    }
}
