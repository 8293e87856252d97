/*
 * Callbacks a live room raises when a delayed task fires or when the room closes.
 */
package cn.ixvatra.chat.module.live.room;

public interface LiveRoomListener {
    void onDelayedTaskFired(boolean close);

    void onRoomClosed();
}
