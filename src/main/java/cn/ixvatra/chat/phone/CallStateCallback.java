/*
 * Receives the start and end of a phone call from PhoneStateMonitor.
 */
package cn.ixvatra.chat.phone;

public interface CallStateCallback {
    void onCallIncoming();

    void onCallEnded();
}
