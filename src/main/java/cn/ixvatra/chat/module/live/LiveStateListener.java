/*
 * Listener contract with separate notifications for a live session starting and stopping.
 */
package cn.ixvatra.chat.module.live;

public interface LiveStateListener {
    void onLiveStarted();
    void onLiveStopped();
}
