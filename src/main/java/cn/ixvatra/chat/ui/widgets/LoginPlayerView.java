/*
 * A login background that scales a fixed drawable to the usable screen height, keeps its aspect
 * ratio, and pans it horizontally back and forth. onFinishInflate reads the image proportions and
 * the screen height. The first onMeasure that yields a positive width derives the overflow
 * distance and starts the pan. Each leg runs ten seconds at linear speed, and its end callback
 * starts the opposite leg until the view is detached.
 */
package cn.ixvatra.chat.ui.widgets;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Build;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.utils.common.DeviceUtils;

/**
 * 登陆背景图, 自平衡缩放以及往返循环滑动
 */
public class LoginPlayerView extends AppCompatImageView {

    //当前屏幕宽度以及高度
    private int screenWidth;
    private int screenHeight;

    //图片原比例以及自平衡后的宽
    private float imageRatio;
    private int targetWidth;

    //滑动距离以及标记
    private int slideDistance;
    /**
     * Counts the legs started so far: an even count pans left and an odd count pans back.
     */
    private int toggleCount;

    //已应用比例
    private boolean ratioApplied;

    private AnimatorSet animatorSet;

    public LoginPlayerView(Context context) {
        this(context, null);
    }

    public LoginPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoginPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animatorSet != null) {
            //取消时不再触发下一轮滑动
            animatorSet.removeAllListeners();
            // cancel() also dispatches onAnimationEnd, which is why the listeners are removed
            // first.
            animatorSet.cancel();
            animatorSet = null;
        }

        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        //获取到图片比例
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating the bitmap.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), R.drawable.login_switch_background, options);
        imageRatio = (float) options.outWidth / options.outHeight;

        Activity activity = getActivity(this);
        Point point = new Point();

        // getRealSize needs API 17 and an Activity found by unwrapping the context. Without
        // either, DeviceUtils supplies the height.
        if (activity != null && Build.VERSION.SDK_INT >= 17) {
            activity.getWindowManager().getDefaultDisplay().getRealSize(point);
            screenHeight = point.y - getStatusBarHeight();  //需要减去状态栏的高度
        }
        else {
            screenHeight = DeviceUtils.getScreenHeight();
        }
    }

    public static Activity getActivity(View view) {
        Context context = view.getContext();
        // Walks nested ContextWrapper layers until it reaches an Activity. Returns null if the
        // chain ends on a non-wrapper context first.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper)context).getBaseContext();
        }
        return null;
    }

    /**
     * 开始滑动
     */
    private void startScrollAnimation(boolean cancel) {
        // onMeasure passes false, which starts a leg only when no set exists yet. The end callback
        // passes true to force the next leg even though a set already exists.
        if (animatorSet == null || cancel) {
            // Example: with slideDistance 1800, leg 0 moves translationX from 0 to -1800, and leg
            // 1 moves it from -1800 back to 0.
            boolean left = toggleCount++ % 2 == 0;
            PropertyValuesHolder holder = PropertyValuesHolder
                    .ofFloat("translationX", left ? 0 : -slideDistance, left ? -slideDistance : 0);

            ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(this, holder);
            animatorSet = new AnimatorSet();
            animatorSet.setDuration(10000);
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.play(objectAnimator);
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    startScrollAnimation(true);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }

            });

            animatorSet.start();
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        screenWidth = MeasureSpec.getSize(widthMeasureSpec);
        targetWidth = (int) (screenHeight * imageRatio);

        // ratioApplied makes this block run once, so later measure passes neither restart the pan
        // nor recompute slideDistance. Example: screenHeight 1920 and imageRatio 1.5 give
        // targetWidth 2880; with screenWidth 1080, slideDistance is 1800.
        if (targetWidth > 0 && !ratioApplied) {
            ratioApplied = true;
            slideDistance = targetWidth - screenWidth;
            startScrollAnimation(false);
        }

        // Both dimensions are forced EXACTLY; the parent's width spec only feeds screenWidth.
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(targetWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(screenHeight, MeasureSpec.EXACTLY));
    }

    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform status_bar_height dimension by name and returns 0 when no such
        // resource id is found.
        int resourceId = getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");

        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }

        return result;
    }
}
