/*
 * Bottom dialog that offers camera, album and cancel choices. Clicks arrive through the view
 * binding set up in onCreate. Camera and album ask the listener whether to close, and cancel
 * always closes. release drops the listener.
 */
package cn.ixvatra.chat.ui.dialog.custom;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.ui.dialog.base.AbsBaseBottomDialog2;

public class PhotoPickDialog extends AbsBaseBottomDialog2 {

    private OnPhotoPickListener listener;

    public PhotoPickDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_select_photo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.dialog_photo_tv_camera)
    public void onCameraClick(View view) {
        // Without a listener the dialog just closes; a callback that returns false keeps it open.
        boolean result = true;
        if (listener != null) {
            result = listener.onCameraSelected(view);
        }
        if (result) {
            dismiss();
        }
    }

    @OnClick(R.id.dialog_photo_tv_album)
    public void onGalleryClick(View view) {
        boolean result = true;
        if (listener != null) {
            result = listener.onGallerySelected(view);
        }
        if (result) {
            dismiss();
        }
    }

    @OnClick(R.id.dialog_photo_tv_cancel)
    public void onCancelClick(View view) {
        dismiss();
    }

    public void setOnPhotoPickListener(OnPhotoPickListener listener) {
        this.listener = listener;
    }

    /**
     * After this, the dialog no longer refers to the caller, and a camera or album click only
     * closes it.
     */
    @Override
    public void release() {
        listener = null;
    }

    public interface OnPhotoPickListener {

        boolean onCameraSelected(View view);

        boolean onGallerySelected(View view);
    }
}
