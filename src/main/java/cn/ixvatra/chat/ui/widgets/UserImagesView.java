/*
 * Header strip with three user image cells, a "more" tile and an optional new-feature badge. The
 * child views are found after inflation. A click on the more tile first clears the badge and its
 * stored per-user flag under the more_images key, then passes the click to the listener. The badge
 * is inflated from its stub only when first shown, and it is removed from the layout when hidden.
 */
package cn.ixvatra.chat.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.user.LocalVerify;
import cn.ixvatra.chat.manager.SharedPrefs;

public class UserImagesView extends ArrayImagesView implements View.OnClickListener {
    private TextView moreText;
    private ImageView moreIcon;
    private FrameLayout moreFrame;

    private ImageView newFeatureView;
    private boolean hasNewFeature;

    private UserImageItemView[] itemViews = new UserImageItemView[3];
    private OnImageClickListener imageClickListener;

    private final int maxCount = 4;
    final String moreImagesKey = "more_images";


    public UserImagesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public UserImagesView(Context context) {
        this(context, null);
    }

    public UserImagesView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the listener so a detached view no longer calls it.
        imageClickListener = null;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        moreFrame = findViewById(R.id.user_image_more_frame);
        moreIcon = findViewById(R.id.user_image_iv_more);
        moreText = findViewById(R.id.user_image_tv_more);
        // Only the more tile is made clickable here; the image cells get no listener in this
        // class.
        moreFrame.setOnClickListener(this);

        itemViews[0] = findViewById(R.id.user_image_left_frame);
        itemViews[1] = findViewById(R.id.user_image_middle_frame);
        itemViews[2] = findViewById(R.id.user_image_right_frame);
    }

    public void setNewFeature(boolean visible) {
        hasNewFeature = visible;
        // the badge is inflated lazily from its stub only when it has to be shown
        if (newFeatureView == null) {
            // Nothing to hide when the badge was never inflated.
            if (!visible) return;

            ViewStub stubNew = findViewById(R.id.user_image_stub_new);
            // inflate replaces the stub in the hierarchy, so a later lookup returns null, and this
            // check keeps that from failing.
            if (stubNew != null) newFeatureView = (ImageView) stubNew.inflate();
        }

        if (!visible && newFeatureView != null) {
            newFeatureView.setVisibility(GONE);
            removeView(newFeatureView);
        }
    }

    @Override
    public void onClick(View v) {
        // Clears the stored flag only while the badge is shown and the stored flag for this uid
        // still says new.
        if (hasNewFeature && SharedPrefs.isNewFeature(LocalVerify.get().uid, moreImagesKey)) {
            SharedPrefs.setNewFeature(LocalVerify.get().uid, moreImagesKey, false);
            setNewFeature(false);
        }

        if (imageClickListener != null) imageClickListener.onImageClick();
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        imageClickListener = listener;
    }

    public interface OnImageClickListener {
        void onImageClick();
    }
}
