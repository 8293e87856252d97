/*
 * Lets the user pick one video from the device and hand it to a publishing service. After creation
 * it asks for storage write permission. When that is granted, it sets up a three-column grid and
 * starts a VideoScanner, whose results arrive in onVideosLoaded and become a CameraFilmAdapter.
 * The Next button passes the adapter's selected VideoItem to a PublishView obtained from LiveCore.
 * That service reports back through the UploadListener methods, which update a progress dialog,
 * open the crop screen with a file path, or show a read error. If permission is denied, the
 * activity closes.
 */
package cn.ixvatra.chat.local;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.ixvatra.chat.app.LiveCore;
import cn.ixvatra.chat.callback.PublishView;
import cn.ixvatra.chat.callback.UploadListener;
import cn.ixvatra.chat.crop.VideoCropActivity;
import cn.ixvatra.chat.video.VideoItem;
import cn.ixvatra.chat.video.VideoLoader;
import cn.ixvatra.chat.video.VideoScanner;
import cn.ixvatra.chat.video.VideosLoadCallback;
import cn.ixvatra.chat.progress.VideoProgressDialog;
import cn.ixvatra.chat.ui.base.AbsSuperActivity;
import cn.ixvatra.chat.utils.common.AppUtils;
import cn.ixvatra.chat.utils.common.ResUtils;
import cn.ixvatra.chat.videopublish.R;

import java.util.List;

import org.evvovo.common.permissions.PermissionCallback;
import org.evvovo.common.permissions.PermissionManager;
import org.evvovo.common.utils.ToastUtils;

public class CameraFilmActivity extends AbsSuperActivity implements UploadListener, VideosLoadCallback {

    private RecyclerView        recyclerView;
    /**
     * Stays null until the first video list is delivered; onNextClick ignores clicks until then.
     */
    private CameraFilmAdapter   adapter;
    private VideoLoader         videoLoader;
    /**
     * Created lazily on the first Next click, then released and cleared in onDestroy.
     */
    private PublishView         presenter;
    /**
     * Created on first use and reused for later Next clicks.
     */
    private VideoProgressDialog loadingDialog;

    public static void start(Context context) {
        Intent intent = new Intent(context, CameraFilmActivity.class);
        AppUtils.startActivitySafely(context, intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera_film;
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Nothing in this screen loads until the permission result arrives.
        requestStoragePermission();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Cleared after release so that a later getPresenter call would build a fresh service
            // instead of reusing a released one.
            presenter.release();
            presenter = null;
        }
    }

    public void requestStoragePermission() {
        PermissionManager.requestPermissions(
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100, new PermissionCallback() {
                    @Override
                    public void onGranted(int requestCode) {
                        // The grid must be set up before loading starts, because onVideosLoaded
                        // calls setAdapter on recyclerView and would fail if it were still null.
                        initRecyclerView();
                        getVideoLoader().load();
                    }

                    @Override
                    public void onDenied(int requestCode, String[] permissions) {
                        // Without storage access no list can be shown, so the screen closes.
                        ToastUtils.showToastRes(R.string.notify_please_turn_on_permission);
                        finish();
                    }
                });
    }


    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.camera_film_recycle_view);
        recyclerView.setLayoutManager(new GridLayoutManager(context,3));
    }

    /**
     * Created once and wired to this activity as its VideosLoadCallback, so the scan results come
     * back to onVideosLoaded.
     */
    private VideoLoader getVideoLoader() {
        if (videoLoader == null) {
            videoLoader = new VideoScanner();
            videoLoader.setCallback(this);
            videoLoader.load();
        }
        return videoLoader;
    }

    private PublishView getPresenter() {
        // Setting the listener routes progress, error, read-failure and finish events back into
        // this activity's UploadListener methods.
        if (presenter == null) {
            presenter = LiveCore.getService(PublishView.class);
            presenter.setContext(context);
            presenter.setListener(this);
        }
        return presenter;
    }

    public void onCancelClick(View view) {
        finish();
    }

    public void onNextClick(View view) {
        // Before the list has loaded there is no adapter, and the click does nothing.
        if(adapter!=null) {
            VideoItem videoItem = adapter.getSelectedVideo();
            if (videoItem == null){
                ToastUtils.showToastRes(R.string.notify_please_select_video);
            } else {
                // The dialog is shown before the video is handed over, so progress callbacks have
                // a dialog to update.
                showLoadingDialog();
                getPresenter().setVideoInfo(videoItem);
            }
        }
    }

    private void showLoadingDialog(){
        if (loadingDialog == null) {
            loadingDialog = new VideoProgressDialog(context);
        }
        // The dialog is not shown while the activity is finishing, or when it is already visible,
        // so repeated Next clicks share one dialog.
        if (!isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void onProgress(int progress) {
        // The dialog is null until the first Next click, hence the check.
        if (loadingDialog != null) {
            loadingDialog.setProgress(progress);
        }
    }

    @Override
    public void onError(String filePath) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // The file path from the service opens the crop screen, and this picker closes.
        VideoCropActivity.start(context, filePath);
        finish();
    }

    @Override
    public void onReadFailed() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // The picker stays open, so another video can be chosen.
        ToastUtils.showToast(ResUtils.getString(R.string.read_video_error));
    }

    @Override
    public void onFinish() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onVideosLoaded(List<VideoItem> data) {
        // Each delivery builds a new adapter, so any earlier selection is dropped.
        adapter = new CameraFilmAdapter(context);
        adapter.setItems(data);
        recyclerView.setAdapter(adapter);
    }
}
