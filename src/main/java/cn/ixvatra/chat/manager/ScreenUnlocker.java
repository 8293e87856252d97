/*
 * Wakes the screen with a dim wake lock and disables the keyguard, both obtained through the
 * application context.
 */
package cn.ixvatra.chat.manager;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.PowerManager;

import cn.ixvatra.chat.main.MainApplication;

public class ScreenUnlocker {

    public static void unlockScreen() {
        // 获取电源管理器对象
        PowerManager pm = (PowerManager) MainApplication.getContext().getSystemService(Context.POWER_SERVICE);
        // 后面的参数|表示同时传入两个值，最后的是LogCat里用的Tag
        final PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP
                | PowerManager.SCREEN_DIM_WAKE_LOCK, "bright");
        // 点亮屏幕
        wakeLock.acquire();
        // 得到键盘锁管理器对象
        KeyguardManager km = (KeyguardManager) MainApplication.getContext().getSystemService(Context.KEYGUARD_SERVICE);
        KeyguardManager.KeyguardLock kl = km.newKeyguardLock("unLock");
        // 解锁
        kl.disableKeyguard();
        // The lock can be released at once because ACQUIRE_CAUSES_WAKEUP already turned the screen
        // on at acquire; after that the normal screen timeout applies.
        wakeLock.release();
    }
}
