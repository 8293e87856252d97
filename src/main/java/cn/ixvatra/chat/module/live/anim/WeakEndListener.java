/*
 * Passes an animator's end on to an AnimFinishListener that it holds only weakly, so the animator
 * does not keep the controller alive; start, cancel and repeat events are ignored.
 */
package cn.ixvatra.chat.module.live.anim;

import android.animation.Animator;

import java.lang.ref.WeakReference;

public class WeakEndListener implements Animator.AnimatorListener {

    private WeakReference<AnimFinishListener> callbackRef;

    public WeakEndListener(AnimFinishListener finishListener) {
        callbackRef = new WeakReference<>(finishListener);
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Detaches every listener from the finished animator before handing control to the
        // callback.
        animation.removeAllListeners();
        AnimFinishListener finishListener = callbackRef.get();
        if (finishListener != null) {
            finishListener.onFinished();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
