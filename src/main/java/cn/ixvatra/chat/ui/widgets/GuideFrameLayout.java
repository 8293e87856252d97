/*
 * Shows a step-by-step guide overlay: it dims the screen, cuts a clear circle over a target and
 * moves a hint image beside it. Each tap advances the step from 0 to 3, and the next tap removes
 * the overlay from its parent and posts an event on RxBus. Drawing goes through an offscreen
 * bitmap as large as the display plus 200 rows, which is cleared, filled with the dim color and
 * given a clear circle with a DST_OUT paint before being copied to the view. The step methods set
 * the circle's center and radius and the image's translation, then showStep invalidates to redraw.
 * onMeasure and onLayout update screenHeight so the steps anchored to the bottom follow the real
 * height.
 */
package cn.ixvatra.chat.ui.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.utils.image.ImageLoader;

import com.hwangjr.rxbus.RxBus;

import org.evvovo.common.utils.ViewUtils;

public class GuideFrameLayout extends FrameLayout implements View.OnClickListener {

    /**
     * Offscreen layer that holds the dim color and the clear circle; canvas draws into it.
     */
    private Bitmap bitmap;
    private Canvas canvas;
    private Paint paint;
    private ImageView guideImage;

    /**
     * Current step, starting at 0 and raised by one on each tap.
     */
    private int step = 0;
    private int centerX;
    private int centerY;
    private int radius;

    private int screenWidth;
    /**
     * Starts as the display height and is then replaced by the measured or laid-out height.
     */
    private int screenHeight;
    private int itemWidth;
    private int itemPadding;
    /**
     * Height from the previous measure pass, used to spot small height changes.
     */
    private int lastHeight;

