/*
 * Scrolls its text vertically once, through the view's own Scroller. After the first layout, it
 * measures its height and starts a linear 5-second scroll that carries the text in from below and
 * out past the top.
 */
package cn.ixvatra.chat.ui.widgets;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;
import android.widget.TextView;

public class SpeakerTextView extends TextView implements ViewTreeObserver.OnGlobalLayoutListener {

    private Scroller scroller;
    private int textHeight;


    public SpeakerTextView(Context context) {
        this(context, null);
    }

    public SpeakerTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpeakerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        scroller = new Scroller(context, new LinearInterpolator());
        setScroller(scroller);
        // The listener waits for the first layout so that the measured height is known.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        ViewTreeObserver viewTreeObserver = getViewTreeObserver();
        // removeOnGlobalLayoutListener exists from API 16; older releases only have the deprecated
        // name. Removing the listener makes the scroll start only once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            viewTreeObserver.removeOnGlobalLayoutListener(this);
        } else {
            viewTreeObserver.removeGlobalOnLayoutListener(this);
        }

        textHeight = this.getMeasuredHeight();
        // Example: a height of 40 scrolls scrollY from -40 to +40, so the text starts one full
        // height below the view and ends one full height above it.
        scroller.startScroll(0, -textHeight, 0, textHeight * 2, 5000);
    }
}
