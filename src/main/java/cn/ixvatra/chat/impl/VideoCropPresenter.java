/*
 * Previews a local video on a TextureView, lets the user pick a trim window and pan an oversized
 * frame, then crops and re-encodes that range with the AliyunICrop engine and passes the result to
 * AliyunIImport to build a project JSON. setVideoPath must run before the preview surface appears,
 * because startPlayer and the frame extractor read inputPath. The player reports the video size,
 * which picks the scale mode and view layout. updateCropRange moves startTimeMs and endTimeMs, and
 * the 50 ms PlaybackHandler loop uses them to keep replaying the window. startCrop turns the
 * window into a CropParam, and CropProgressListener relays progress, errors and completion to the
 * VideoCropListener.
 */
package cn.ixvatra.chat.impl;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import cn.ixvatra.chat.app.LiveCore;
import cn.ixvatra.chat.bean.VideoParam;
import cn.ixvatra.chat.bean.VideoStorage;
import cn.ixvatra.chat.callback.BitmapCallback;
import cn.ixvatra.chat.crop.VideoCropListener;
import cn.ixvatra.chat.publishimpl.R;
import cn.ixvatra.chat.utils.common.JsonUtils;
import cn.ixvatra.chat.utils.common.ResUtils;
import cn.ixvatra.chat.widgets.VideoTrimFrameLayout;

import com.aliyun.common.media.ShareableBitmap;
import com.aliyun.crop.AliyunCropCreator;
import com.aliyun.crop.struct.CropParam;
import com.aliyun.crop.supply.AliyunICrop;
import com.aliyun.crop.supply.CropCallback;
import com.aliyun.qupai.import_core.AliyunIImport;
import com.aliyun.qupai.import_core.AliyunImportCreator;
import com.aliyun.struct.common.AliyunDisplayMode;
import com.aliyun.struct.common.AliyunVideoParam;
import com.aliyun.struct.common.ScaleMode;

import org.evvovo.common.utils.LogUtils;
import org.evvovo.common.utils.ThreadUtils;

import java.io.IOException;

