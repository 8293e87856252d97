/*
 * Callback interface with one no-argument method for live-event notification.
 */
package cn.ixvatra.chat.module.live;

public interface LiveEventListener {
    void onLiveEvent();
}
