/*
 * Image view that can force its height to equal its width and can clip its drawing to rounded
 * corners. Both are set from XML attributes at construction. The corner clipping only runs when
 * the radius is non-zero, and only then are the rect and paints created. onLayout sizes the rect,
 * and draw uses it.
 */
package cn.ixvatra.chat.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import cn.ixvatra.chat.R;

public class SquareRImageView extends AppCompatImageView {

    private boolean heightFromWidth = false;
    private boolean circleMode = false;

    private int radius;

    private RectF rect;

    /**
     * Both paints exist only when radius is non-zero, and every use here checks that first.
     */
    private Paint xferPaint, maskPaint;

    public SquareRImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
        updatePaints();
    }

    public SquareRImageView(Context context) {
        this(context, null);
    }

    public SquareRImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void updatePaints() {
        // The guard matches initAttributes, which creates the paints only for a non-zero radius.
        if (radius != 0) {
            xferPaint.setAntiAlias(true);
            // SRC_IN keeps the content only where the rounded mask drawn before it is opaque.
            xferPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

            maskPaint.setAntiAlias(true);
        }
    }

    void initAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.loveshow_SquareRImageView);

        // Index 0 is the radius, 1 is the square flag and 2 is the circle flag; each is changed
        // only when set in XML.
        if (array.hasValue(0)) {
            radius = array.getDimensionPixelOffset(0, 0);
        }

        if (array.hasValue(2)) {
            this.circleMode = array.getBoolean(2, false);
        }

        if (array.hasValue(1)) {
            this.heightFromWidth = array.getBoolean(1, false);
        }

        array.recycle();

        if (radius != 0) {
            rect = new RectF();
            xferPaint = new Paint();
            maskPaint = new Paint();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the full size the parent offers, or 0 when the parent gives no limit.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        int useWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        // The height spec is the width again when heightFromWidth is set; otherwise it is the
        // measured height. Example: width 300 with the flag set gives a 300 by 300 view.
        widthMeasureSpec = heightFromWidth ? useWidth : MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);

        super.onMeasure(useWidth, widthMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (radius != 0) {
            final int w = getWidth();
            final int h = getHeight();
            // The rect covers the whole view and bounds both layers and the rounded mask.
            rect.set(0, 0, w, h);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (radius != 0) {
            // The first layer receives the rounded-rect mask, and the second layer, composited
            // with SRC_IN, receives the normal drawing.
            canvas.saveLayer(rect, maskPaint, Canvas.ALL_SAVE_FLAG);
            canvas.drawRoundRect(rect, radius, radius, maskPaint);
            canvas.saveLayer(rect, xferPaint, Canvas.ALL_SAVE_FLAG);
        }

        super.draw(canvas);

        if (radius != 0) {
            // Two restores match the two saveLayer calls and merge the clipped content back onto
            // the canvas.
            canvas.restore();
            canvas.restore();
        }
    }
}
