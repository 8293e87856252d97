/*
 * Plays one gift notice at a time, with a gift image and a line of text animated together for
 * three seconds. enqueue() plays a message at once when the showing flag is clear and otherwise
 * queues it. When the AnimatorSet ends, GiftAnimatorListener clears both views and calls
 * playNext(), which either plays the next queued message or clears the flag. onDetachedFromWindow
 * stops this cycle and drops pending messages. The child views are bound in onFinishInflate, so a
 * message can be shown only after inflation from a layout that contains them.
 */
package cn.ixvatra.chat.ui.widgets;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.nim.NimRoomGiftMessage;
import cn.ixvatra.chat.bean.user.LocalVerify;
import cn.ixvatra.chat.utils.common.LogUtils;
import cn.ixvatra.chat.utils.image.ImageLoader;
import cn.ixvatra.chat.utils.money.FractionFormat;

import java.lang.ref.WeakReference;
import java.util.PriorityQueue;

public class RoomGiftBox extends LinearLayout {

    private ImageView giftImage;
    private TextView notifyText;
    private int slideDistance;
    private AnimatorSet animatorSet;
    /**
     * This PriorityQueue has no comparator, so it polls in the messages' natural ordering, which
     * need not be arrival order.
     */
    private PriorityQueue<NimRoomGiftMessage> messageQueue = new PriorityQueue<>();
    /**
     * True from the start of a play until playNext finds the queue empty; enqueue reads it to
     * choose between playing and queueing.
     */
    private boolean showing;
    private boolean isSelf;

    public RoomGiftBox(Context context) {
        this(context, null);
    }

    public RoomGiftBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomGiftBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Distance in pixels that the text starts to the right of its resting position before it
        // slides in.
        slideDistance = getResources().getDimensionPixelOffset(R.dimen.px_450);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    private void bindViews() {
        giftImage = (ImageView) findViewById(R.id.room_gift_iv_image);
        notifyText = (TextView) findViewById(R.id.room_gift_tv_notify);
    }

    public void enqueue(NimRoomGiftMessage message) {
        isSelf = LocalVerify.isMyself(message.getUid());
        // 如果没有在播放动画，就直接播，否则放入队列
        if (!showing) {
            showing = true;
            setContent(message);
            playAnimation();
        } else {
            messageQueue.add(message);
            // Show 延迟队列
            LogUtils.logDebug("RoomGiftBox", "RoomGift Queue Size: ", messageQueue.size());
        }
    }

    /**
     * Gifts sent by the local user get a fixed sent message with the gift name; all others get
     * FractionFormat's labeled text built from the gift name and recv_exp.
     */
    private void setContent(NimRoomGiftMessage message) {
        // Load Image
        ImageLoader.getInstance().loadWithRandomHolder(giftImage, message.getImg());
        // Set Text
        String text = LocalVerify.isMyself(message.getUid())
                ? String.format("成功送出(%s)~", message.getGname())
                : FractionFormat.formatLabeled(message.getGname(), message.getRecv_exp());
        notifyText.setText(text);
    }

    private void playAnimation() {
        // Image Animator
        giftImage.setAlpha(1f);
        // The alpha is reset here because the previous play's fade-out left it at 0.
        ObjectAnimator imageAnimator = ObjectAnimator.ofPropertyValuesHolder(giftImage,
                createScaleHolder("scaleX"),
                createScaleHolder("scaleY"));
        ObjectAnimator imageAlphaIn = ObjectAnimator.ofPropertyValuesHolder(giftImage, PropertyValuesHolder.ofFloat("alpha", 0, 1f));
        ObjectAnimator imageAlphaOut = ObjectAnimator.ofPropertyValuesHolder(giftImage, PropertyValuesHolder.ofFloat("alpha", 1, 0f));
        imageAlphaIn.setDuration(500);
        imageAnimator.setDuration(2000);
        imageAnimator.setStartDelay(500);
        imageAlphaOut.setDuration(500);
        // Image timeline: fade in from 0 to 500 ms, pulse from 500 to 2500 ms, fade out from 2500
        // to 3000 ms, so the whole set lasts 3000 ms.
        imageAlphaOut.setStartDelay(500 + 2000);
        // Text Animator
        ObjectAnimator textSlide = ObjectAnimator.ofPropertyValuesHolder(notifyText, createSlideHolder("translationX"));
        ObjectAnimator textAlphaIn = ObjectAnimator.ofPropertyValuesHolder(notifyText, PropertyValuesHolder.ofFloat("alpha", 0, 1f));
        ObjectAnimator textAlphaOut = ObjectAnimator.ofPropertyValuesHolder(notifyText, PropertyValuesHolder.ofFloat("alpha", 1, 0f));
        textSlide.setDuration(500);
        textAlphaIn.setDuration(500);
        textAlphaOut.setDuration(500);
        // The text slides and fades in over the first 500 ms, holds, then fades out in the same
        // 2500 to 3000 ms window as the image.
        textAlphaOut.setStartDelay(2000 + 500);
        // Animator Set
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(textSlide, textAlphaIn, textAlphaOut, imageAnimator, imageAlphaIn, imageAlphaOut);
        // A set-level interpolator replaces each child's default, so keyframe fractions map
        // linearly onto time.
        animatorSet.setInterpolator(new LinearInterpolator());
        // The listener is a static class that holds only weak references, so the running set keeps
        // neither the views nor the box reachable.
        animatorSet.addListener(new GiftAnimatorListener(giftImage, notifyText, this));
        animatorSet.start();
    }

