/*
 * FrameLayout that ignores its height spec and measures with its width spec in both directions.
 */
package cn.ixvatra.chat.widgets;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CameraFilmFrame extends FrameLayout {

    public CameraFilmFrame(@NonNull Context context) {
        // The shorter constructors chain to the three-argument one with null attributes and zero
        // default style.
        this(context,null);

    }

    public CameraFilmFrame(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CameraFilmFrame(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Reusing widthMeasureSpec for the height makes the frame square when the width is exact:
        // an exact 720 width spec gives 720 by 720.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

}
