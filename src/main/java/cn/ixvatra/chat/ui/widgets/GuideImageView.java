/*
 * Draws a dim overlay with a clear circle near the bottom-right and a hint bitmap above it, in
 * place of any image content. Each onDraw allocates a new ARGB_8888 buffer the size of the view,
 * fills it with the dim color, cuts the circle with a DST_OUT paint and copies the buffer to the
 * screen before drawing the hint bitmap. super.onDraw is not called, so the ImageView's own
 * drawable is never drawn. The column math matches the fourth step of GuideFrameLayout.
 */
package cn.ixvatra.chat.ui.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import cn.ixvatra.chat.R;

public class GuideImageView extends ImageView {

    private Paint paint;
    private Bitmap buffer;
    private Bitmap guideBitmap;
    private Canvas bufferCanvas;
    private int radius;
    private int itemWidth;
    private int padding;

    public GuideImageView(Context context) {
        this(context, null);
    }

    public GuideImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuideImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDrawing();
    }

    private void initDrawing() {
        padding = getResources().getDimensionPixelOffset(R.dimen.px_20);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Column width comes from the display width, not the view width: (1080 - 40) / 4 = 260 for
        // a 1080 px display with 20 px padding.
        itemWidth = (metrics.widthPixels - padding * 2) / 4;
        paint = new Paint();
        paint.setStrokeWidth(5);
        paint.setAntiAlias(true);
        radius = getResources().getDimensionPixelOffset(R.dimen.px_60);
        // The hint bitmap is decoded once here and reused on every draw.
        guideBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_home_guide_image);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A fresh buffer and canvas are created on every draw, sized to the view at that moment.
        buffer = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        bufferCanvas = new Canvas(buffer);
        bufferCanvas.drawColor(ContextCompat.getColor(getContext(),R.color.color_601D1C21));

        canvas.drawColor(Color.TRANSPARENT);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // Centers the hole on the last of four columns and makes it touch the bottom edge: a 1080
        // px wide view with 260 px columns and 20 px padding puts x at 930.
        bufferCanvas.drawCircle(getWidth() - itemWidth / 2 - padding, getHeight() - radius, radius, paint);
        canvas.drawBitmap(buffer, 0, 0, null);
        // The hint bitmap starts one column width from the left and has its bottom aligned with
        // the view's bottom.
        canvas.drawBitmap(guideBitmap,itemWidth, getHeight() - guideBitmap.getHeight(),null);
    }
}
