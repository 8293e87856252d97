/*
 * Bottom dialog that saves an image, given by path or address, into the device gallery. The save
 * click starts a SaveImageTask and closes the dialog at once. The task fetches the file through
 * Glide on a background thread, then onPostExecute passes it on the main thread to saveToGallery.
 * saveToGallery checks storage, inserts the image into MediaStore and broadcasts a scan request.
 * setFilePath must be called before the save click, because the task reads filePath when it runs.
 */
package cn.ixvatra.chat.ui.dialog.custom;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.os.AsyncTaskCompat;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.main.MainApplication;
import cn.ixvatra.chat.ui.dialog.base.AbsBaseBottomDialog2;
import cn.ixvatra.chat.utils.common.FileUtils;
import cn.ixvatra.chat.utils.common.ToastUtils;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.concurrent.ExecutionException;

public class PhotoSaveDialog extends AbsBaseBottomDialog2 {

    private String filePath;

    public PhotoSaveDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_save_photo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void release() {

    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    @OnClick(R.id.dialog_photo_tv_save)
    public void onSaveClick(View view) {
        // The task runs on the parallel executor, so it does not queue behind other AsyncTasks,
        // and dismissing the dialog does not stop it.
        AsyncTaskCompat.executeParallel(new SaveImageTask());
        dismiss();
    }

    @OnClick(R.id.dialog_photo_tv_cancel)
    public void onCancelClick(View view) {
        dismiss();
    }

    /**
     * A missing storage card, or a null file (which the task returns when loading failed), ends
     * with a toast and no insert.
     */
    public void saveToGallery(File file) {
        if (!FileUtils.isSdcardMounted()) {
            ToastUtils.showToastRes(R.string.notify_not_found_sdcard);
            return;
        }
        if (file == null) {
            ToastUtils.showToastRes(R.string.notify_save_image_failed);
            return;
        }
        Context context = MainApplication.getContext();
        try {
            // insertImage copies the file into MediaStore under its file name, with no
            // description.
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    file.getAbsolutePath(), file.getName(), null);
            // 最后通知图库更新
            Uri uri = Uri.fromFile(file);
            // The broadcast asks the media scanner to index the file at its own path as well.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(file));
            intent.setData(uri);
            context.sendBroadcast(intent);
            ToastUtils.showToastRes(R.string.notify_save_image_success);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * As an inner class, it keeps the dialog reachable, reading its context and filePath until the
     * load finishes.
     */
    private class SaveImageTask extends AsyncTask<Void, Void, File> {

        @Override
        protected File doInBackground(Void... params) {
            return downloadImage(params);
        }

        protected File downloadImage(Void[] params) {
            File file = null;
            try {
                // get() blocks until Glide has the file, which is why it runs in doInBackground;
                // context comes from the enclosing dialog.
                file = Glide.with(context)
                        .load(filePath)
                        .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE)
                        .get();
            } catch (InterruptedException e) {
                // An interruption or a failed load is logged and null is returned, and
                // saveToGallery turns null into the failure toast.
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
            return file;
        }

        @Override
        protected void onPostExecute(File file) {
            onImageDownloaded(file);
        }

        protected void onImageDownloaded(File file) {
            saveToGallery(file);
        }
    }
}
