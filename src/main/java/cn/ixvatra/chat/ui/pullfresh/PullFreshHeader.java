/*
 * Header view for a PtrFrameLayout pull-to-refresh container. The frame calls the PtrUIHandler
 * methods, and the header answers by flipping an arrow image as the pull crosses the refresh
 * offset, then swapping it for a spinning loading icon once refresh begins. The three animations
 * are built once in the constructor and reused for every pull. The arrow ImageView is looked up in
 * onFinishInflate, so the header must be inflated from a layout holding that child before the
 * frame calls reset, prepare or begin.
 */
package cn.ixvatra.chat.ui.pullfresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.ixvatra.chat.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class PullFreshHeader extends FrameLayout implements PtrUIHandler {

    /**
     * 箭头图标
     */
    private ImageView arrowImage;
    /**
     * 箭头向上动画
     */
    private RotateAnimation rotateUpAnimation;
    /**
     * 箭头向下动画
     */
    private RotateAnimation rotateDownAnimation;
    /**
     * 加载中动画
     */
    private RotateAnimation loadingAnimation;

    /**
     * Milliseconds per arrow flip; field initialisers run before the constructor body, so the
     * value is set before loadAnimations reads it.
     */
    private int animDuration = 150;

    public PullFreshHeader(Context context) {
        this(context, null);
    }

    public PullFreshHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullFreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();

        // Gives the header a full-width size with the height of the px_120 dimension from
        // construction on.
        int height = getResources().getDimensionPixelSize(R.dimen.px_120);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        setLayoutParams(params);
    }

    private void init() {
        loadAnimations();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        arrowImage = (ImageView) findViewById(R.id.pull_header_iv_logo);
    }

    private void loadAnimations() {
        // Turns about the view's centre from 0 to -180 degrees; fill-after keeps the arrow turned
        // once the animation ends.
        rotateUpAnimation = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateUpAnimation.setInterpolator(new LinearInterpolator());
        rotateUpAnimation.setDuration(animDuration);
        rotateUpAnimation.setFillAfter(true);

        // The reverse turn back to 0, used when the pull drops back under the refresh offset.
        rotateDownAnimation = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateDownAnimation.setInterpolator(new LinearInterpolator());
        rotateDownAnimation.setDuration(animDuration);
        rotateDownAnimation.setFillAfter(true);

        // The cast requires the anim resource to be a rotate animation; any other root type throws
        // ClassCastException.
        loadingAnimation = (RotateAnimation) AnimationUtils.loadAnimation(getContext(), R.anim.drawable_loading);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        // Drops any rotation, but the image stays as last set until onUIRefreshPrepare puts the
        // arrow back.
        arrowImage.clearAnimation();
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {//显示箭头
        arrowImage.setImageResource(R.drawable.icon_pull_arrow);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {//显示加载中动画
        arrowImage.clearAnimation();
        arrowImage.setImageResource(R.drawable.icon_loading);
        // Attaches the loading animation with setAnimation rather than startAnimation, unlike the
        // arrow flips.
        arrowImage.setAnimation(loadingAnimation);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator indicator) {
        final int mOffsetToRefresh = frame.getOffsetToRefresh();
        final int currentPos = indicator.getCurrentPosY();
        final int lastPos = indicator.getLastPosY();

        //status 2: 准备刷新
        if (currentPos < mOffsetToRefresh && lastPos >= mOffsetToRefresh) {
            // Reached when the pull went from at or above the offset to below it, e.g. offset 100,
            // last 104, current 96. The arrow turns back down only while the finger is down and
            // status is 2; released or refreshing moves leave it alone.
            if (isUnderTouch && status == 2) {
                if (arrowImage != null) {
                    arrowImage.clearAnimation();
                    arrowImage.startAnimation(rotateDownAnimation);
                }
            }
        } else if (currentPos > mOffsetToRefresh && lastPos <= mOffsetToRefresh) {
            if (isUnderTouch && status == 2) {
                if (arrowImage != null) {
                    arrowImage.clearAnimation();
                    arrowImage.startAnimation(rotateUpAnimation);
                }
            }
        }
    }

}
