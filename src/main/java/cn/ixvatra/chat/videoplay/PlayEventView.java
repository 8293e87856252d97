/*
 * Callbacks for play-event send results and page show or hide.
 */
package cn.ixvatra.chat.videoplay;

public interface PlayEventView {

    void onEventSent(int flag);

    void onEventError(int flag, String msg);

    void onShowEvent();

    void onHideEvent();

}
