/*
 * Paces speaker notices onto the RxBus tag POPULAR_SPEAKER_START. Callers enqueue notices into a
 * priority queue, and an RxJava interval polls one per tick, posting an empty SpeakerNotify when
 * nothing is queued. setCycleEnabled drops ticks without stopping the clock, and stop disposes the
 * interval and discards the queue. The queue methods are synchronized because ticks arrive on the
 * interval's scheduler thread while enqueue may come from other threads.
 */
package cn.ixvatra.chat.module.home.popular;

import cn.ixvatra.chat.bean.resp.popular.SpeakerNotify;
import cn.ixvatra.chat.utils.common.LogUtils;

import com.hwangjr.rxbus.RxBus;

import io.reactivex.Observable;

import java.util.PriorityQueue;
import java.util.concurrent.TimeUnit;

public class SpeakerNoticeTimer extends io.reactivex.observers.DisposableObserver {
    /**
     * Ordered by SpeakerNotify's natural ordering, so notices are polled in that order rather than
     * by arrival; null once stop has run.
     */
    private PriorityQueue<SpeakerNotify> speakerQueue;
    private io.reactivex.disposables.Disposable timerDisposable;
    private boolean enabled = true;

    public SpeakerNoticeTimer() {
        speakerQueue = new PriorityQueue<>();
    }

    @Override
    public void onNext(Object value) {
        emitSpeaker((Long) value);
    }

    public void start() {
        if (timerDisposable == null) {
            // Ticks every 4 s after a 5 s shift, so the first notice goes out about 9 s after
            // start and then every 4 s.
            timerDisposable = Observable.interval(4L, TimeUnit.SECONDS)
                    .delay(5L, TimeUnit.SECONDS)
                    .subscribeWith(this);
        }
    }

    public synchronized void stop() {
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
            timerDisposable = null;
        }

        if (speakerQueue != null) {
            speakerQueue.clear();
            // From here on, enqueue silently drops notices.
            speakerQueue = null;
        }
        LogUtils.logDebug("PopularSpeakerNotify", "onDestroy");
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }

    public synchronized void enqueue(SpeakerNotify speaker) {
        if (speakerQueue != null) {
            speakerQueue.add(speaker);
            LogUtils.logDebug("PopularSpeakerNotify", "add speaker " + speaker);
        }
    }

    public void setCycleEnabled(boolean enabled) {
        this.enabled = enabled;
        LogUtils.logDebug("PopularSpeakerNotify", "enable cycle " + enabled);
    }

    // Posts the next queued speaker, or an empty one when the queue is empty.
    public synchronized void emitSpeaker(Long index) {
        // Disabled ticks are discarded, not deferred: the queue keeps its items for the next
        // enabled tick.
        if (enabled) {
            if (speakerQueue != null && !speakerQueue.isEmpty()) {
                LogUtils.logDebug("PopularSpeakerNotify", "next speaker notify");
                SpeakerNotify speaker = speakerQueue.poll();
                if (speaker != null) {
                    RxBus.get().post("POPULAR_SPEAKER_START", speaker);

                } else {
                    LogUtils.logDebug("PopularSpeakerNotify", "next default speaker notify");
                    RxBus.get().post("POPULAR_SPEAKER_START", new SpeakerNotify(null));
                }

            } else {
                LogUtils.logDebug("PopularSpeakerNotify", "next default speaker notify");
                RxBus.get().post("POPULAR_SPEAKER_START", new SpeakerNotify(null));
            }

        } else {
            LogUtils.logDebug("PopularSpeakerNotify", "throw item");
        }
    }
}
