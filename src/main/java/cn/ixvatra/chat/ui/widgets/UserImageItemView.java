/*
 * One image cell with a photo, a lock icon and a bottom layer used as the private tag. The photo
 * and lock views are looked up on first request and then cached. The bottom layer is looked up
 * again on every visibility change, and reset and setPrivateFlag switch these overlays.
 */
package cn.ixvatra.chat.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixvatra.chat.R;

import org.evvovo.common.utils.ViewUtils;

public class UserImageItemView extends FrameLayout {
    private ImageView photoView;
    private TextView tipView;
    private ImageView lockView;

    public UserImageItemView(Context context) {
        this(context, null);
    }

    public UserImageItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserImageItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ImageView getPhotoView() {
        // Looked up only once; later calls return the cached view.
        if (photoView == null) {
            photoView = findViewById(R.id.user_image_iv_photo);
        }
        return photoView;
    }

    public ImageView getLockView() {
        if (lockView == null) {
            lockView = findViewById(R.id.user_image_iv_lock);
        }
        return lockView;
    }

    public void setBottomLayerVisible(boolean visible) {
        // Not cached, so each call searches the children again.
        ViewUtils.setVisible(findViewById(R.id.user_image_bottom_layer), visible);
    }

    /**
     * Back to a plain photo: lock and bottom layer hidden.
     */
    public void reset() {
        // Goes through the getter so the lock view is found even if it was never requested before.
        ViewUtils.setVisible(getLockView(), false);
        setBottomLayerVisible(false);
    }

    /**
     * Shows the private tag (the bottom layer) when flag is true, hides it otherwise.
     */
    public void setPrivateFlag(boolean flag) {
        setBottomLayerVisible(flag);
    }

    public void hideOverlays() {

        ViewUtils.setVisible(lockView, false);
        ViewUtils.setVisible(tipView, false);
    }
}
