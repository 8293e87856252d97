/*
 * Starting KeepAliveService records that instance in a static field and starts InnerService.
 * InnerService then hands the instance and itself to ForegroundHelper, which puts both into the
 * foreground and stops InnerService. The field must therefore be set before InnerService runs,
 * which is why onStartCommand assigns it before calling startService.
 */
package cn.ixvatra.chat.alive;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

/**
 * 保活服务
 * 启动一个InnerService，两者都进入前台，然后结束InnerService
 */
public class KeepAliveService extends Service {
    /**
     * Set only in onStartCommand and null until then, in which case ForegroundHelper returns
     * without promoting anything.
     */
    private static KeepAliveService instance;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("KeepAliveService", "onCreate=" + this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("KeepAliveService", "onDestroy=" + this);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        instance = this;
        startService(new Intent(this, InnerService.class));
        Log.d("KeepAliveService", "onStartCommand=" + this);
        // START_STICKY asks the system to recreate the service after it is killed, which runs this
        // sequence again.
        return START_STICKY;
    }

    public static class InnerService extends Service {
        @Nullable
        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }

        @Override
        public void onCreate() {
            super.onCreate();
            Log.d("KeepAliveService", "onCreate=" + this);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            Log.d("KeepAliveService", "onDestroy=" + this);
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            ForegroundHelper.getInstance().promoteToForeground(instance, this);
            return super.onStartCommand(intent, flags, startId);
        }
    }
}
