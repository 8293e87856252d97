/*
 * Keeps one count for the whole process of activities between onStart and onStop. The count is
 * only right if this callback is registered before the first activity starts.
 */
package cn.ixvatra.chat.main;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Counts the started activities: with none, the app runs in the background (daemon), which the
 * online heartbeat reports.
 */
public class AppLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    private static int startedCount;

    public static boolean isDaemon() {
        // Uses <= rather than ==, so a count that has gone below zero still reads as background.
        return startedCount <= 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
