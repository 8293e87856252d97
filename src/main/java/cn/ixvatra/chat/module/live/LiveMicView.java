/*
 * View contract for mic control: toggling whether the mic is enabled, plus notifications when it
 * opens or closes.
 */
package cn.ixvatra.chat.module.live;

public interface LiveMicView {
    void setMicEnabled(boolean enabled);
    void onMicOpened();
    void onMicClosed();
}
