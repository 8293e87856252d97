/*
 * Base class for live-room screens: it keeps the screen on, inflates the shared live-room layout
 * and sets up a SpecialAnimController on its animation ImageView. Messages that reach LiveHandler
 * are forwarded to onLiveMessage through a weak reference, and a message whose what is 100 leads
 * to the subclass's onLiveStart. onDestroy drops pending handler messages and releases the
 * animation player before calling the superclass.
 */
package cn.ixvatra.chat.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.module.live.anim.SpecialAnimController;
import cn.ixvatra.chat.ui.base.AbsSuperActivity;

import java.lang.ref.WeakReference;

/**
 * 功 能：直播界面基类
 */
public abstract class AbsLiveCycleActivity extends AbsSuperActivity
{
    // handler
    private LiveHandler handler;
    // 动画
    private ImageView      animView;
    private SpecialAnimController animPlayer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Keeps the display from turning off while this activity's window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_base_live_room);
        // Must follow setContentView, because findViewById returns null for the player view before
        // the layout is set.
        initAnimPlayer();
    }

    private void initAnimPlayer()
    {
        animView = (ImageView) findViewById(R.id.widget_anim_player);
        animPlayer = new SpecialAnimController(this);
        animPlayer.setImageView(animView);
    }

    @Override
    protected void onDestroy()
    {
        // 移除未执行的消息
        if (handler != null)
        {
            // Passing null removes every pending callback and message, so nothing reaches
            // onLiveMessage after destruction.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (animPlayer != null)
        {
            animPlayer.release();
            animPlayer = null;
        }
        super.onDestroy();
    }

    public void onLiveMessage(Message msg)
    {
        // Any other what value is ignored.
        switch (msg.what)
        {
            case 100:
                onLiveStart();
                break;
        }
    }

    /**
     * 功 能：收到开始消息时回调
     * 参 数：void
     * 返 回：void
     */
    public abstract void onLiveStart();

    // 处理handler
    public static class LiveHandler extends Handler
    {
        private WeakReference<AbsLiveCycleActivity> activityRef;

        @Override
        public void handleMessage(Message msg)
        {
            // The weak reference lets a destroyed activity be collected; if it is gone, or the
            // reference was never set, the message is dropped.
            AbsLiveCycleActivity activity = activityRef != null ? activityRef.get() : null;
            if (activity != null)
            {
                activity.onLiveMessage(msg);
            }
        }
    }
}
