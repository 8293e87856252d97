/*
 * Cycles the view's text through three string resources while it is attached to a window.
 * Attaching starts an RxJava interval whose ticks arrive on the main thread and are mapped to a
 * resource by tick count modulo 3. Detaching disposes that subscription. The disposable field is
 * the shared state: startTimer does nothing while it holds a subscription, so a second attach does
 * not stack a second timer.
 */
package cn.ixvatra.chat.module.live.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import cn.ixvatra.chat.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import org.evvovo.common.base.BaseObserver;

public class LineTextView extends AppCompatTextView {

    private int[] lineTexts = new int[]{R.string.line_text_one, R.string.line_text_two, R.string.line_text_three};
    private Disposable disposable;

    public LineTextView(Context context) {
        super(context);
    }

    public LineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startTimer();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelTimer();
    }

    private void cancelTimer() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            // Clearing the field lets the next attach build a fresh timer.
            disposable = null;
        }
    }

    private void startTimer() {
        if (disposable == null) {
            // The interval emits 0 after its first 300 ms period, and delay adds another 300 ms.
            // The first text therefore shows about 600 ms after attach, then changes every 300 ms.
            disposable = Observable.interval(300L, TimeUnit.MILLISECONDS)
                    .delay(300L, TimeUnit.MILLISECONDS)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new BaseObserver() {
                        @Override
                        public void onNext(Object value) {
                            showLine((Long) value);
                        }

                        public void showLine(Long value) {
                            // Tick 0 gives the first string, 1 the second, 2 the third, and tick 4
                            // gives index 1 again, so the three lines loop.
                            int index = value.intValue() % 3;
                            setText(lineTexts[index]);
                        }
                    });
        }
    }
}
