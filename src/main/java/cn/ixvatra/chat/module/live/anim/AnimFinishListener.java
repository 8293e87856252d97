/*
 * Callback that SpecialAnimController receives, through WeakEndListener, when an animation ends.
 */
package cn.ixvatra.chat.module.live.anim;

public interface AnimFinishListener {
    void onFinished();
}
