/*
 * Plays broadcast gifts one at a time, each as a five-second horizontal slide of the view's gift
 * frame. A gift that arrives while a slide is running waits in a priority queue; otherwise it
 * plays at once. When a slide ends, the listener, which holds the player only weakly, calls
 * playNext to take the head of the queue. release empties the queue and cancels the current
 * animation.
 */
package cn.ixvatra.chat.manager.speaker;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.animation.LinearInterpolator;

import cn.ixvatra.chat.bean.nim.NimBroadGift;
import cn.ixvatra.chat.utils.common.DeviceUtils;
import cn.ixvatra.chat.utils.common.LogUtils;

import java.lang.ref.WeakReference;
import java.util.PriorityQueue;

/**
 * 小喇叭礼物播放者
 */

public class SpeakerGiftPlayer {

    private AnimatorSet animatorSet;
    private ObjectAnimator moveAnimator;
    /**
     * Ordered by NimBroadGift's natural ordering, not by arrival time.
     */
    private PriorityQueue<NimBroadGift> giftQueue = new PriorityQueue<>();
    private SpeakerGiftView view;
    /**
     * One listener instance serves every move animator; it holds the player through a weak
     * reference.
     */
    private SpeakerAnimatorListener listener;

    public SpeakerGiftPlayer(SpeakerGiftView view) {
        this.view = view;
        listener = new SpeakerAnimatorListener(this);
    }

    public void enqueue(NimBroadGift gift) {
        if (isPlaying()) {
            giftQueue.add(gift);
            LogUtils.logDebug("RoomSpeaker", "Queue Size: " + giftQueue.size());
        } else {
            play(gift);
        }
    }

    public void play(NimBroadGift gift) {
        if (view != null) {
            view.showGift(gift);
        }

        // The frame's translationX runs from createTranslation's start value to its end value over
        // 5000 ms.
        moveAnimator = ObjectAnimator.ofPropertyValuesHolder(view.getGiftFrame(),
                createTranslation("translationX"));
        moveAnimator.setDuration(5000);
        moveAnimator.addListener(listener);

        // Each gift gets a set of its own with a linear interpolator: a reused set would start
        // every earlier gift's animator again along with this one.
        animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new LinearInterpolator());

        animatorSet.play(moveAnimator);
        animatorSet.start();
    }

    private PropertyValuesHolder createTranslation(String property) {
        int screenWidth = DeviceUtils.getScreenWidth();
        int distance = view.getTravelDistance();
        // The frame starts distance to the right of its resting place and ends screen width plus
        // distance to the left. For example, a 1080-pixel screen and a distance of 300 give a
        // slide from 300 to -1380.
        return PropertyValuesHolder.ofFloat(property, distance, -(screenWidth + distance));
    }

    /**
     * A set that has never been created or has already finished counts as idle, so enqueue plays
     * the gift directly.
     */
    private boolean isPlaying() {
        return animatorSet != null && animatorSet.isRunning();
    }

    public void playNext() {
        // A null poll from an empty queue ends the chain; the next enqueue then finds the set not
        // running and plays directly.
        NimBroadGift gift = giftQueue.poll();
        if (gift != null && animatorSet != null) {
            play(gift);
        }
        LogUtils.logDebug("RoomSpeaker", "Queue Size: " + giftQueue.size() + "/ " + gift);
    }

    public void release() {
        if (giftQueue != null) {
            giftQueue.clear();
            giftQueue = null;
        }

        // Listeners are removed before cancel so the end callback that cancel triggers does not
        // start playNext on the cleared queue.
        if (moveAnimator != null) {
            moveAnimator.removeAllListeners();
            moveAnimator.cancel();
            moveAnimator = null;
        }
        if (animatorSet != null) {
            animatorSet.removeAllListeners();
            animatorSet.cancel();
            animatorSet = null;
        }
    }

    private static class SpeakerAnimatorListener implements Animator.AnimatorListener {

        private WeakReference<SpeakerGiftPlayer> ownerRef;

        public SpeakerAnimatorListener(SpeakerGiftPlayer player) {
            this.ownerRef = new WeakReference<>(player);
        }

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Listeners are stripped from each animator when it ends, so the shared listener fires
            // once per animator.
            animation.removeAllListeners();
            SpeakerGiftPlayer player = ownerRef.get();
            if (player != null) {
                player.playNext();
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
