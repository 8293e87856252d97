package org.evvovo.live.stream.view;

/**
 * Told by a stream player how its streams go: the first sign that the other side's stream plays
 * (started), a stream that keeps reporting no frames (stopped), and the frame rate of each
 * quality report.
 */
public interface QualityListener {

    void onStreamStart();

    void onStreamStop();

    void onFpsUpdate(double fps);
}
