/*
 * Binds ShortVideoViewHolder's views through Butter Knife. The constructor finds the logo, video
 * marker, nickname and view-count views by ID and assigns them to the holder's fields, throwing if
 * any is missing. unbind clears all four fields.
 */
package cn.ixvatra.chat.module.home.shortvideo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixvatra.chat.R;

public class ShortVideoViewHolder_ViewBinding implements Unbinder {
    private ShortVideoViewHolder target;

    @UiThread
    public ShortVideoViewHolder_ViewBinding(ShortVideoViewHolder target, View source) {
        this.target = target;

        target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.find_item_iv_logo, "field 'mIvLogo'", ImageView.class);
        target.mIvVideo = Utils.findRequiredViewAsType(source, R.id.find_item_iv_video, "field 'mIvVideo'", ImageView.class);
        target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.find_item_tv_nickname, "field 'mTvNickName'", TextView.class);
        target.mTvViewCount = Utils.findRequiredViewAsType(source, R.id.tv_lookup_count, "field 'mTvViewCount'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShortVideoViewHolder target = this.target;
        // A second unbind throws, because the first one clears the target, so callers must unbind
        // exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvLogo = null;
        target.mIvVideo = null;
        target.mTvNickName = null;
        target.mTvViewCount = null;
    }
}
