/*
 * Runs each captured I420 frame through FaceUnity beauty rendering before handing it back to the
 * Zego SDK. The SDK writes frames into a pool of three direct buffers through dequeueInputBuffer,
 * getInputBuffer and queueInputBuffer. Each queued frame goes onto a FIFO, and a task is posted to
 * a private handler thread. That task copies the strided frame into a packed array, renders it in
 * place, copies the result into a buffer taken from the SDK client, queues it there and returns
 * the pool slot. allocateAndStart must run first because it creates the thread and sets up the
 * renderer on it, and stopAndDeAllocate tears both down.
 */
package org.evvovo.live.stream.videofilter;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.zego.zegoavkit2.videofilter.ZegoVideoFilter;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CountDownLatch;

import org.evvovo.live.faceunity.FaceUnityManager;

public class FaceUnityVideoFilter extends ZegoVideoFilter{

    private Context context;
    private Client client = null;
    private HandlerThread handlerThread = null;
    private volatile Handler handler = null;
    private byte[] yuvBuffer;
    private ArrayList<FrameBuffer> bufferPool = new ArrayList<FrameBuffer>();
    /**
     * Slot of the last queued frame; allocateBuffers sets it to -1 so that the first dequeue
     * returns slot 0.
     */
    private int writeIndex = 0;
    /**
     * Count of pool slots not handed to the SDK or waiting to be processed; dequeue decrements it
     * and recycle increments it.
     */
    private int freeCount = 0;
    private ConcurrentLinkedQueue<FrameBuffer> queue = new ConcurrentLinkedQueue<FrameBuffer>();
    private int bufferSize = 0;
    /**
     * Checked by posted frame tasks, so work that was queued before stopAndDeAllocate is skipped.
     */
    private boolean running = false;



    public FaceUnityVideoFilter(Context context) {
        this.context = context;
    }

    static class FrameBuffer {
        public ByteBuffer buffer;
        public int width;
        public int height;
        public int stride;
        public long timestamp;
    }

    @Override
    protected void allocateAndStart(Client client) {
        this.client = client;
        handlerThread = new HandlerThread("video-filter");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        running = true;
        bufferPool.clear();
        queue.clear();
        writeIndex = 0;
        freeCount = 0;
        bufferSize = 0;


        // Renderer setup is posted to the filter thread so it runs on the same thread as later
        // renderFrame calls, and the latch blocks the caller until it finishes. If the wait is
        // interrupted, startup continues without waiting.
        final CountDownLatch latch = new CountDownLatch(1);
        handler.post(new Runnable() {
            @Override
            public void run() {
                FaceUnityManager.getInstance().initRenderer();
                FaceUnityManager.getInstance().loadBaseBundle(context);
                latch.countDown();
            }
        });

        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void stopAndDeAllocate() {
        // Cleared first so frame tasks still queued on the thread return without rendering.
        running = false;
        CountDownLatch latch = new CountDownLatch(1);
        handler.post(new Runnable() {
            @Override
            public void run() {
                FaceUnityManager.getInstance().release();
                latch.countDown();
            }
        });

        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        handler = null;
        // quitSafely lets messages that are already due run before the looper stops; they return
        // early because running is false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            handlerThread.quitSafely();

        } else {
            handlerThread.quit();
        }
        handlerThread = null;
        client.destroy();
        client = null;
        FaceUnityManager.getInstance().reset();
        yuvBuffer = null;
    }

    @Override
    protected int supportBufferType() {
        return 64;
    }

    @Override
    protected synchronized int dequeueInputBuffer(int width, int height, int stride) {
        // A frame needs stride*height*3/2 bytes: a full Y plane plus two quarter-size chroma
        // planes. For example, stride 640 and height 480 give 460800. The pool is rebuilt only
        // when a frame needs more room, so smaller frames reuse the larger buffers.
        if (stride*height*3/2 > bufferSize) {
            if (bufferSize != 0) {
                bufferPool.clear();
            }
            bufferSize = stride*height*3/2;
            allocateBuffers(3);
        }

        // With no free slot this returns -1, and queueInputBuffer ignores that index.
        if (freeCount == 0) {
            return -1;
        }

        freeCount--;
        // the write index itself only advances once the buffer is queued
        return (writeIndex + 1) % bufferPool.size();
    }

