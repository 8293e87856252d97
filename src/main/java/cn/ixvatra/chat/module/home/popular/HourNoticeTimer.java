/*
 * Drives the hourly-top rotation. start subscribes this observer to an RxJava interval, and each
 * tick posts an increasing index on the RxBus tag POPULAR_HOUR_LIST_START. setCycleEnabled gates
 * the posting without stopping the clock.
 */
package cn.ixvatra.chat.module.home.popular;

import cn.ixvatra.chat.utils.common.LogUtils;

import com.hwangjr.rxbus.RxBus;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class HourNoticeTimer extends io.reactivex.observers.DisposableObserver {
    /**
     * Starts at 1 and advances only on posted ticks, so dropped ticks leave no gaps in the
     * sequence.
     */
    private long hourIndex = 1;
    private io.reactivex.disposables.Disposable timerDisposable;
    private boolean enabled = true;

    @Override
    public void onNext(Object value) {
        emitHourItem((Long) value);
    }

    public void start() {
        if (timerDisposable == null) {
            // Ticks come every 3 s, shifted by 4 s, so the first arrives about 7 s after start,
            // then at 10 s, 13 s and so on; the null check makes repeat calls no-ops while
            // subscribed.
            timerDisposable = Observable.interval(3L, TimeUnit.SECONDS)
                    .delay(4L, TimeUnit.SECONDS)
                    .subscribeWith(this);
        }
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }

    public void stop() {
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
        LogUtils.logDebug("PopularNotice", "onDestroy");
    }

    public void setCycleEnabled(boolean enabled) {
        this.enabled = enabled;
        LogUtils.logDebug("PopularNotice", "enable cycle " + enabled);
    }

    public void emitHourItem(Long time) {
        if (enabled) {
            LogUtils.logDebug("PopularNotice", "next hour item " + hourIndex);
            RxBus.get().post("POPULAR_HOUR_LIST_START", hourIndex++);

        } else {
            LogUtils.logDebug("PopularNotice", "throw item");
        }
    }
}
