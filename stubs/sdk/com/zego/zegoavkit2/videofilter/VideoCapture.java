/*
 * Stand-in for the Zego LiveRoom SDK's camera capture (part of the vendor's native engine): a
 * camera with nothing in front of it. While running it takes black I420 frames of the capture size
 * at the configured frame rate, hands each to the external video filter the app registered (as the
 * engine does: allocateAndStart with a Client, then dequeue/get/queue per frame, stopAndDeAllocate
 * at the end), and counts the frames that come back to the encoder, or counts them directly when
 * there is no filter. Stand-in plumbing, not part of the SDK's surface: it sits in the filter's
 * package to call the filter's hooks, as the native engine does.
 */
package com.zego.zegoavkit2.videofilter;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class VideoCapture {

    /** The filter's buffer type the engine fills: I420 frames in memory. */
    private static final int BUFFER_TYPE_MEM = 64;

    private final ZegoVideoFilterFactory factory;
    private final int width;
    private final int height;
    private final long frameIntervalMs;
    private final byte[] blackFrame;
    private final AtomicInteger encodedFrames = new AtomicInteger();
    private final ScheduledExecutorService thread = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "zego-capture");
        t.setDaemon(true);
        return t;
    });

    private ZegoVideoFilter filter;
    private long frameTime;

    /** Where the filter returns its frames: one buffer, and each queued frame is "encoded". */
    private final ZegoVideoFilter.Client encoder = new ZegoVideoFilter.Client() {
        private ByteBuffer buffer;

        @Override
        public synchronized int dequeueInputBuffer(int w, int h, int stride) {
            int size = stride * h * 3 / 2;
            if (buffer == null || buffer.capacity() < size) {
                buffer = ByteBuffer.allocateDirect(size);
            }
            return 0;
        }

        @Override
        public synchronized ByteBuffer getInputBuffer(int index) {
            buffer.clear();
            return buffer;
        }

        @Override
        public void queueInputBuffer(int index, int w, int h, int stride, long timestampNs) {
            encodedFrames.incrementAndGet();
        }

        @Override
        public void destroy() {
        }
    };

    public VideoCapture(ZegoVideoFilterFactory factory, int width, int height, int fps) {
        this.factory = factory;
        this.width = width > 0 ? width : 360;
        this.height = height > 0 ? height : 640;
        this.frameIntervalMs = 1000L / (fps > 0 ? fps : 15);
        int luma = this.width * this.height;
        blackFrame = new byte[luma * 3 / 2];
        Arrays.fill(blackFrame, 0, luma, (byte) 16);
        Arrays.fill(blackFrame, luma, blackFrame.length, (byte) 128);
    }

    public void start() {
        thread.execute(() -> {
            if (factory != null) {
                ZegoVideoFilter created = factory.create();
                if (created != null && created.supportBufferType() == BUFFER_TYPE_MEM) {
                    filter = created;
                    filter.allocateAndStart(encoder);
                }
            }
        });
        thread.scheduleAtFixedRate(this::captureFrame, 0, frameIntervalMs, TimeUnit.MILLISECONDS);
    }

    public void stop() {
        thread.execute(() -> {
            if (filter != null) {
                filter.stopAndDeAllocate();
                factory.destroy(filter);
                filter = null;
            }
        });
        thread.shutdown();
    }

    /** Frames that reached the encoder since the last call. */
    public int takeEncodedFrames() {
        return encodedFrames.getAndSet(0);
    }

    private void captureFrame() {
        long timestampNs = (frameTime++) * frameIntervalMs * 1_000_000L;
        if (filter == null) {
            encodedFrames.incrementAndGet();
            return;
        }
        int index = filter.dequeueInputBuffer(width, height, width);
        if (index < 0) {
            return;   // the filter has no free buffer: the frame is dropped
        }
        ByteBuffer buffer = filter.getInputBuffer(index);
        if (buffer == null) {
            return;
        }
        buffer.position(0);
        buffer.put(blackFrame);
        filter.queueInputBuffer(index, width, height, width, timestampNs);
    }
}
