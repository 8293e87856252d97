/*
 * Animates a two-slot ticker in which two stacked HourFrameLayer views take turns. On each change,
 * the shown layer slides up out of place while the other slides up into place carrying the new
 * item. The frame listens on RxBus only while attached, and each "POPULAR_HOUR_LIST_START" event
 * picks an item from hourList by index and passes it to slideToHour. setHourList stores the list
 * and preloads its first item into the second layer.
 */
package cn.ixvatra.chat.module.home.widgets;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.module.home.popular.bean.HourTopItem;
import cn.ixvatra.chat.module.home.popular.widgets.HourFrameLayer;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import java.util.LinkedList;

/**
 * 热门榜单的小时榜的切换
 */

public class HourFrame extends FrameLayout {

    private HourFrameLayer[] layers = new HourFrameLayer[2];

    /**
     * Counts slides, and currentIndex % 2 is the layer now shown. Starting at 1 means the first
     * slide moves layers[1] out and brings layers[0] in.
     */
    private int currentIndex = 1;

    /**
     * Read in a field initializer, which runs after the FrameLayout constructor, so resources are
     * already available.
     */
    private int slideDistance = getResources().getDimensionPixelOffset(R.dimen.px_124);

    private AnimatorSet animatorSet;

    private LinkedList<HourTopItem> hourList;

    public HourFrame(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HourFrame(Context context) {
        this(context, null);
    }

    public HourFrame(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onAttachedToWindow() {
        RxBus.get().register(this);
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        animatorSet = null;
        RxBus.get().unregister(this);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        layers[0] = (HourFrameLayer) findViewById(R.id.home_popular_hour_now);
        layers[1] = (HourFrameLayer) findViewById(R.id.home_popular_hour_next);
    }

    public void slideToHour(HourTopItem item) {

        HourFrameLayer nowFrameLayout = layers[currentIndex % 2];
        // Pre-increment makes the incoming layer the current one for the next call. For example,
        // after the first slide currentIndex is 2 (layers[0] shown), so the second slide moves
        // layers[0] out and, at 3, brings layers[1] in.
        HourFrameLayer nextFrameLayout = layers[++currentIndex % 2];

        nextFrameLayout.setHourItem(item);

        ObjectAnimator nowTranslateY = ObjectAnimator.ofPropertyValuesHolder(nowFrameLayout,
                PropertyValuesHolder.ofFloat("translationY", 0, -slideDistance));

        ObjectAnimator nextTranslateY = ObjectAnimator.ofPropertyValuesHolder(nextFrameLayout,
                PropertyValuesHolder.ofFloat("translationY", slideDistance, 0));

        // Cancelling the running set before starting a new one stops two animations from driving
        // the same translationY at once.
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        animatorSet = new AnimatorSet();
        animatorSet.setDuration(1000);
        animatorSet.playTogether(nowTranslateY, nextTranslateY);
        animatorSet.start();
    }

    @Subscribe(tags = @Tag("POPULAR_HOUR_LIST_START"))
    public void onHourStart(Long index) {
        if (hourList == null || hourList.isEmpty()) {
            return;
        }
        // The event index wraps around the list: index 5 with 3 items shows item 2.
        slideToHour(hourList.get(index.intValue() % hourList.size()));
    }

    public void setHourList(LinkedList<HourTopItem> hourList) {
        this.hourList = hourList;
        updateNextHour(hourList);
    }

    public void updateNextHour(LinkedList<HourTopItem> hourList) {
        // layers[1] is null until onFinishInflate has run, so an early setHourList only stores the
        // list.
        if (hourList == null || hourList.isEmpty() || layers[1] == null) {
            return;
        }

        layers[1].setHourItem(hourList.getFirst());
    }
}
