/*
 * Puts one service into the foreground with a bare Notification. On SDK 18 and up it also briefly
 * puts a second service into the foreground and then stops that one; the lazily created singleton
 * holds no other state.
 */
package cn.ixvatra.chat.alive;

import android.app.Notification;
import android.app.Service;
import android.os.Build;

public class ForegroundHelper {
    private static ForegroundHelper instance;

    public static ForegroundHelper getInstance() {
        if (instance == null) {
            instance = new ForegroundHelper();
        }
        return instance;
    }

    public void promoteToForeground(Service son, Service dad) {
        // A null son returns before anything starts, so dad is then left untouched.
        if (son == null) {
            return;
        }

        if (Build.VERSION.SDK_INT < 18) {
            son.startForeground(-1, new Notification());
        } else {
            son.startForeground(-1, new Notification());
            if (dad != null) {
                dad.startForeground(-1, new Notification());
                dad.stopSelf();
            }
        }
    }
}
