/*
 * Defines the component that plays, trims and crops a video. The activity gives it views, a path
 * and a listener, then drives playback, seeking and the crop.
 */
package cn.ixvatra.chat.crop;

import android.view.TextureView;
import android.widget.FrameLayout;

import cn.ixvatra.chat.callback.BitmapCallback;

import org.evvovo.common.base.Releasable;

public interface VideoCropPresenter extends Releasable {

    long getVideoDuration();

    void updateCropRange(float left, float right, boolean fromLeft);

    /**
     * The thumbnail adapter passes targetDuration as a position in nanoseconds.
     */
    void extractFrame(long targetDuration, BitmapCallback callback);

    void attachPlayerViews(FrameLayout trimView, TextureView textureView);

    void setCropListener(VideoCropListener cropListener);

    void setVideoPath(String videoPath);

    long getCropDuration();

    void startCrop();

    void stopPlayback();

    void beginSeek();

    void endSeek();

    void pausePlayback();

    void resumePlayback();

}
