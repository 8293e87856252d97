/*
 * RelativeLayout with no added behaviour; all constructors chain to the three-argument one.
 */
package cn.ixvatra.chat.module.home.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class LiveCustomView extends RelativeLayout {
    /**
     * Passes a null attribute set and a zero default style attribute down the chain.
     */
    public LiveCustomView(Context context) {
        this(context, null);
    }

    public LiveCustomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveCustomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
