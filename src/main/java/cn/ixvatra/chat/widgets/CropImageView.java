/*
 * ImageView whose measurement derives a width from the height spec at a 9:16 ratio.
 */
package cn.ixvatra.chat.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class CropImageView extends AppCompatImageView {
    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float wSize = MeasureSpec.getSize(heightMeasureSpec);
        // Width is nine sixteenths of the height size, truncated: a height of 1600 gives 900, and
        // a height of 1000 gives 562.
        int width = (int) (9f / 16 * wSize);
        int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        setMeasuredDimension(widthSpec, heightMeasureSpec);
    }
}
