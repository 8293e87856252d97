/*
 * Stand-in for the Aliyun VOD player SDK (vendor AAR, not on any registry): the listener types,
 * the scaling mode and the player states of IAliyunVodPlayer that the app uses.
 */
package com.aliyun.vodplayer.media;

public interface IAliyunVodPlayer {

    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnFirstFrameStartListener {
        void onFirstFrameStart();
    }

    interface OnErrorListener {
        void onError(int code, int extra, String message);
    }

    interface OnLoadingListener {
        void onLoadStart();

        void onLoadEnd();

        void onLoadProgress(int percent);
    }

    interface OnCompletionListener {
        void onCompletion();
    }

    enum VideoScalingMode {
        VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
    }

    enum PlayerState {
        Idle, Preparing, Prepared, Started, Paused, Stopped, Completed, Error, Released
    }
}
