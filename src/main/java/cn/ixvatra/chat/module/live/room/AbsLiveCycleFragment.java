/*
 * Base live-room fragment that keeps the screen on, attaches the special-effect animation
 * controller to its ImageView, and runs a 5-second auto-hide timer. The timer is a Handler message
 * with what 100. restartAutoHideTimer reposts it, CycleHandler delivers it back through
 * onHandleMessage, and subclasses react in onAutoHide. onDestroy removes pending messages and
 * detaches the animation view.
 */
package cn.ixvatra.chat.module.live.room;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.module.live.anim.SpecialAnimController;
import cn.ixvatra.chat.ui.base.AbsSuperFragment;
import cn.ixvatra.chat.utils.common.WindowUtils;

import java.lang.ref.WeakReference;

/**
 * 直播房间业务层，包括动画播放，定时隐藏等等
 */

public abstract class AbsLiveCycleFragment extends AbsSuperFragment {

    //动画
    private SpecialAnimController animPlayer;
    private ImageView animPlayerView;
    private CycleHandler handler;

    /**
     * 返回直播间页面布局
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_live_room;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        WindowUtils.keepScreenOn(getActivity());
    }

    /**
     * 初始化动画布局
     */
    @Override
    protected void initViews(View rootView) {
        //动画
        animPlayerView = (ImageView) rootView.findViewById(R.id.widget_anim_player);
        // getAnimPlayer returns null until initViews has run.
        animPlayer = new SpecialAnimController(getActivity());
        animPlayer.setImageView(animPlayerView);
    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            // Removing all pending messages stops an auto-hide from firing after destroy.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (animPlayer != null) {
            //解除绑定
            animPlayer.clearImageView();
            animPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * 返回直播间动画
     */
    public SpecialAnimController getAnimPlayer() {
        return animPlayer;
    }

    /**
     * 返回定时隐藏的Handler
     */
    public CycleHandler getHandler() {
        if (handler == null) {
            // Created lazily. The no-argument Handler constructor binds it to the Looper of the
            // thread that makes the first call.
            handler = new CycleHandler(this);
        }
        return handler;
    }

    /**
     * 重置5秒后UI不显示
     */
    public void restartAutoHideTimer() {
        // Clearing first keeps at most one pending hide, so each call pushes the hide back to a
        // full 5000 ms from now. For example, calls at 0 s and 3 s hide at 8 s.
        getHandler().removeMessages(100);
        getHandler().sendEmptyMessageDelayed(100, 5000);
    }

    /**
     * 处理定时消息
     */
    public void onHandleMessage(Message msg) {
        switch (msg.what) {
            // Other message codes are ignored.
            case 100:
                onAutoHide();
                break;
        }
    }

    public abstract void onAutoHide();

    /**
     * 弱引用Fragment，转发定时消息
     */
    public static class CycleHandler extends Handler {

        /**
         * A weak reference, so queued messages do not keep a destroyed fragment alive; a message
         * is dropped once the reference is cleared.
         */
        private WeakReference<AbsLiveCycleFragment> fragmentRef;

        public CycleHandler(AbsLiveCycleFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            AbsLiveCycleFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.onHandleMessage(msg);
            }
        }
    }
}
