/*
 * A RecyclerView subclass that only forwards the three standard view constructors and adds no
 * behavior of its own, so it acts as a plain RecyclerView.
 */
package cn.ixvatra.chat.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class VideoThumbRecycleView extends RecyclerView {
    public VideoThumbRecycleView(Context context) {
        super(context);
    }

    public VideoThumbRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoThumbRecycleView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
