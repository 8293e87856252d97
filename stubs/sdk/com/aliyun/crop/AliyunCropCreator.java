/*
 * Stand-in for the Aliyun short-video SDK (vendor AARs on the vendor's own repository only):
 * makes the video cropper. The JVM has no video encoder, so the cropper can't cut, scale or
 * re-encode: on its own thread it copies the input file byte for byte to the output path,
 * reporting progress by bytes copied, then onComplete with the length of the chosen range;
 * onError(-1) when the input can't be read or the output written; cancel() stops a running copy,
 * deletes the partial output and reports onCancelComplete. Callbacks go to the callback set at
 * the time (none after setCropCallback(null)).
 */
package com.aliyun.crop;

import android.content.Context;

import com.aliyun.common.media.MediaProbe;
import com.aliyun.crop.struct.CropParam;
import com.aliyun.crop.supply.AliyunICrop;
import com.aliyun.crop.supply.CropCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AliyunCropCreator {

    public static AliyunICrop getCropInstance(Context context) {
        return new CopyCrop();
    }

    private static final class CopyCrop implements AliyunICrop {

        private static final int ERROR_IO = -1;
        private static final int DONE = 0, CANCELLED = 1, FAILED = 2;

        private CropParam param;
        private volatile CropCallback callback;
        private Thread worker;
        private volatile boolean cancelled;

        @Override
        public void setCropParam(CropParam param) {
            this.param = param;
        }

        @Override
        public void setCropCallback(CropCallback callback) {
            this.callback = callback;
        }

        /** One crop at a time: a start while one runs is ignored. */
        @Override
        public synchronized void startCrop() {
            if (worker != null) {
                return;
            }
            final CropParam job = param;
            cancelled = false;
            worker = new Thread(new Runnable() {
                @Override
                public void run() {
                    crop(job);
                }
            }, "AliyunCrop");
            worker.setDaemon(true);
            worker.start();
        }

        @Override
        public synchronized void cancel() {
            if (worker != null) {
                cancelled = true;
            }
        }

        @Override
        public long getVideoDuration(String path) {
            return MediaProbe.of(path).durationMs * 1000;
        }

        private void crop(CropParam job) {
            File in = job == null || job.getInputPath() == null ? null : new File(job.getInputPath());
            File out = job == null || job.getOutputPath() == null ? null : new File(job.getOutputPath());
            int result = copy(in, out);
            synchronized (this) {
                worker = null;
            }
            CropCallback target = callback;
            if (target == null) {
                return;
            }
            if (result == DONE) {
                long full = getVideoDuration(in.getPath());
                long end = job.getEndTime() > 0 ? job.getEndTime() : full;
                if (full > 0) {
                    end = Math.min(end, full);
                }
                target.onComplete(Math.max(0, end - job.getStartTime()));
            } else if (result == CANCELLED) {
                target.onCancelComplete();
            } else {
                target.onError(ERROR_IO);
            }
        }

        private int copy(File in, File out) {
            if (in == null || out == null || !in.isFile()) {
                return FAILED;
            }
            try {
                int reported = -1;
                if (!in.getCanonicalFile().equals(out.getCanonicalFile())) {
                    File dir = out.getAbsoluteFile().getParentFile();
                    if (dir != null) {
                        dir.mkdirs();
                    }
                    long total = in.length();
                    long done = 0;
                    try (InputStream is = new FileInputStream(in); OutputStream os = new FileOutputStream(out)) {
                        byte[] buffer = new byte[64 * 1024];
                        for (int n; (n = is.read(buffer)) > 0; ) {
                            if (cancelled) {
                                break;
                            }
                            os.write(buffer, 0, n);
                            done += n;
                            int percent = (int) (done * 100 / total);
                            if (percent > reported) {
                                reported = percent;
                                progress(percent);
                            }
                        }
                    }
                }
                if (cancelled) {
                    out.delete();
                    return CANCELLED;
                }
                if (reported < 100) {
                    progress(100);
                }
                return DONE;
            } catch (IOException e) {
                out.delete();
                return FAILED;
            }
        }

        private void progress(int percent) {
            CropCallback target = callback;
            if (target != null) {
                target.onProgress(percent);
            }
        }
    }
}
