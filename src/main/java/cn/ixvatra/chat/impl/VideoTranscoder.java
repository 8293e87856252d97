/*
 * Checks a picked video and, only when the device decoder is reported as not enabled and the
 * source exceeds 5000*5000 pixels in area or 30 fps, re-encodes it with the crop engine into a
 * temporary file. setContext must come first, since it creates the cropper that setVideoInfo uses.
 * setVideoInfo probes and starts the crop on a background AsyncTask. The UploadListener's onError
 * then receives the path to use: the original when no crop starts, the output when the crop
 * completes. Crop errors go to onReadFailed and cancellation to onFinish.
 */
package cn.ixvatra.chat.impl;

import android.content.Context;
import android.graphics.Rect;
import android.os.AsyncTask;

import cn.ixvatra.chat.bean.VideoStorage;
import cn.ixvatra.chat.callback.PublishView;
import cn.ixvatra.chat.callback.UploadListener;
import cn.ixvatra.chat.video.VideoItem;

import com.aliyun.common.media.AliyunMediaExtractor;
import com.aliyun.common.project.MediaType;
import com.aliyun.crop.AliyunCropCreator;
import com.aliyun.crop.struct.CropParam;
import com.aliyun.crop.supply.AliyunICrop;
import com.aliyun.crop.supply.CropCallback;
import com.aliyun.qupai.import_core.AliyunIImport;
import com.aliyun.qupai.import_core.AliyunImportCreator;
import com.aliyun.struct.common.ScaleMode;
import com.aliyun.struct.common.VideoQuality;
import com.duanqu.qupai.adaptive.NativeAdaptiveUtil;

import org.evvovo.common.utils.LogUtils;

/**
 * 视频转码器
 */

public class VideoTranscoder implements PublishView{

    private static final String TAG = "VideoPublish/" + VideoTranscoder.class.getSimpleName();
    private UploadListener callback;
    /**
     * One extractor is reused for every video passed in.
     */
    private AliyunMediaExtractor extractor = new AliyunMediaExtractor();
    /**
     * Together these form an area limit of 25,000,000 pixels, not a per-side check.
     */
    private int maxWidth = 5000;
    private int maxHeight = 5000;
    private AliyunICrop cropper;
    private AliyunIImport importer;

    @Override
    public void setContext(Context context) {
        cropper = AliyunCropCreator.getCropInstance(context);
        importer = AliyunImportCreator.getImportInstance(context);
    }



    @Override
    public void setVideoInfo(final VideoItem video) {
        new AsyncTask<Void, Void, Void>() {

            // Written in the background step and read in onPostExecute; AsyncTask runs them in
            // that order.
            private boolean cropStarted;

            @Override
            protected Void doInBackground(Void... voids) {
                return transcodeInBackground(voids);
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                onTranscodeFinished(aVoid);
            }

            protected Void transcodeInBackground(Void... voids) {
                // When the decoder is enabled, nothing is transcoded and the original path is
                // reported unchanged.
                boolean decoderEnable = NativeAdaptiveUtil.isDeviceDecoderEnable();
                if (!decoderEnable) {
                    CropParam cropParam = buildCropParam(video, ScaleMode.LB, VideoQuality.SSD);
                    if (cropParam != null) {
                        cropper.setCropParam(cropParam);
                        cropper.setCropCallback(new TranscodeCropListener(cropParam.getOutputPath()));
                        cropper.startCrop();
                        cropStarted = true;
                    }
                }
                return null;
            }

            // Runs once the background step returns; reports only when no crop was started.
            protected void onTranscodeFinished(Void aVoid) {
                if (callback != null && !cropStarted) {
                    callback.onError(video.getPath());
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void setListener(UploadListener listener) {
        this.callback = listener;
    }

    @Override
    public void release() {

    }

    /**
     * Maps crop events to the listener; on completion the output path goes through onError, the
     * same call that carries the original path when no transcode runs.
     */
    private class TranscodeCropListener implements CropCallback {

        private String outputPath;
        public TranscodeCropListener(String outputPath){
            this.outputPath = outputPath;
        }
        @Override
        public void onProgress(int i) {
            if(callback!=null){
                callback.onProgress(i);
            }
        }

        @Override
        public void onError(int i) {
            if(callback!=null){
                callback.onReadFailed();
            }
        }

        @Override
        public void onComplete(long l) {
            if(callback!=null){
                callback.onError(outputPath);
            }
        }

        @Override
        public void onCancelComplete() {
            if(callback!=null){
                callback.onFinish();
            }
        }
    }

    /**
     * Returns null when no transcode is needed or probing failed and left width, height and fps at
     * 0. Example: 6000x4000 at 30 fps is 24,000,000 pixels and returns null; 8000x4000 becomes
     * 5000x2500; 1920x1080 at 60 fps keeps 1920x1080 and is set to 30 fps.
     */
    private CropParam buildCropParam(VideoItem video, ScaleMode scale, VideoQuality quality) {
        int width = 0;
        int height = 0;
        long duration = 0;
        int fps = 0;
        int rotate = 0;
        try {
            extractor.setDataSource(video.getPath());
            width = extractor.getVideoWidth();
            height = extractor.getVideoHeight();
            fps = extractor.getFrameRate();
            rotate = extractor.getRotation();
            duration = cropper.getVideoDuration(video.getPath());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (width * height <= maxWidth * maxHeight && fps <= 30) {
            return null;
        } else {
            LogUtils.logDebug(TAG, "need transcode...path..." + video.getPath());
            CropParam cropParam = new CropParam();
            cropParam.setInputPath(video.getPath());
            cropParam.setOutputPath(VideoStorage.getTransferTempPath());
            int outputWidth = 0;
            int outputHeight = 0;
            if (width * height > maxWidth * maxHeight) {
                if (width > height) {
                    // Both limits are 5000, so the long side becomes 5000 and the short side keeps
                    // the source ratio.
                    outputWidth = Math.min(maxWidth, maxHeight);
                    outputHeight = (int) (((float) height / width * outputWidth));
                } else {
                    outputHeight = Math.min(maxWidth, maxHeight);
                    outputWidth = (int) (((float) width / height * outputHeight));
                }
            }
            // Above 30 fps the source size is kept unless it was downscaled above. The frame
            // rate is then set to 30 below.
            if (fps > 30 && width * height <= maxWidth * maxHeight) {
                outputHeight = height;
                outputWidth = width;
            }
            // For 90 or 270 rotation the output is swapped to the displayed orientation and the
            // crop rect uses the source size swapped: 8000x4000 at 90 gives output 2500x5000 and
            // rect 4000x8000.
            if (rotate == 90 || rotate == 270) {
                int swap = outputWidth;
                outputWidth = outputHeight;
                outputHeight = swap;
            }
            cropParam.setOutputHeight(outputHeight);
            cropParam.setOutputWidth(outputWidth);
            if (rotate == 90 || rotate == 270) {
                cropParam.setCropRect(new Rect(0, 0, height, width));
            } else {
                cropParam.setCropRect(new Rect(0, 0, width, height));
            }
            cropParam.setScaleMode(scale);
            cropParam.setQuality(quality);
            cropParam.setFrameRate(30);
            cropParam.setStartTime(0);
            // The end is the cropper's duration value, 0 when that query threw.
            cropParam.setEndTime(duration);
            cropParam.setMediaType(MediaType.ANY_VIDEO_TYPE);
            return cropParam;
        }
    }

}
