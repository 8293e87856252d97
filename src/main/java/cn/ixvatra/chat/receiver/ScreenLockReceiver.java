/*
 * Forwards two screen broadcasts to one optional listener: screen-off goes to onScreenOff and
 * user-present (unlock) goes to onUserPresent, while any other action is ignored.
 */
package cn.ixvatra.chat.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ScreenLockReceiver extends BroadcastReceiver {

    /**
     * Null until setListener is called, and while it is null, matching broadcasts are received but
     * dropped.
     */
    private ScreenListener listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            //监听锁屏
            if (listener != null) listener.onScreenOff();
        } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
            //监听解锁
            if (listener != null) listener.onUserPresent();
        }
    }

    public interface ScreenListener
    {
        void onScreenOff();
        void onUserPresent();
    }

    public void setListener(ScreenListener listener) {
        this.listener = listener;
    }
}