    @Override
    protected synchronized ByteBuffer getInputBuffer(int index) {
        ByteBuffer buffer = null;

        // Rewinding to 0 lets the frame be written from the start. Null is returned while no pool
        // exists.
        if (!bufferPool.isEmpty()) {
            buffer = bufferPool.get(index).buffer;
            buffer.position(0);
        }

        return buffer;
    }

    @Override
    protected synchronized void queueInputBuffer(final int index, final int width, final int height, final int stride, final long timestamp) {
        if (index == -1)
            return;

        final FrameBuffer frame = bufferPool.get(index);
        frame.width = width;
        frame.height = height;
        frame.stride = stride;
        frame.timestamp = timestamp;
        // The limit marks the end of this frame's data in a buffer that may be larger.
        frame.buffer.limit(height*stride*3/2);
        queue.add(frame);
        // Moves to the slot just queued, so the next dequeue returns the slot after it, wrapping
        // over the three slots.
        writeIndex = (writeIndex + 1) % bufferPool.size();

        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!running) {
                    Log.e("VideoFilterI420Mem", "already stopped");
                    return;
                }
                FaceUnityManager.getInstance().updateBeautyItem(context);
                // Takes the oldest queued frame; each queueInputBuffer call adds one frame and
                // posts one task.
                FrameBuffer frame = pollFreeBuffer();
                int index = client.dequeueInputBuffer(frame.width, frame.height, frame.stride);
                // When the client has no free buffer the frame is dropped, but its pool slot is
                // still recycled below.
                if (index >= 0) {
                    ByteBuffer buffer = client.getInputBuffer(index);

                    // The packed size leaves out stride padding: width 640 and height 480 need
                    // 460800 bytes whatever the stride.
                    int len = frame.width*frame.height*3/2;
                    if (yuvBuffer == null) {
                        yuvBuffer = new byte[len];
                    }
                    else if (yuvBuffer.length != len) {
                        yuvBuffer = new byte[len];
                    }
                    // Rendering works on a packed array, so the frame is unpacked first and then
                    // written back into the client buffer with the same stride.
                    copyPlanes(frame.buffer, yuvBuffer, frame.width, frame.height, frame.stride, true);
                    FaceUnityManager.getInstance().renderFrame(yuvBuffer, frame.width, frame.height);

                    copyPlanes(buffer, yuvBuffer, frame.width, frame.height, frame.stride, false);

                    client.queueInputBuffer(index, frame.width, frame.height, frame.stride, frame.timestamp);
                }

                recycleBuffer(frame);
            }
        });
    }

    @Override
    protected SurfaceTexture getSurfaceTexture() {
        return null;
    }

    @Override
    protected void onProcessCallback(int textureId, int width, int height, long timestamp) {
        return;
    }

    private void allocateBuffers(int count) {
        for (int i=0; i < count; i++) {
            FrameBuffer frame = new FrameBuffer();
            frame.buffer = ByteBuffer.allocateDirect(bufferSize);
            bufferPool.add(frame);
        }
        freeCount = count;
        writeIndex = -1;
    }

    /**
     * Copies the Y, U and V planes row by row between a stride-padded buffer and a packed array,
     * in the direction set by toPacked. Chroma planes use half the width, height and stride. For
     * example, with width 640, height 480 and stride 704, Y rows of 640 bytes start every 704
     * bytes. U begins at offset 337920 with 240 rows of 320 bytes spaced 352 apart, and V begins
     * at 422400.
     */
    private static void copyPlanes(ByteBuffer strided, byte[] packed, int width, int height, int stride, boolean toPacked) {
        int src = 0;
        int dst = 0;
        for (int plane = 0; plane < 3; plane++) {
            int w = plane == 0 ? width : width / 2;
            int h = plane == 0 ? height : height / 2;
            int s = plane == 0 ? stride : stride / 2;
            for (int row = 0; row < h; row++) {
                strided.position(src + row * s);
                if (toPacked) {
                    strided.get(packed, dst, w);
                } else {
                    strided.put(packed, dst, w);
                }
                dst += w;
            }
            src += s * h;
        }
    }

    /**
     * Returns the oldest queued frame, or null when none is queued.
     */
    private FrameBuffer pollFreeBuffer() {
        return queue.isEmpty() ? null : queue.poll();
    }

    /**
     * Buffers from a pool that was replaced by a larger allocation no longer match bufferSize and
     * are not counted, so freeCount tracks only current slots.
     */
    private synchronized void recycleBuffer(FrameBuffer buffer) {
        if (buffer.buffer.capacity() == bufferSize) {
            freeCount++;
        }
    }
}
