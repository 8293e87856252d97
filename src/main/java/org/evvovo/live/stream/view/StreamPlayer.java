package org.evvovo.live.stream.view;

import android.view.TextureView;

import org.evvovo.common.base.Releasable;

/**
 * One call's streams: the room, the stream this side publishes, the stream it plays from the other
 * side, the views they show in, and the listener of their quality. The room screens name some of
 * these steps in their own words; those names are joined to the player's below.
 */
public interface StreamPlayer extends Releasable {

    void bindListener(QualityListener listener);

    /** The user the room is logged in as. */
    void joinChannel(long uid, String userName);

    void setMode(int role);

    /** Arms the no-frame watchdogs with this many frameless quality reports. */
    void setRole(int role);

    /** The room to log in to. */
    void setRoomId(String roomId);

    /** The stream this side publishes; setting it logs in to the room, then publishing starts. */
    void setChannelId(String streamId);

    /** The stream played from the other side once the room is logged in. */
    void setStreamId(String streamId);

    /** The view of this side's camera preview. */
    void setPreviewView(TextureView view);

    /** The view the played stream shows in. */
    void setPlayView(TextureView view);

    /** True starts the camera preview in the preview view, false stops it. */
    void setMuted(boolean enabled);

    /** Publishes and plays again (after a phone call). */
    void start();

    /** Stops publishing and playing (during a phone call). */
    void stop();

    /** The sound level of the played stream. */
    float getVolume();

    /** PushRoomFragment: its own camera goes to the big view. */
    default void attachView(TextureView view) {
        setPreviewView(view);
    }

    /** PushRoomFragment: the caller's stream plays in the small view. */
    default void bindView(TextureView view) {
        setPlayView(view);
    }

    /**
     * PlayRoomFragment: its local (big) view shows the stream played from the callee; the small
     * window, which it hides when the caller turns the camera off (and tells the callee to hide
     * too), shows the caller's own camera. So "remote" there is the view of what is sent.
     */
    default void setLocalView(TextureView view) {
        setPlayView(view);
    }

    default void setRemoteView(TextureView view) {
        setPreviewView(view);
    }

    /** PlayRoomFragment enters the room with its camera preview on. */
    default void setPlayMode(boolean enabled) {
        setMuted(enabled);
    }

    default void setUser(long uid, String userName) {
        joinChannel(uid, userName);
    }

    /** PlayRoomFragment: the stream to pull, after its own stream was set (and the login began). */
    default void startPull(String streamId) {
        setStreamId(streamId);
    }
}
