/*
 * Stand-in for the Zego AVKit2 SDK (vendor jar and native libraries, not served by any
 * registry): an external video filter. The engine hands it captured frames and takes the filtered
 * frames back through the Client. The stand-in camera (VideoCapture) calls these while it runs.
 */
package com.zego.zegoavkit2.videofilter;

import android.graphics.SurfaceTexture;

import java.nio.ByteBuffer;

public abstract class ZegoVideoFilter {

    /** Where the filter hands its filtered frames back to the engine. */
    public interface Client {

        int dequeueInputBuffer(int width, int height, int stride);

        ByteBuffer getInputBuffer(int index);

        void queueInputBuffer(int index, int width, int height, int stride, long timestampNs);

        void destroy();
    }

    protected abstract void allocateAndStart(Client client);

    protected abstract void stopAndDeAllocate();

    /** The kind of buffer the filter takes frames in (64 = I420 in memory). */
    protected abstract int supportBufferType();

    protected abstract int dequeueInputBuffer(int width, int height, int stride);

    protected abstract ByteBuffer getInputBuffer(int index);

    protected abstract void queueInputBuffer(int index, int width, int height, int stride, long timestampNs);

    protected abstract SurfaceTexture getSurfaceTexture();

    protected abstract void onProcessCallback(int textureId, int width, int height, long timestampNs);
}
