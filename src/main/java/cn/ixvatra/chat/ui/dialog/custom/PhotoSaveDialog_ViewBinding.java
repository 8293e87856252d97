/*
 * Routes clicks on the save and cancel views to PhotoSaveDialog.onSaveClick and onCancelClick
 * through debouncing listeners. It keeps the two views so unbind can detach them. unbind works
 * once and throws on a second call.
 */
package cn.ixvatra.chat.ui.dialog.custom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixvatra.chat.R;

public class PhotoSaveDialog_ViewBinding implements Unbinder {
    private PhotoSaveDialog target;

    private View saveView;
    private View cancelView;

    @UiThread
    public PhotoSaveDialog_ViewBinding(PhotoSaveDialog target, View source) {
        this.target = target;

        View view;
        // A layout without this id makes the lookup throw, naming onSaveClick in the message.
        view = Utils.findRequiredView(source, R.id.dialog_photo_tv_save, "method 'onSaveClick'");
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onSaveClick(clickedView);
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
        // target doubles as the bound flag; it is nulled before the listeners are removed, so a
        // repeat call fails at this check.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        saveView.setOnClickListener(null);
        saveView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
