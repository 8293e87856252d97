/*
 * Draws a pulsing set of concentric stroked rings around the view's centre. start() builds one
 * ValueAnimator that sweeps currentRadius linearly from baseRadius to maxScale times baseRadius,
 * and onDraw derives the inner circle and the trailing rings from that value on each frame. The
 * view's own listener callbacks count repeats, which lets rings keep moving across a cycle
 * restart. baseRadius is set in onSizeChanged, so start() must run after the view has a size.
 */
package cn.ixvatra.chat.ui.widgets;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import cn.ixvatra.chat.R;

import java.util.ArrayList;
import java.util.List;

public class RippleView extends View implements Animator.AnimatorListener {
    private int duration;
    private int repeatCount;
    private int currentRadius;
    private int baseRadius;
    private int color;
    private float maxScale;
    private float centerX, centerY;

    private boolean running;

    private int ringCount = 4;
    private int repeatTimes;
    private ValueAnimator animator;
    private List<Paint> paints = new ArrayList<>();
    private float strokeWidth = 2.0f;
    private float[] ringRadii;

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read before initRings so each ring Paint is created with the configured
        // color rather than 0.
        readAttributes(attrs);
        initRings();
    }

    public void start() {
        if (animator == null) {
            int maxRadius = (int) (maxScale * baseRadius);
            animator = new ValueAnimator();
            animator.setInterpolator(new LinearInterpolator());
            // The animator is built only once, so its range is fixed at the first start(); before
            // layout baseRadius is still 0 and the sweep is 0 to 0. With width 200, baseRadius is
            // 100 and maxScale 1.4 gives a sweep of 100 to 140.
            animator.setIntValues(baseRadius, (int) (maxScale * baseRadius));
            animator.setDuration(duration);
            animator.setRepeatCount(repeatCount);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    currentRadius = (int) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.addListener(this);
            running = true;
            animator.start();
        } else {
            // A later start() only restarts a stopped animator; calling it while running changes
            // nothing.
            if (!animator.isRunning()) {
                animator.start();
                running = true;
            }
        }
    }

    public void stop() {
        if (animator != null) {
            // end() jumps to the final value and fires onAnimationEnd, which resets repeatTimes;
            // clearing running makes onDraw draw nothing.
            animator.end();
            currentRadius = baseRadius;
            running = false;
        }
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.RippleView, 0, 0);
        duration = typedArray.getInteger(1, 2000);
        // Defaults are 2000 ms per cycle, repeat count -1 (ValueAnimator.INFINITE), scale 1.4 and
        // opaque white.
        repeatCount = typedArray.getInteger(2, -1);
        maxScale = typedArray.getFloat(4, 1.4f);
        color = typedArray.getColor(5, 0xFFFFFFFF);
        typedArray.recycle();
    }

    /**
     * Below 10 gives 2 rings, 10 to 29 gives 4, 30 to 50 gives 6, above 50 gives 7; the rings are
     * rebuilt at once, which also resets currentRadius.
     */
    public void setVoiceStrength(int str) {
        if (str < 10) {
            ringCount = 2;
        } else if (str < 30) {
            ringCount = 4;
        } else if (str <= 50) {
            ringCount = 6;
        } else {
            ringCount = 7;
        }
        initRings();
    }

    private void initRings() {
        currentRadius = baseRadius;
        ringRadii = new float[ringCount];
        paints.clear();
        for (int i = 0; i < ringCount; i++) {
            ringRadii[i] = 0;
            paints.add(getPaint());
        }
    }

    private Paint getPaint() {
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        return paint;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2;
        centerY = h / 2;
        baseRadius = (int) centerX;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (running) {
            //画渐变圆
            int alpha = 100 - (int) ((currentRadius - baseRadius) * 1.0f / (maxScale * baseRadius - baseRadius) * 100);
            // The inner circle fades on a 0 to 100 alpha scale out of 255: with baseRadius 100 and
            // maxScale 1.4, currentRadius 120 gives 100 - 50 = 50.
            paints.get(0).setAlpha(alpha);
            canvas.drawCircle(centerX, centerY, currentRadius, paints.get(0));

            // Rings are spaced evenly over the growth range; with 4 rings and the numbers above
            // the spacing is 10 px.
            float averageRadius = (maxScale - 1) / ringCount * baseRadius;
            //画环形渐变圈
            for (int i = 1; i < ringCount; i++) {
                float radius;
                // Ring i appears once the inner circle has grown past i spacings and trails it by
                // i spacings (radius 120 puts ring 1 at 110); that radius is stored in ringRadii.
                if (currentRadius - baseRadius > i * averageRadius || repeatTimes > 0) {
                    if (currentRadius - baseRadius > i * averageRadius) {
                        radius = currentRadius - i * averageRadius;
                        ringRadii[i] = radius;
                    } else {
                        // After a repeat, a ring not yet past its threshold keeps growing from its
                        // stored radius instead of vanishing: stored 110 plus growth 5 gives 115.
                        radius = ringRadii[i] + currentRadius - baseRadius;
                    }
                    //透明度
                    alpha = 100 - (int) ((radius - baseRadius) / ((maxScale - 1) * baseRadius) * 100);
                    // Ring alpha uses the same scale on the ring's own radius: 115 gives 100 - 37
                    // = 63.
                    paints.get(i).setAlpha(alpha);
                    canvas.drawCircle(centerX, centerY, radius, paints.get(i));
                }
            }
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        repeatTimes = 0;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        repeatTimes++;
    }
}