public class VideoCropPresenter implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnSeekCompleteListener,
        MediaPlayer.OnVideoSizeChangedListener, cn.ixvatra.chat.crop.VideoCropPresenter, VideoTrimFrameLayout.TrimListener {

    /**
     * Created in the constructor and set to null by release; onVideoSizeChanged skips its duration
     * query when this is null.
     */
    private AliyunICrop cropper;
    private AliyunIImport importer;
    private String inputPath;
    private TextureView previewView;
    private FrameLayout previewContainer;
    private MediaPlayer mediaPlayer;
    private MediaMetadataRetriever metadataRetriever;
    /**
     * Non-null only while the progress loop runs; handleMessage reposts only while this field is
     * set, so nulling it ends the loop.
     */
    private PlaybackHandler progressHandler;
    /**
     * Container and video sizes are captured in onVideoSizeChanged and read by the layout methods,
     * onScroll and startCrop.
     */
    private int containerWidth;
    private int containerHeight;
    private int videoHeight;
    private int videoWidth;
    /**
     * Set by startCrop and cleared by stopPlayback and release; while it is set, startCrop reports
     * an error instead of starting.
     */
    private boolean cropping;
    /**
     * The trim window in player milliseconds; an end of 0 or less means unset and is filled in by
     * onVideoSizeChanged.
     */
    private long startTimeMs;
    private long endTimeMs;
    /**
     * Source length in milliseconds from the metadata retriever; keeps Integer.MAX_VALUE until
     * setVideoPath assigns a value.
     */
    private long durationMs = Integer.MAX_VALUE;
    /**
     * Output width used by startCrop for every source except ones narrower than 1:2.
     */
    private int outputSize = 544;
    private ScaleMode scaleMode = ScaleMode.LB;
    private VideoParam videoParam = new VideoParam();
    private Surface surface;
    private int defaultAspect = 2;//默认9:16
    private int aspectMode = defaultAspect;//9:16
    /**
     * Pan offsets, applied by onScroll as right and bottom margins and reset to 0 by both layout
     * methods.
     */
    private int offsetX;
    private int offsetY;
    private VideoCropListener cropCallback;
    /**
     * Set by pausePlayback; while true, startPlayback does nothing, so completion or seek end
     * cannot restart a paused preview.
     */
    private boolean paused;
    private VideoFrameExtractor frameExtractor;

    /**
     * With true, starts or restarts the 50 ms tick loop; with false, drops pending ticks and nulls
     * the handler so the loop stops.
     */
    private void updateProgressTimer(boolean start) {
        if (start) {
            if (progressHandler == null) {
                progressHandler = new PlaybackHandler();
            }
            // Clearing first keeps a single tick chain alive, since startPlayback calls this on
            // every start.
            progressHandler.removeCallbacksAndMessages(null);
            progressHandler.sendEmptyMessageDelayed(1000, 50);
        } else {
            if (progressHandler != null) {
                progressHandler.removeCallbacksAndMessages(null);
                progressHandler = null;
            }
        }
    }

    /**
     * The extractor is bound to inputPath once, when first created; a later setVideoPath does not
     * change it.
     */
    private VideoFrameExtractor getFrameExtractor() {
        if (frameExtractor == null) {
            frameExtractor = new VideoFrameExtractor();
            frameExtractor.setDataSource(inputPath);
        }
        return frameExtractor;
    }


    /**
     * Stores the views, subscribes to pan gestures when the container is a VideoTrimFrameLayout,
     * and builds the player only once the TextureView has a surface.
     */
    @Override
    public void attachPlayerViews(FrameLayout videoPlayerContainer, TextureView vieo_player) {
        this.previewContainer = videoPlayerContainer;
        this.previewView = vieo_player;
        if (videoPlayerContainer instanceof VideoTrimFrameLayout) {
            ((VideoTrimFrameLayout) videoPlayerContainer).setTrimListener(this);
        }
        vieo_player.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                startPlayer(surface);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

            }

            // Releasing the player and the Surface lets a later available surface build a
            // new player through startPlayer. Returning true lets TextureView release the
            // SurfaceTexture itself.
            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                    VideoCropPresenter.this.surface.release();
                    VideoCropPresenter.this.surface = null;
                }
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });
    }


    /**
     * Only one player exists at a time, so a second available surface or an empty path is ignored.
     * Playback starts from the prepared callback. An IOException releases the player and its
     * Surface.
     */
    private void startPlayer(SurfaceTexture surface) {
        if (mediaPlayer != null || TextUtils.isEmpty(inputPath)) {
            return;
        }
        // The Surface is kept in a field so the destroyed callback and the catch below can release
        // it.
        this.surface = new Surface(surface);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setSurface(this.surface);
        try {
            mediaPlayer.setDataSource(inputPath);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnVideoSizeChangedListener(this);
            mediaPlayer.setOnSeekCompleteListener(this);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    startPlayback();
                }
            });
            // prepare() is the blocking form, so a bad path or unreadable file raises the
            // IOException handled below.
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            mediaPlayer.release();
            mediaPlayer = null;
            this.surface.release();
            this.surface = null;
        }

    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // Container size is read at the time of the callback; both layout methods size the preview
        // against these values.
        containerWidth = previewContainer.getWidth();
        containerHeight = previewContainer.getHeight();
        videoWidth = width;
        videoHeight = height;
        // Only fills the end when it is still unset. A failed duration query is swallowed and
        // leaves endTimeMs at 0; without a cropper the end becomes Integer.MAX_VALUE.
        if (endTimeMs <= 0) {
            if (cropper != null) {
                try {
                    // Dividing by 1000 matches startCrop, which multiplies the window by 1000 when
                    // building the CropParam.
                    endTimeMs = (long) (cropper.getVideoDuration(inputPath) * 1.0f / 1000);
                } catch (Exception e) {
                    ;
                }
            } else {
                endTimeMs = Integer.MAX_VALUE;
            }
            videoParam.setStartTime(startTimeMs);
            videoParam.setEndTime(endTimeMs);
        }
        float ratio = (float) width / height;

        // 0.5625 is 9/16: a 720x1280 source gives exactly 0.5625 and takes pan-and-scale, while
        // 1280x720 gives 1.78 and is letterboxed.
        if (ratio <= 0.5625f) {
            aspectMode = 2;
            layoutPanScale(width, height);
        } else if (ratio < 0.5625f && ratio <= 0.75f) {
            aspectMode = 0;
            layoutLetterbox(width, height);
        } else {
            aspectMode = 1;
            layoutLetterbox(width, height);
        }
        Log.d("IVideoCrop", "duration: " + mp.getDuration() + " " + endTimeMs);
        Log.d("IVideoCrop", "FrameSize " + containerWidth + " " + containerHeight);
        Log.d("IVideoCrop", "onVideoSizeChanged " + width + " " + height);
    }


    /**
     * Sizes the TextureView to fit inside the container with the video's aspect and marks the crop
     * as letterboxed with no pan. Example: 1920x1080 in a container 1080 wide gets width 1080 and
     * height 1080*1080/1920 = 607.
     */
    private void layoutLetterbox(int width, int height) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) previewView.getLayoutParams();
        float ratio = (float) width / height;
        float targetRatio;
        // Target ratio per aspect mode: 0 gives 4:3, 2 gives 16:9, any other value 1:1.
        switch (aspectMode) {
            case 0: {
                targetRatio = 1.3333334f;
                break;
            }
            case 2: {
                targetRatio = 1.7777778f;
                break;
            }
            default: {
                targetRatio = 1.f;
                break;
            }
        }
        // Landscape sources always fill the container width; portrait ones compare their ratio
        // with the target to pick the side that fills.
        if (width > height) {
            layoutParams.width = containerWidth;
            layoutParams.height = containerWidth * height / width;
        } else {
            if (ratio >= targetRatio) {
                layoutParams.height = containerHeight;
                layoutParams.width = containerHeight * width / height;
            } else {
                layoutParams.width = containerWidth;
                layoutParams.height = containerWidth * height / width;
            }
        }
        layoutParams.setMargins(0, 0, 0, 0);
        previewView.setLayoutParams(layoutParams);
        scaleMode = ScaleMode.LB;
        offsetX = 0;
        offsetY = 0;
    }


    /**
     * Sizes the TextureView to cover the container so one side overflows and can be panned by
     * onScroll, and marks the crop as pan-and-scale. Here the ratio is long side over short side,
     * so it is at least 1. Example: 720x1600 in a container 1080 wide gives 2.22 >= 1.78, so width
     * 1080 and height 1080*1600/720 = 2400.
     */
    private void layoutPanScale(int width, int height) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) previewView.getLayoutParams();
        int min = Math.min(width, height);
        int max = Math.max(width, height);
        float ratio = max / (float) min;

        float targetRatio;
        switch (aspectMode) {
            case 0: {
                targetRatio = 1.3333334f;
                break;
            }
            case 2: {
                targetRatio = 1.7777778f;
                break;
            }
            default: {
                targetRatio = 1.f;
                break;
            }
        }
        if (width > height) {
            layoutParams.height = containerHeight;
            layoutParams.width = containerHeight * width / height;

        } else {
            if (ratio >= targetRatio) {
                layoutParams.width = containerWidth;
                layoutParams.height = containerWidth * height / width;
            } else {
                layoutParams.height = containerHeight;
                layoutParams.width = containerHeight * width / height;
            }
        }
        // Zeroing margins and offsets drops any pan from a previous layout.
        layoutParams.setMargins(0, 0, 0, 0);
        previewView.setLayoutParams(layoutParams);
        scaleMode = ScaleMode.PS;
        offsetX = 0;
        offsetY = 0;
    }



    @Override
    public void onCompletion(MediaPlayer mp) {
        // Looping: startPlayback rewinds to startTimeMs, unless paused.
        startPlayback();
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {

    }

    @Override
    public void setVideoPath(String path) {
        // The path is also copied into videoParam, which startCrop reads later.
        this.inputPath = path;
        videoParam.setInputPath(inputPath);
        try {
            // getDuration returns 0 on IllegalArgumentException or IllegalStateException; a
            // NumberFormatException from a missing duration is caught here instead and leaves
            // durationMs unchanged.
            durationMs = getDuration(this.inputPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reuses one retriever across calls; returns 0 when setting the source or reading the duration
     * fails with the two caught exceptions.
     */
    private long getDuration(String path) {
        if (metadataRetriever == null) {
            metadataRetriever = new MediaMetadataRetriever();
        }
        long duration = 0;
        try {
            metadataRetriever.setDataSource(path);
            duration = Long.parseLong(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
        }
        return duration;
    }

    @Override
    public long getVideoDuration() {
        return durationMs;
    }


    /**
     * Every start rewinds to startTimeMs, so resume, seek end and completion all replay from the
     * window start, and the tick loop restarts. Does nothing when paused or already playing.
     */
    private void startPlayback() {
        if (mediaPlayer != null && !paused && !mediaPlayer.isPlaying()) {
            mediaPlayer.seekTo((int) startTimeMs);
            mediaPlayer.start();
            updateProgressTimer(true);
        }
    }

    /**
     * Pauses only the player; the paused flag and the tick loop are left as they are.
     */
    private void pauseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }


    @Override
    public void updateCropRange(float startFraction, float endFraction, boolean canceled) {

        if (mediaPlayer != null) {
            long target = 0;
            if (canceled) {
                target = (long) (durationMs * startFraction);
                startTimeMs = target;
                endTimeMs = Math.min((long) (durationMs * endFraction), startTimeMs + 1000 * 20);
            } else {
                target = (long) (durationMs * startFraction);
                startTimeMs = target;
                endTimeMs = Math.min((long) (durationMs * endFraction), startTimeMs + 1000 * 20);
            }
            // Seeking to the new start shows the first frame of the window in the preview.
            mediaPlayer.seekTo((int) target);
        }

        videoParam.setStartTime(startTimeMs);
        videoParam.setEndTime(endTimeMs);

    }

    @Override
    public long getCropDuration() {
        return endTimeMs - startTimeMs;
    }


    /**
     * Rounds to the nearest multiple of 16, with a remainder of 8 going up: 967 becomes 960, 968
     * becomes 976.
     */
    private int roundDownTo16(int size) {
        int modulus = size % 16;
        if (modulus >= 8) {
            return size + 16 - modulus;
        } else {
            return size - modulus;
        }
    }

    /**
     * Rounds up to a multiple of 16: 1200 stays, 1201 becomes 1216.
     */
    private int roundUpTo16(int size) {
        int modulus = size % 16;
        if (modulus == 0) {
            return size;
        }
        return size + 16 - modulus;
    }


    /**
     * Picks an output size from the source aspect, converts the trim window to crop-engine times
     * and starts an asynchronous crop whose events arrive through CropProgressListener. A call
     * while cropping, or with a null videoParam, reports the crop-parameter error string instead.
     */
    @Override
    public void startCrop() {
        if (!cropping && videoParam != null) {
            cropping = true;
            int outputWidth = 0;
            int outputHeight = 0;
            float ratio = (float) videoWidth / videoHeight;

            // Sources narrower than 1:2 keep their shape at width 480: ratio 0.4 gives height
            // 1200. Others get width 544 and height (int)(16*544/9) = 967, which the rounding
            // below makes 544x960. Before any size callback both dimensions are 0, the ratio is
            // NaN and the last branch is taken.
            if(ratio<=0.5f){
                outputWidth = 480;
                outputHeight = roundUpTo16((int) (outputWidth / ratio));
            }else if(ratio>0.5f&&ratio<=0.5625f){
                outputWidth = outputSize;
                outputHeight = (int) (16.f * outputWidth / 9);
            }else {
                outputWidth = outputSize;
                outputHeight = (int) (16.f * outputWidth / 9);
            }

            outputWidth = roundDownTo16(outputWidth);
            outputHeight = roundDownTo16(outputHeight);
            CropParam cropParam = new CropParam();
            cropParam.setOutputPath(VideoStorage.getTransferPath("tempCrop"));
            cropParam.setInputPath(inputPath);
            cropParam.setOutputWidth(outputWidth);
            cropParam.setOutputHeight(outputHeight);
            // The crop rectangle spans the whole output size from the origin.
            cropParam.setCropRect(new Rect(0, 0, outputWidth, outputHeight));
            Log.d("IVideoCrop", "cropParam: " + outputWidth + " " + outputHeight);
            // Player milliseconds times 1000; publishCropResult divides the difference by 1000
            // again.
            cropParam.setStartTime(videoParam.getStartTime() * 1000);
            cropParam.setEndTime(videoParam.getEndTime() * 1000);
            cropParam.setScaleMode(scaleMode);
            cropParam.setFrameRate(videoParam.getFrameRate());
            cropParam.setGop(5);
            cropParam.setHWAutoSize(true);
            cropParam.setQuality(videoParam.getVideoQuality());
            cropParam.setFillColor(Color.BLACK);
            // Writing the output size back means toAliyunParam gives the importer the same
            // dimensions as the crop.
            videoParam.setVideoWidth(outputWidth);
            videoParam.setVideoHeight(outputHeight);
            Log.d("IVideoCrop", "cropParam setVideoHeight " + cropper);
            cropper.setCropParam(cropParam);
            Log.d("IVideoCrop", "cropParam: " + JsonUtils.toJson(cropParam));
            // A new listener per crop captures the current VideoCropListener and this CropParam.
            cropper.setCropCallback(new CropProgressListener(this, cropCallback, cropParam));
            cropper.startCrop();
        } else {
            if (cropCallback != null) {
                cropCallback.onError(ResUtils.getString(R.string.video_crop_param_error));
            }
        }

    }

    /**
     * Import parameters come from videoParam, including its scale mode, not the scaleMode field
     * used for the crop.
     */
    private static AliyunVideoParam toAliyunParam(VideoParam param) {
        return new AliyunVideoParam.Builder().
                frameRate(param.getFrameRate()).
                gop(125).
                videoQuality(param.getVideoQuality()).
                scaleMode(param.getScaleMode()).
                outputWidth(param.getVideoWidth()).
                outputHeight(param.getVideoHeight()).build();
    }

    /**
     * Runs after a crop completes: adds the cropped file with the trimmed length to the importer,
     * generates the project JSON and passes path and JSON to the listener. Does nothing when no
     * listener is set.
     */
    public void publishCropResult(CropParam cropParam) {
        if (cropCallback != null) {
            importer.setVideoParam(toAliyunParam(videoParam));
            // Example: crop times 6000000 and 26000000 give 20000.
            long durationMs = (cropParam.getEndTime() - cropParam.getStartTime()) / 1000;
            importer.addVideo(cropParam.getOutputPath(),
                    0,
                    durationMs,
                    0,
                    AliyunDisplayMode.DEFAULT);
            // 交给导入模块生成json的字符串
            String jsonString = importer.generateProjectConfigure();
            cropCallback.onCompressFinished(cropParam.getOutputPath(), jsonString);
        }
    }

    @Override
    public void stopPlayback() {
        // Cancels a running crop and clears the flag so startCrop can run again; the preview
        // player is not touched.
        if (cropping && cropper != null) {
            cropping = false;
            cropper.cancel();
        }
    }

    @Override
    public void beginSeek() {
        // Pauses during a drag; endSeek then restarts from startTimeMs, which updateCropRange may
        // have moved.
        pauseMediaPlayer();
    }

    @Override
    public void endSeek() {
        startPlayback();
    }

    @Override
    public void pausePlayback() {
        // The flag is set before pausing so a completion or seek end arriving meanwhile cannot
        // restart playback.
        paused = true;
        pauseMediaPlayer();
    }

    @Override
    public void resumePlayback() {
        paused = false;
        startPlayback();
    }

    @Override
    public void setCropListener(VideoCropListener cropCallback) {
        this.cropCallback = cropCallback;
    }

    @Override
    public void extractFrame(long time, final BitmapCallback callback) {
        // Decoding is asynchronous; a null frame is dropped and the callback hears nothing.
        getFrameExtractor().extractFrameAsync(new VideoFrameExtractor.FrameCallback() {
            @Override
            public void onFrameReady(ShareableBitmap bitmap, long pts) {
                if(callback!=null&&bitmap!=null){
                    callback.onBitmapLoaded(bitmap.getData());
                }
            }
        }, time);
    }

    /**
     * Leaves the player alone and releases the metadata retriever. The player goes away when the preview
     * surface is destroyed.
     */
    @Override
    public void release() {
        cropping = false;
        // Ends the tick loop so it no longer touches the player.
        updateProgressTimer(false);
        if (cropper != null) {
            // Detaching first means no further crop events reach CropProgressListener after
            // release.
            cropper.setCropCallback(null);
            cropper.cancel();
            cropper = null;
        }
        if (frameExtractor != null) {
            frameExtractor.release();
            frameExtractor = null;
        }
        if (metadataRetriever != null) {
            try {
                metadataRetriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            metadataRetriever = null;
        }
        LogUtils.logDebug("IVideoCrop", "onDestroy...");
    }

    // 拖动预览画面，偏移量限制在画面超出容器部分的一半以内
    @Override
    public void onScroll(float distanceX, float distanceY) {
        // The scroll distance adds to the current offset, and the limited offsets become right and
        // bottom margins. Example: a height of 2400 in a 1920 container overflows by 480, so
        // offsetY stays within -240..240. When the view fits, the params are reapplied unchanged.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) previewView.getLayoutParams();
        int width = layoutParams.width;
        int height = layoutParams.height;
        if (width > containerWidth || height > containerHeight) {
            int overflowX = width - containerWidth;
            int overflowY = height - containerHeight;
            if (overflowX > 0) {
                int maxOffset = overflowX / 2;
                offsetX = (int) (offsetX + distanceX);
                if (offsetX > maxOffset) {
                    offsetX = maxOffset;
                }
                if (offsetX < -maxOffset) {
                    offsetX = -maxOffset;
                }
            }
            if (overflowY > 0) {
                int maxOffset = overflowY / 2;
                offsetY = (int) (offsetY + distanceY);
                if (offsetY > maxOffset) {
                    offsetY = maxOffset;
                }
                if (offsetY < -maxOffset) {
                    offsetY = -maxOffset;
                }
            }
            layoutParams.setMargins(0, 0, offsetX, offsetY);
        }
        previewView.setLayoutParams(layoutParams);
    }

    @Override
    public void reset() {

    }



    public VideoCropPresenter() {
        // Both engines are obtained with the application context, not an activity.
        cropper = AliyunCropCreator.getCropInstance(LiveCore.getApplication());
        importer = AliyunImportCreator.getImportInstance(LiveCore.getApplication());
        LogUtils.logDebug("IVideoCrop", "init video crop " + cropper);
    }


    /**
     * Tick loop: every 50 ms, rewinds to startTimeMs once playback passes endTimeMs, keeping the
     * preview inside the trim window; the check is skipped while the end does not exceed the
     * start. The Handler uses the looper of the thread that first calls updateProgressTimer(true).
     */
    private class PlaybackHandler extends Handler {


        @Override
        public void handleMessage(Message msg) {
            if (mediaPlayer != null) {
                long seekTo = mediaPlayer.getCurrentPosition();
                if (endTimeMs > startTimeMs && seekTo >= endTimeMs) {
                    mediaPlayer.seekTo((int) startTimeMs);
                }
            }

            if (progressHandler != null) {
                progressHandler.sendEmptyMessageDelayed(1000, 50);
            }
        }

    }

    /**
     * Relays crop-engine events to the listener captured at startCrop through
     * ThreadUtils.postTask; completion goes back to the owner so the import step runs.
     */
    private class CropProgressListener implements CropCallback {

        private CropParam cropParam;
        private VideoCropPresenter owner;
        private VideoCropListener callback;

        public CropProgressListener(VideoCropPresenter owner, VideoCropListener callback, CropParam cropParam) {
            this.cropParam = cropParam;
            this.owner = owner;
            this.callback = callback;
        }

        @Override
        public void onProgress(final int progress) {
            ThreadUtils.postTask(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onCompressProgress(progress);
                    }
                }
            });
        }

        @Override
        public void onError(final int errorCode) {
            // The engine is cancelled before reporting. The two listed codes map to fixed
            // unsupported-video-format and unsupported-audio-format messages; any other code is
            // appended to a generic crop-error message.
            if(cropper!=null){
                cropper.cancel();
            }
            String errorMessage;
            switch (errorCode) {
                case -100002:
                    errorMessage = "视频格式不支持";
                    notifyError(errorMessage);
                    break;

                case -100003:
                    errorMessage = "音频格式不支持";
                    notifyError(errorMessage);
                    break;
                default:
                    errorMessage = "裁剪错误: " + errorCode;
                    notifyError(errorMessage);
                    break;

            }
            LogUtils.logDebug("IVideoCrop", "onError " + errorCode);
        }

        @Override
        public void onComplete(long duration) {
            // The duration from the engine is not used; publishCropResult works from the CropParam
            // times.
            ThreadUtils.postTask(new Runnable() {
                @Override
                public void run() {
                    if(owner!=null){
                        owner.publishCropResult(cropParam);
                    }
                }
            });

        }

        @Override
        public void onCancelComplete() {
            LogUtils.logDebug("IVideoCrop", "onCancelComplete");
        }

        private void notifyError(final String errorMessage) {
            ThreadUtils.postTask(new Runnable() {
                @Override
                public void run() {
                    VideoCropListener callback1 = callback;
                    if (callback1 != null) {
                        callback1.onError(errorMessage);
                    }
                }
            });
        }

    }

}