    /**
     * Two shrink-and-return pulses (1.0, 0.8, 1.0, 0.8, 1.0); over the 2000 ms run each step takes
     * 500 ms.
     */
    private PropertyValuesHolder createScaleHolder(String prop) {
        return PropertyValuesHolder.ofKeyframe(prop,
                Keyframe.ofFloat(0, 1.0f),
                Keyframe.ofFloat(0.25f, 0.8f),
                Keyframe.ofFloat(0.5f, 1.0f),
                Keyframe.ofFloat(0.75f, 0.8f),
                Keyframe.ofFloat(1.0f, 1.0f));
    }

    /**
     * Slides in from slideDistance and settles with a small overshoot: -10 at 40 %, 10 at 60 %, -5
     * at 80 %, 0 at the end; over 500 ms, -10 is reached at 200 ms.
     */
    private PropertyValuesHolder createSlideHolder(String prop) {
        return PropertyValuesHolder.ofKeyframe(prop,
                Keyframe.ofFloat(0, slideDistance),
                Keyframe.ofFloat(0.4f, -10),
                Keyframe.ofFloat(0.6f, 10),
                Keyframe.ofFloat(0.8f, -5),
                Keyframe.ofFloat(1.0f, 0));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animatorSet != null) {
            // Listeners are removed before cancel() because cancelling also fires onAnimationEnd,
            // which would otherwise call playNext and start a queued message on the detached view.
            animatorSet.removeAllListeners();
            animatorSet.cancel();
            animatorSet = null;
        }
        if (messageQueue != null) {
            messageQueue.clear();
        }
        // Nothing plays now, so a gift after the box is attached again plays at once.
        showing = false;
    }


    /**
     * Runs after each play ends; poll() on an empty queue returns null, and that ends the cycle.
     */
    public void playNext() {
        // 播放结束再检查队列
        NimRoomGiftMessage message = messageQueue.poll();
        if (message != null) {
            showing = true;
            setContent(message);
            playAnimation();
        } else {
            showing = false;
        }
    }

    private static class GiftAnimatorListener implements Animator.AnimatorListener {

        /**
         * The views and the box may be collected while a set is pending, so each reference can be
         * null by the time the set ends.
         */
        private WeakReference<ImageView> imageRef;
        private WeakReference<TextView> textRef;
        private WeakReference<RoomGiftBox> boxRef;

        public GiftAnimatorListener(ImageView iv, TextView tv, RoomGiftBox box) {
            imageRef = new WeakReference<>(iv);
            textRef = new WeakReference<>(tv);
            boxRef = new WeakReference<>(box);
        }

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // 释放图片引用
            ImageView iv = imageRef.get();
            if (iv != null) {
                // Dropping the drawable and text means the finished notice does not stay in memory
                // until the next message replaces it.
                iv.setImageDrawable(null);
            }
            TextView tv = textRef.get();
            if (tv != null) {
                tv.setText(null);
            }
            // 播放队列中的下一条
            RoomGiftBox box = boxRef.get();
            if (box != null) {
                // If the box has been collected, no further message plays.
                box.playNext();
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }
}
