/*
 * Tracks every AbsSuperActivity added through addActivity in one static list, in the order they
 * were added, so other code can find the newest one, look one up by exact class, or finish groups
 * of them. Each add or remove also logs the whole list. The list is static, so the singleton's
 * methods and the static helpers all read and write the same data. The finish methods take entries
 * out of the list before finishing them, so a later removeActivity for the same object finds
 * nothing to remove.
 */
package cn.ixvatra.chat.manager;

import android.app.Activity;
import android.content.Context;

import cn.ixvatra.chat.ui.base.AbsSuperActivity;
import cn.ixvatra.chat.utils.common.LogUtils;

import java.util.Iterator;
import java.util.LinkedList;

public class CacheActivityManager {

    private static CacheActivityManager instance;
    /**
     * The oldest entry is at the head and the newest at the tail, which is why getTopActivity
     * reads getLast.
     */
    public static LinkedList<AbsSuperActivity> activityStack = new LinkedList<>();

    public static CacheActivityManager getInstance() {
        if (instance == null) {
            instance = new CacheActivityManager();
        }
        return instance;
    }

    public void addActivity(AbsSuperActivity activity) {
        pushActivity(activity);
        dumpStack();
    }

    public void removeActivity(AbsSuperActivity activity) {
        popActivity(activity);
        dumpStack();
    }

    private void dumpStack() {
        LogUtils.logInfoObject("CacheActivityManager", "************************");
        for (Activity activity : activityStack) {
            LogUtils.logInfoObject("CacheActivityManager", "Stack Activity: " + activity);
        }
        LogUtils.logInfoObject("CacheActivityManager", "************************");
    }

    /**
     * Returns null when the list is empty; otherwise returns the last activity added that has not
     * been removed.
     */
    public static Context getTopActivity() {
        AbsSuperActivity ac = null;
        if (!activityStack.isEmpty()) {
            ac = activityStack.getLast();
        }
        return ac;
    }

    @SuppressWarnings("unchecked")
    public static <T> T findActivity(Class<T> t) {
        T ac = null;
        for (AbsSuperActivity activity : activityStack) {
            Class clz = activity.getClass();
            // Matching is by exact runtime class, so a subclass of t is not found, and the oldest
            // match wins because the scan starts at the head.
            if (clz.equals(t)) {
                ac = (T) activity;
                break;
            }
        }
        return ac;
    }

    private void pushActivity(AbsSuperActivity activity) {
        activityStack.add(activity);
    }

    private void popActivity(AbsSuperActivity activity) {
        activityStack.remove(activity);
    }

    public static boolean hasActivity(Class<?> clz) {
        boolean hasActivity = false;
        for (AbsSuperActivity activity : activityStack) {
            if (activity.getClass().equals(clz)) {
                hasActivity = true;
                break;
            }
        }
        return hasActivity;
    }

    public static boolean isLiveActivityRunning() {
        boolean isLiveRunning = false;
        for (AbsSuperActivity activity : activityStack) {
            // Matching is by substring of the local class name, so any class whose name contains
            // either text counts as a live screen.
            String name = activity.getLocalClassName();
            if (name.contains("LivePlayActivity") || name.contains("LivePushActivity")) {
                isLiveRunning = true;
                break;
            }
        }
        return isLiveRunning;
    }

    public void finishOtherActivities(Class<?> clz, AbsSuperActivity excludeActivity) {
        Iterator<AbsSuperActivity> iterator = activityStack.iterator();
        while (iterator.hasNext()) {
            AbsSuperActivity activity = iterator.next();
            // Entries are removed through the iterator because removing from the list inside a
            // for-each loop would throw ConcurrentModificationException.
            if (activity.getClass().equals(clz) && !activity.equals(excludeActivity)) {
                iterator.remove();
                activity.finish();
            }
        }
    }

    public void finishAllActivities() {
        finishAllExcept(null);
    }

    /**
     * With a null excludeActivity, equals(null) is false for every entry, so every activity is
     * removed and finished; finishAllActivities relies on this.
     */
    public void finishAllExcept(AbsSuperActivity excludeActivity) {
        Iterator<AbsSuperActivity> iterator = activityStack.iterator();
        while (iterator.hasNext()) {
            AbsSuperActivity activity = iterator.next();
            if (!activity.equals(excludeActivity)) {
                iterator.remove();
                activity.finish();
            }
        }
    }
}
