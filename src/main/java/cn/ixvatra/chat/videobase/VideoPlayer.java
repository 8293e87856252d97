/*
 * Player service contract used by the video page: it takes a context and an event listener,
 * exposes its SurfaceView for display, and controls playback and release.
 */
package cn.ixvatra.chat.videobase;

import android.content.Context;
import android.view.SurfaceView;

import cn.ixvatra.chat.videoplay.PlayEventView;

import org.evvovo.common.base.Releasable;

public interface VideoPlayer extends Releasable {

    void attachContext(Context context);

    SurfaceView getSurfaceView();

    void playUrl(String url);

    void setListener(PlayEventView listener);

    void setAutoPlay(boolean canPlay);

    void startPlayback();

    void pausePlayback();

    void releasePlayer();
}
