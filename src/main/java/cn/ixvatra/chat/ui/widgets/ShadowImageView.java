/*
 * Image view that fills its whole canvas with one colour after the image is drawn, giving a tint
 * over the picture.
 */
package cn.ixvatra.chat.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.ixvatra.chat.R;

public class ShadowImageView extends ImageView {

    /**
     * 0 is fully transparent, so the default draws no tint.
     */
    private int shadowColor;

    public ShadowImageView(Context context) {
        this(context, null);
    }

    public ShadowImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(attrs);
    }

    protected void loadAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ShadowImageView);
        shadowColor = typedArray.getColor(0, 0);
        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // drawColor blends over the drawn image, so a translucent colour darkens or tints it, and
        // an opaque one hides it.
        canvas.drawColor(shadowColor);
    }

    public void setShadowColor(int color) {
        // Does not call invalidate; the new colour appears on the next redraw.
        shadowColor = color;
    }

    public void updateShadow(int color, boolean shadowUpdate) {
        // Passing false resets the colour to 0, which removes the tint; invalidate makes the
        // change show at once.
        this.shadowColor = shadowUpdate ? color : 0;
        invalidate();
    }
}
