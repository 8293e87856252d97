package cn.ixvatra.chat.impl;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.aliyun.common.media.ShareableBitmap;

import org.evvovo.common.utils.ThreadUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Takes frames of one video file for the crop screen's thumbnail strip. Frames are read one after
 * another on a worker thread with the platform's MediaMetadataRetriever; each result reaches its
 * callback on the main thread. Times are in nanoseconds, as the strip computes them.
 */
public class VideoFrameExtractor {

    public interface FrameCallback {

        /**
         * The frame nearest to the time asked for, or null when the file has none there; pts is the
         * time asked for, in nanoseconds.
         */
        void onFrameReady(ShareableBitmap bitmap, long pts);
    }

    private final ExecutorService worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "VideoFrameExtractor");
            thread.setDaemon(true);
            return thread;
        }
    });
    private MediaMetadataRetriever retriever;
    private String path;
    private volatile boolean released;

    /**
     * The file read by all later requests. The file is opened by the first request.
     */
    public void setDataSource(String path) {
        this.path = path;
    }

    public void extractFrameAsync(final FrameCallback callback, final long timeNs) {
        if (released) {
            return;
        }
        worker.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap frame = readFrame(TimeUnit.NANOSECONDS.toMicros(timeNs));
                ThreadUtils.postTask(new Runnable() {
                    @Override
                    public void run() {
                        // A release while the frame was read drops it.
                        if (!released && callback != null) {
                            callback.onFrameReady(frame == null ? null : new ShareableBitmap(frame), timeNs);
                        }
                    }
                });
            }
        });
    }

    /**
     * Worker thread only.
     */
    private Bitmap readFrame(long timeUs) {
        if (released || path == null) {
            return null;
        }
        try {
            if (retriever == null) {
                retriever = new MediaMetadataRetriever();
                retriever.setDataSource(path);
            }
            return retriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST);
        } catch (RuntimeException e) {
            // A file the retriever can't open gives no frames.
            return null;
        }
    }

    /**
     * Drops the pending requests (they read nothing and call nobody) and closes the file after the
     * one being read.
     */
    public void release() {
        if (released) {
            return;
        }
        released = true;
        worker.execute(new Runnable() {
            @Override
            public void run() {
                if (retriever != null) {
                    try {
                        retriever.release();
                    } catch (Exception e) {
                        // already closed
                    }
                    retriever = null;
                }
            }
        });
        worker.shutdown();
    }
}
