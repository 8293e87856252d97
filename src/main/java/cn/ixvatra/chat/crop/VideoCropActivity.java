/*
 * Lets the user pick a time range of a video, crops it, then uploads the result with a cover
 * image. A VideoCropPresenter obtained through PluginProxy plays the video in the supplied views
 * and takes range changes from VideoCropLayer drags. It reports crop progress back through
 * VideoCropListener. When cropping finishes, a VideoPublishPresenter uploads the cropped file and
 * reports through VideoPublishView. One progress dialog serves both phases, and dismissing it
 * releases the upload task and stops playback.
 */
package cn.ixvatra.chat.crop;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.ixvatra.chat.bean.UploadParam;
import cn.ixvatra.chat.bean.user.LocalVerify;
import cn.ixvatra.chat.impl.VideoPublishContract;
import cn.ixvatra.chat.impl.VideoPublishPresenter;
import cn.ixvatra.chat.progress.VideoProgressDialog;
import cn.ixvatra.chat.ui.base.AbsSuperActivity;
import cn.ixvatra.chat.utils.common.AppUtils;
import cn.ixvatra.chat.utils.common.LogUtils;
import cn.ixvatra.chat.utils.common.ResUtils;
import cn.ixvatra.chat.utils.common.ToastUtils;
import cn.ixvatra.chat.video.VideoFrameUtils;
import cn.ixvatra.chat.videopublish.R;
import cn.ixvatra.chat.widgets.VideoCropLayer;

import com.hwangjr.rxbus.RxBus;

import org.evvovo.common.plugin.PluginProxy;