    public GuideFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        initPaint();
    }

    public GuideFrameLayout(Context context) {
        this(context, null);
    }

    public GuideFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        guideImage = (ImageView) findViewById(R.id.home_guide_iv_image);
        // The whole overlay is the click target, so a tap anywhere advances the guide.
        setOnClickListener(this);

        // The first step is shown before any layout, and it does not depend on screenHeight.
        showStep(0);
    }

    private void initPaint() {
        itemPadding = getResources().getDimensionPixelOffset(R.dimen.px_20);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Width of one of four columns after padding on both sides: a 1080 px display with 20 px
        // padding gives (1080 - 40) / 4 = 260.
        itemWidth = (metrics.widthPixels - itemPadding * 2) / 4;
        paint = new Paint();
        paint.setStrokeWidth(5);
        paint.setAntiAlias(true);
        // DST_OUT removes the layer's alpha wherever the paint draws, so the circle becomes a
        // clear hole.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // The extra 200 rows leave room for a laid-out height somewhat taller than the display
        // height.
        bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels + 200, Bitmap.Config.ARGB_4444);
        canvas = new Canvas(bitmap);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measureHeight = MeasureSpec.getSize(heightMeasureSpec);

        // Only a change from 1 to 199 px redraws the current step with the new height: going from
        // 1920 to 1800 px gives 120 and redraws at 1800, while larger jumps are only recorded.
        int abs = Math.abs(measureHeight - lastHeight);
        if (abs > 0 && abs < 200) {
            screenHeight = measureHeight;
            showStep(step);
        }
        lastHeight = measureHeight;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Keeps screenHeight equal to the laid-out height without redrawing; the next step shown
        // uses it.
        screenHeight = b - t;
    }

    @Override
    protected void onDraw(Canvas canvasMain) {
        // Clearing first removes the previous step's circle before the dim color is filled in
        // again.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        canvas.drawColor(ContextCompat.getColor(getContext(), R.color.color_601D1C21));
        canvasMain.drawColor(Color.TRANSPARENT);
        canvas.drawCircle(centerX, centerY, radius, paint);
        // The layer is copied from the top-left corner, so rows beyond the view's height are not
        // shown.
        canvasMain.drawBitmap(bitmap, 0, 0, null);
    }

    public void setCenter(int x, int y) {
        centerX = x;
        centerY = y;
    }

    public void setRadius(int radius) {
        this.radius = radius;

    }

    /**
     * Steps 0 to 3 are drawn; any other value ends the guide and returns without invalidating.
     */
    public void showStep(int step) {
        switch (step) {
            case 0: {
                showFirstStep();
                break;
            }
            case 1: {
                showSecondStep();
                break;
            }
            case 2: {
                showThirdStep();
                break;
            }
            case 3: {
                showFourthStep();
                break;
            }
            default: {
                finishGuide();
                return;
            }
        }
        invalidate();
    }


    private void showFirstStep() {
        int width = getResources().getDimensionPixelOffset(R.dimen.px_77);
        int height = getResources().getDimensionPixelOffset(R.dimen.px_444);
        setCenter(width, height);
        setRadius(getResources().getDimensionPixelOffset(R.dimen.px_45));
        ViewUtils.show(guideImage);
        // The hint image's top is moved down to the circle's center height.
        guideImage.setTranslationY(height);
        ImageLoader.getInstance().displayResource(guideImage, R.drawable.icon_home_guide_photo);
    }

    private void showSecondStep() {
        int offset = getResources().getDimensionPixelOffset(R.dimen.px_94);
        int centerXMain = screenWidth - offset;
        int centerYMain = getResources().getDimensionPixelOffset(R.dimen.px_507);
        int radius = getResources().getDimensionPixelOffset(R.dimen.px_60);
        setRadius(radius);
        // The center sits at twice the px_507 offset plus the radius: an offset of 500 px and a
        // radius of 60 px give y = 1060.
        setCenter(centerXMain, centerYMain * 2 + radius);
        int transX = getResources().getDimensionPixelOffset(R.dimen.px_270);
        guideImage.setTranslationX(transX);
        int transY = getResources().getDimensionPixelOffset(R.dimen.px_780);
        guideImage.setTranslationY(transY);
        ImageLoader.getInstance().displayResource(guideImage, R.drawable.icon_home_guide_video);
    }

    private void showThirdStep() {
        int radius = getResources().getDimensionPixelOffset(R.dimen.px_60);
        setRadius(radius);
        // Centers on the second of four columns and touches the bottom edge: with 20 px padding
        // and 260 px columns, x = 20 + 390 = 410 and y = screenHeight - 60 for a 60 px radius.
        setCenter(itemPadding + itemWidth * 3 / 2, screenHeight - radius);
        int transX = getResources().getDimensionPixelOffset(R.dimen.px_150);
        int transY = getResources().getDimensionPixelOffset(R.dimen.px_280);
        guideImage.setTranslationX(transX);
        // The vertical offset subtracts both the horizontal and the vertical translation from the
        // current height.
        guideImage.setTranslationY(screenHeight - transX - transY);
        ImageLoader.getInstance().displayResource(guideImage, R.drawable.icon_home_guide_find);
    }

    private void showFourthStep() {
        int radius = getResources().getDimensionPixelOffset(R.dimen.px_60);
        // Centers on the last column: with a 1080 px width, 260 px columns and 20 px padding, x =
        // 1080 - 130 - 20 = 930.
        int centerXMain = screenWidth - itemWidth / 2 - itemPadding;
        int centerYMain = screenHeight - radius;
        setRadius(radius);
        setCenter(centerXMain, centerYMain);
        int transX = getResources().getDimensionPixelOffset(R.dimen.px_200);
        int transY = getResources().getDimensionPixelOffset(R.dimen.px_130);
        int transMain = getResources().getDimensionPixelOffset(R.dimen.px_300);
        guideImage.setTranslationX(transX);
        guideImage.setTranslationY(screenHeight - transY - transMain);
        ImageLoader.getInstance().displayResource(guideImage, R.drawable.icon_home_guide_image);
    }

    @Override
    public void onClick(View v) {
        // step is never capped, and the first value past 3 ends the guide through showStep.
        step++;
        showStep(step);
    }

    private void finishGuide() {
        // Clearing the click listener stops further taps from advancing; the overlay then leaves
        // its parent and posts "POPULAR_GUIDE_SHOW" with 0 to RxBus subscribers.
        removeAllViews();
        setOnClickListener(null);
        canvas = null;
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        RxBus.get().post("POPULAR_GUIDE_SHOW", 0);
    }

}
