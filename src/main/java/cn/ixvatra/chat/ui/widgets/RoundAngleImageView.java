/*
 * Draws an ImageView with rounded corners. The view is rendered into an offscreen ARGB bitmap,
 * every pixel outside a rounded rectangle the size of the view is erased, and the bitmap is then
 * drawn onto the real canvas, leaving the corners transparent.
 */
package cn.ixvatra.chat.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.ixvatra.chat.R;

public class RoundAngleImageView extends ImageView {
    /**
     * Corner radii in pixels; the defaults of 13 are scaled by density only when no attributes are
     * given, so a view inflated from XML without the attribute uses 13 raw pixels.
     */
    private int cornerRadiusX = 13; //左上、左下、右上、右下角的x弧度
    private int cornerRadiusY = 13; //左上、左下、右上、右下角的y弧度

    public RoundAngleImageView(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundAngleImageView);
            // Attribute index 1 supplies the x radius and index 0 the y radius.
            cornerRadiusX = typedArray.getDimensionPixelSize(1, cornerRadiusX);
            cornerRadiusY = typedArray.getDimensionPixelSize(0, cornerRadiusY);
            typedArray.recycle();
        } else {
            float density = context.getResources().getDisplayMetrics().density;
            cornerRadiusX *= density;
            cornerRadiusY *= density;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // A new bitmap is created and recycled on every draw; Bitmap.createBitmap throws for a
        // zero width or height, so the view needs a non-empty size before it draws.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas2 = new Canvas(bitmap);
        if (bitmap.isRecycled()) {
            bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            canvas2 = new Canvas(bitmap);
        }
        super.draw(canvas2);

        clipRoundCorners(canvas2);

        Paint paint = new Paint();
        paint.setXfermode(null);
        canvas.drawBitmap(bitmap, 0, 0, paint);

        bitmap.recycle();
    }

    private void clipRoundCorners(Canvas canvas) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // CLEAR mode sets every pixel the path covers to fully transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), cornerRadiusX, cornerRadiusY, Path.Direction.CW);
        // 可以换成FillType其它的3个枚举值，对应不同的裁剪效果
        // 这个是对裁剪内容面积的策略
        path.setFillType(Path.FillType.INVERSE_WINDING);
        // INVERSE_WINDING fills everything outside the rounded rectangle, so only the corner areas
        // beyond the arcs are cleared; with 13 px radii each cleared area lies inside a 13 by 13
        // corner square.
        canvas.drawPath(path, paint);
    }
}
