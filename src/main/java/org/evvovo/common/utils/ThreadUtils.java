/*
 * Hands runnables to RxJava's Android main-thread scheduler, either at once or after a delay. Each
 * returns a Disposable that cancels the task if it has not run yet.
 */
package org.evvovo.common.utils;

import java.util.concurrent.TimeUnit;

/**
 * 线程工具类
 */
public class ThreadUtils
{
    /**
     * 将任务切换到主线程执行
     *
     * @param runnable 线程的执行体
     */
    public static io.reactivex.disposables.Disposable postTask(Runnable runnable)
    {
        return io.reactivex.android.schedulers.AndroidSchedulers.mainThread().scheduleDirect(runnable);
    }

    /**
     * 将任务切换到主线程执行
     *
     * @param runnable 线程的执行体
     * @param delayed 延迟的毫秒数
     */
    public static io.reactivex.disposables.Disposable postDelayedTask(Runnable runnable, long delayed)
    {
        // delayed is in milliseconds; for example, 500 runs the task about half a second later on
        // the main thread.
        return io.reactivex.android.schedulers.AndroidSchedulers.mainThread().scheduleDirect(runnable, delayed, TimeUnit.MILLISECONDS);
    }

}
