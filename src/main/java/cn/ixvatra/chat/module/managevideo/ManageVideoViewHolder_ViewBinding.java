/*
 * Binds four child views of a video management list item to the holder's fields and clears them
 * again on unbind. Binding and unbinding are marked for the UI thread, and each binding can be
 * unbound only once.
 */
package cn.ixvatra.chat.module.managevideo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.ui.widgets.ShadowImageView;

/**
 * ManageVideoViewHolder_ViewBinding 视频管理
 */
public class ManageVideoViewHolder_ViewBinding implements Unbinder {
    private ManageVideoViewHolder target;

    @UiThread
    public ManageVideoViewHolder_ViewBinding(ManageVideoViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or the view is not of the requested
        // type, so the item layout must contain all four.
        target.mIvLogo = Utils.findRequiredViewAsType(source,
                R.id.ratio_frame_iv_logo, "field 'mIvLogo'", ShadowImageView.class);
        target.mTvNotify = Utils.findRequiredViewAsType(source,
                R.id.ratio_frame_tv_notify, "field 'mTvNotify'", TextView.class);
        target.mIvCover = Utils.findRequiredViewAsType(source,
                R.id.manage_video_iv_cover, "field 'mIvCover'", ImageView.class);
        target.mChkBox = Utils.findRequiredViewAsType(source,
                R.id.ratio_frame_chk_box, "field 'mChkBox'", CheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ManageVideoViewHolder target = this.target;
        // A second unbind finds target already null and throws rather than passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvLogo = null;
        target.mTvNotify = null;
        target.mIvCover = null;
        target.mChkBox = null;
    }
}