public class VideoCropActivity extends AbsSuperActivity implements VideoCropListener,
        VideoPublishContract.VideoPublishView, VideoCropLayer.OnVideoCropListener {

    /**
     * Passes the file path as the VIDEO_PATH extra that initPresenter reads.
     */
    public static void start(Context context, String videoPath) {
        Intent intent = new Intent(context, VideoCropActivity.class);
        intent.putExtra("VIDEO_PATH", videoPath);
        AppUtils.startActivitySafely(context, intent);
    }

    private TextureView textureView;
    private FrameLayout trimView;
    private VideoCropPresenter presenter;
    private VideoPublishPresenter uploadTask;
    private VideoCropThumbAdapter thumbAdapter;
    private VideoCropLayer cropLayer;

    private String videoPath;

    private ImageView sureView;
    private VideoProgressDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_crop;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTransparentStatusBar(true);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Order matters: views are bound first because initPresenter hands them to the presenter
        // and sets the adapter on cropLayer, and the duration update then reads from that
        // presenter.
        bindViews();
        initPresenter();
        updateVideoDuration();
    }

    private void updateVideoDuration() {
        if (presenter != null) {
            long duration = presenter.getVideoDuration();
            // A non-positive duration leaves the seek bar untouched; the long is cast to int for
            // the seek bar.
            if (duration > 0) {
                cropLayer.getVideoSeekBar().setDuration((int) duration);
            }
        }
    }

    protected void setTransparentStatusBar(boolean isTransparent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // Transparent mode clears the translucent flag and draws the layout under a
            // transparent status bar; otherwise the layout also extends under the navigation bar
            // and the status bar colour is left alone.
            if (isTransparent) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                );
            }
        }
    }

    @Override
    protected void onDestroy() {
        releaseResources();
        // Cleared after release so later callbacks skip the presenter through their null checks.
        presenter = null;
        super.onDestroy();
    }

    private void releaseResources() {
        if (uploadTask != null) {
            uploadTask.release();
            uploadTask = null;
        }
        if (presenter != null) {
            presenter.release();
        }
    }

    private void initPresenter() {
        // The guard keeps a second call from creating another presenter and adapter.
        if (presenter == null) {
            presenter = PluginProxy.getNewService(VideoCropPresenter.class);
            presenter.setCropListener(this);
            videoPath = getIntent().getStringExtra("VIDEO_PATH");
            presenter.setVideoPath(videoPath);
            presenter.attachPlayerViews(trimView, textureView);
            // setVideoPath comes before the adapter is built because the adapter's constructor
            // asks the presenter for the duration to size its thumb count.
            thumbAdapter = new VideoCropThumbAdapter(this, presenter);
            cropLayer.setFetcherAdapter(thumbAdapter);
        }
    }

    private void bindViews() {
        trimView = (FrameLayout) findViewById(R.id.video_crop_trim_view);
        textureView = (TextureView) findViewById(R.id.video_crop_texture_view);
        cropLayer = (VideoCropLayer) findViewById(R.id.video_crop_layer);
        cropLayer.setOnVideoCropListener(this);
        sureView = (ImageView) findViewById(R.id.video_crop_iv_sure);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.resumePlayback();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismissing a showing dialog also runs its dismiss listener, which releases the upload
        // task before playback is paused and stopped here.
        dismissLoadingDialog();
        if (presenter != null) {
            presenter.pausePlayback();
            presenter.stopPlayback();
        }
    }

    private void showLoadingDialog() {
        // Created lazily and nulled on dismissal, so each showing after a dismissal gets a fresh
        // dialog and listener.
        if (loadingDialog == null) {
            loadingDialog = new VideoProgressDialog(context);
            loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Resets progress and releases uploadTask without nulling it, so a later
                    // startUpload reattaches the view to the same instance; playback is stopped as
                    // well.
                    if (loadingDialog != null) {
                        loadingDialog.setProgress(0);
                    }
                    if (uploadTask != null) {
                        uploadTask.release();
                    }
                    if (presenter != null) {
                        presenter.stopPlayback();
                    }
                }
            });
        }
        // Skips showing while the activity is finishing or the dialog is already visible.
        if (!isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private void dismissLoadingDialog() {
        // Only a showing dialog is dismissed and dropped; one that was created but never shown
        // stays referenced.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.setProgress(0);
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void onCancel() {
        finish();
    }

    @Override
    public void onSure() {
        showLoadingDialog();
        // showLoadingDialog has just created the dialog if it was null, so the text is set on the
        // visible dialog.
        if (loadingDialog != null) {
            loadingDialog.setNotifyText(ResUtils.getString(R.string.video_crop_loading));
        }
        if (presenter != null) {
            // Crop results arrive later through onCompressProgress, onCompressFinished or onError.
            presenter.startCrop();
        }
    }

    private void startUpload(String videoPath) {
        if (loadingDialog != null) {
            loadingDialog.setNotifyText(ResUtils.getString(R.string.upload_loading));
        }
        // 取视频首帧保存为封面图
        String imagePath = VideoFrameUtils.saveBitmap(VideoFrameUtils.extractFrame(videoPath));
        // The task is reused across uploads and reattached to this view each time.
        if (uploadTask == null) {
            uploadTask = new VideoPublishPresenter();
        }
        uploadTask.setView(this);
        UploadParam param = new UploadParam();
        param.setAnchorId(LocalVerify.get().uid);
        // The duration comes from the presenter's crop range, so the presenter must still be set
        // here; the anchor id is the logged-in uid from LocalVerify.
        param.setDuration(presenter.getCropDuration());
        param.setVideoPath(videoPath);
        param.setImagePath(imagePath);
        uploadTask.submitUpload(param);
    }

    @Override
    public void showProgress(long current, long max) {
        if (loadingDialog != null) {
            // Example: current 30 of max 120 gives 0.25, shown as 25; with max 0, float division
            // gives Infinity or NaN, which the int cast turns into Integer.MAX_VALUE or 0.
            float percent = (float)current / max;
            loadingDialog.setProgress((int)(percent * 100));
        }
    }

    @Override
    public void onPublishSucceed() {
        dismissLoadingDialog();
        ToastUtils.showToast((CharSequence) ResUtils.getString(R.string.upload_success_to_review));
        // Posts true under the VIDEO_UPLOAD_SUCCESS tag for RxBus subscribers before closing the
        // screen.
        RxBus.get().post("VIDEO_UPLOAD_SUCCESS", true);
        finish();
    }

    @Override
    public void showError(String error) {
        dismissLoadingDialog();
        // The error text is ignored and a fixed message is shown instead.
        ToastUtils.showToast((CharSequence) ResUtils.getString(R.string.upload_image_failed_please_retry));
    }

    @Override
    public void onCompressProgress(int progress) {
        if (loadingDialog != null) {
            loadingDialog.setProgress(progress);
        }
    }

    @Override
    public void onCompressFinished(String videoPath, String videoThumbPath) {
        // The thumb path is ignored; startUpload extracts its own cover image from the cropped
        // file.
        startUpload(videoPath);
    }

    @Override
    public void onError(String error) {
        // Crop errors show the given text, unlike showError, which shows a fixed message.
        ToastUtils.showToast((CharSequence) error);
        dismissLoadingDialog();
    }

    @Override
    public void onCropRangeChanged(float start, float end, boolean fromLeft) {
        if (presenter != null) {
            // Forwards every drag update to the presenter, then logs the range.
            presenter.updateCropRange(start, end, fromLeft);
        }

        Log.d("IVideoCrop", "onVideoSeek: " + start + " " + end + " " + fromLeft);
    }

    @Override
    public void onDragStart() {
        if (presenter != null) {
            // onDragStart and onDragEnd bracket a drag with beginSeek and endSeek.
            presenter.beginSeek();
        }

        LogUtils.logDebug("IVideoCrop", "onVideoSeekStart");
    }

    @Override
    public void onDragEnd() {
        if (presenter != null) {
            presenter.endSeek();
        }

        LogUtils.logDebug("IVideoCrop", "onVideoSeekStart");
    }
}
