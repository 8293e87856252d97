/*
 * Runs a one-shot delay on an RxJava timer and calls onDelayedTaskFired(true) on the main thread
 * when it expires. The pending timer is disposed in onDestroy, so it cannot fire into a destroyed
 * fragment.
 */
package cn.ixvatra.chat.module.live.room;

import cn.ixvatra.chat.ui.base.AbsSuperFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public abstract class AbsBasePreFragment extends AbsSuperFragment {

    private Disposable disposable;

    @Override
    public void onDestroy() {
        cancelDelayedTask();
        super.onDestroy();
    }

    protected void scheduleDelayed(long delaySeconds) {
        // Each call replaces the stored Disposable, so cancelDelayedTask only reaches the most
        // recently started timer.
        disposable = Observable.timer(delaySeconds, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        onDelayedTaskFired(true);
                    }
                });
    }

    public abstract void onDelayedTaskFired(boolean status);

    protected void cancelDelayedTask() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }
}
