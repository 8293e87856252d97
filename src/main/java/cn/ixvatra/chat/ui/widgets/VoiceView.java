/*
 * Shows a round avatar with a ripple around it that pulses while a stream is loud enough.
 * bindStream loads the avatar and keeps the player. Making the view VISIBLE starts a 700 ms
 * interval on the main thread that reads the player's volume and starts or stops the ripple. Any
 * other visibility, or detaching, disposes the interval and stops the ripple.
 */
package cn.ixvatra.chat.ui.widgets;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.utils.common.LogUtils;
import cn.ixvatra.chat.utils.image.ImageLoader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import org.evvovo.common.base.BaseObserver;
import org.evvovo.live.stream.view.StreamPlayer;

public class VoiceView extends FrameLayout {
    /**
     * Read by each tick, so ticks that arrive after the view is hidden do nothing.
     */
    private boolean visibleState = false;
    private final float threshold = 0.2f;
    private Disposable timerSubscription;
    private StreamPlayer streamSource;
    private ImageView circleImageView;
    private RippleView rippleView;
    private Context context;

    public VoiceView(@NonNull Context context) {
        this(context, null);
    }

    public VoiceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }

    private void initView() {
        // Inflates the layout with this view as its parent, so both children exist before the
        // constructor returns.
        LayoutInflater.from(context).inflate(R.layout.voice_view_layout, this);
        circleImageView = findViewById(R.id.circle_img_id);
        rippleView = findViewById(R.id.ripple_view);
        // Lets children such as the ripple draw past their own bounds.
        setClipChildren(false);
    }

    public void bindStream(String url, StreamPlayer source) {
        // Only the reference is kept and each tick reads it, so binding works whether it happens
        // before or after the view is shown.
        streamSource = source;
        ImageLoader.getInstance().displayWithHolder(circleImageView, url, R.drawable.icon_default_avatar);
    }

    @Override
    public void setVisibility(int visibility) {

        super.setVisibility(visibility);
        visibleState = visibility == VISIBLE;

        circleImageView.setVisibility(visibility);
        rippleView.setVisibility(visibility);

        // INVISIBLE and GONE both cancel polling, not only GONE.
        toggleTimer(visibility == VISIBLE);

    }

    // polls the stream volume periodically and starts or stops the ripple accordingly
    private void toggleTimer(boolean avail) {
        if (avail) {
            // Guards against a second interval when VISIBLE is set again.
            if (timerSubscription == null) {
                // First tick comes after 700 ms, then every 700 ms; ticks are moved to the main
                // thread because the ripple view is touched.
                timerSubscription =
                        Observable.interval(700L, 700L, TimeUnit.MILLISECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeWith(new BaseObserver() {
                                    @Override
                                    public void onNext(Object tick) {
                                        updateVolume((Long) tick);
                                    }

                                    public void updateVolume(Long tick) {
                                        if (visibleState && streamSource != null && rippleView != null) {
                                            float curVolume = streamSource.getVolume();
                                            LogUtils.logInfo("VoiceView", "stream voice: " + curVolume);
                                            // Strictly greater: a volume of 0.35 starts the
                                            // ripple, while 0.2 or 0.1 stops it.
                                            if (curVolume > threshold) {
                                                rippleView.start();
                                            } else {
                                                rippleView.stop();
                                            }
                                        }
                                    }
                                });
            }
        } else {
            cancelTimer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelTimer();
    }

    private void cancelTimer() {
        if (timerSubscription != null && !timerSubscription.isDisposed()) {
            // Cleared after disposing so the next VISIBLE builds a new interval.
            timerSubscription.dispose();
            timerSubscription = null;
        }
        if (rippleView != null) {
            // Stops the ripple even when no interval was running.
            rippleView.stop();
        }
    }
}
