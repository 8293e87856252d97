/*
 * Turns telephony call-state changes into a single onCallIncoming when ringing starts and a single
 * onCallEnded on the following return to idle. The inCall flag suppresses repeated reports of the
 * same state. Off-hook changes are only logged. An outgoing call never rings, so it raises neither
 * callback. The listener is used without a null check, so it must be set before a ringing state
 * arrives.
 */
package cn.ixvatra.chat.phone;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

public class PhoneStateMonitor extends PhoneStateListener {
    private CallStateCallback  listener  ;
    private boolean  inCall = false ;
    public void setListener(CallStateCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:
                Log.i("TestPhoneState", "挂断电话");
                // An idle report with no ring before it does nothing.
                if(inCall){
                    inCall = false ;
                    listener.onCallEnded();
                }
                break;
            case TelephonyManager.CALL_STATE_RINGING:
                Log.i("TestPhoneState", "响铃:来电号码" + incomingNumber);
                // Further ringing reports during the same call are ignored.
                if(!inCall){
                    inCall = true ;
                    listener.onCallIncoming();
                }
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                Log.i("TestPhoneState", "接听");
                break;
        }
    }
}
