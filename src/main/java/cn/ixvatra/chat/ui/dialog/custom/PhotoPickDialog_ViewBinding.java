/*
 * Wires the three option views of PhotoPickDialog to its click methods: camera to onCameraClick,
 * album to onGalleryClick and cancel to onCancelClick. Each goes through a
 * DebouncingOnClickListener that ignores rapid repeat clicks. No fields of the dialog are set; the
 * views are kept only in this object so unbind can detach them. unbind may run once, and a second
 * call throws.
 */
package cn.ixvatra.chat.ui.dialog.custom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixvatra.chat.R;

public class PhotoPickDialog_ViewBinding implements Unbinder {
    private PhotoPickDialog target;

    private View cameraView;
    private View albumView;
    private View cancelView;

    @UiThread
    public PhotoPickDialog_ViewBinding(PhotoPickDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the source view, naming the bound
        // method in its message.
        view = Utils.findRequiredView(source, R.id.dialog_photo_tv_camera, "method 'onCameraClick'");
        cameraView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onCameraClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.dialog_photo_tv_album, "method 'onGalleryClick'");
        albumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onGalleryClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.dialog_photo_tv_cancel, "method 'onCancelClick'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onCancelClick(clickedView);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // target doubles as the bound flag, so nulling it makes this check reject any later call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        // Removing each listener stops clicks from reaching the dialog after unbind.
        cameraView.setOnClickListener(null);
        cameraView = null;
        albumView.setOnClickListener(null);
        albumView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
