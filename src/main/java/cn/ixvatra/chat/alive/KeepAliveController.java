package cn.ixvatra.chat.alive;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import cn.ixvatra.chat.api.AliveController;

/**
 * Keeps the app's process alive by running KeepAliveService in the foreground; a start can be
 * scheduled for later and cancelled.
 */
public class KeepAliveController implements AliveController {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context appContext;
    private final Runnable delayedStart = new Runnable() {
        @Override
        public void run() {
            if (appContext != null) {
                startWith(appContext);
            }
        }
    };

    @Override
    public void startWith(Context context) {
        appContext = context.getApplicationContext();
        context.startService(new Intent(context, KeepAliveService.class));
    }

    @Override
    public void stopWith(Context context) {
        handler.removeCallbacks(delayedStart);
        context.stopService(new Intent(context, KeepAliveService.class));
    }

    /**
     * Starts the service once the main thread is free, in the context of the last start. The
     * callers pass the signed-in user's uid (Home after login).
     */
    @Override
    public void startDelay(long delayTime) {
        handler.removeCallbacks(delayedStart);
        handler.post(delayedStart);
    }

    /** Drops a pending start and stops the service (the user logs out). */
    @Override
    public void cancelDelay(long delayTime) {
        handler.removeCallbacks(delayedStart);
        if (appContext != null) {
            stopWith(appContext);
        }
    }
}
