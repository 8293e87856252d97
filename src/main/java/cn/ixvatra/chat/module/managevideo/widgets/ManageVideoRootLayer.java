/*
 * Root layout of the video management screen that shows a placeholder layer for three states: no
 * videos with an upload action, a failed request with a retry action, and loading. The placeholder
 * comes from a ViewStub inflated on first use and is then reused from the cached field.
 */
package cn.ixvatra.chat.module.managevideo.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.ui.widgets.PlaceHolderLayer;

import org.evvovo.common.utils.ViewUtils;

/**
 * 视频管理
 */
public class ManageVideoRootLayer extends RelativeLayout {

    private PlaceHolderLayer placeHolderLayer;


    public ManageVideoRootLayer(Context context) {
        super(context);
    }

    public ManageVideoRootLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ManageVideoRootLayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * On the first call the stub is inflated and given its image and default text; later calls
     * return the cached layer. If the stub is not in this layout, null is returned.
     */
    private PlaceHolderLayer getPlaceHolderLayer() {
        if (placeHolderLayer == null) {
            ViewStub stub = (ViewStub) findViewById(R.id.manage_video_stub_place);
            if (stub != null) {
                placeHolderLayer = (PlaceHolderLayer) stub.inflate();
                placeHolderLayer.setImage(R.drawable.image_place_holder_video_null);
                placeHolderLayer.setNotifyText(R.string.manage_video_notify_no_video);
            }
        }
        return placeHolderLayer;
    }

    public void showUploadPlaceholder(boolean isVideoEmpty, PlaceHolderLayer.OnActionClickListener listener) {
        if (isVideoEmpty) {
            getPlaceHolderLayer().setNotifyText(R.string.manage_video_notify_no_video);
            getPlaceHolderLayer().setOperate(R.string.manage_video_btn_upload_now, listener);
            ViewUtils.setVisible(placeHolderLayer, true);
        } else {
            // Uses the field directly, so nothing is inflated just to hide it.
            ViewUtils.setVisible(placeHolderLayer, false);
        }
    }

    public void showRetryPlaceholder(PlaceHolderLayer.OnActionClickListener listener) {
        getPlaceHolderLayer().setNotifyText(R.string.error_http_resp);
        getPlaceHolderLayer().setOperate(R.string.notify_click_retry, listener);
        ViewUtils.setVisible(placeHolderLayer, true);
    }

    public void showLoading() {
        // Only the text and the action button change here; visibility is left as it was, so a
        // hidden layer stays hidden.
        getPlaceHolderLayer().setNotifyText(R.string.dialog_user_loading);
        getPlaceHolderLayer().setOperateVisible(false);
    }
}
