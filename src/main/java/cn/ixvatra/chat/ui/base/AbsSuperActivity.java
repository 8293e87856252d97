package cn.ixvatra.chat.ui.base;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.hwangjr.rxbus.RxBus;

import cn.ixvatra.chat.manager.CacheActivityManager;

/**
 * Root of the app's activities: sets the layout of getLayoutId(), applies the full-screen and
 * status-bar hooks, keeps the activity in CacheActivityManager's stack and registers it with
 * RxBus when it subscribes to events.
 */
public abstract class AbsSuperActivity extends AppCompatActivity {

    protected Context mContext;
    protected Context context;

    private boolean rxBusRegistered;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = context = this;
        applyWindowFlags();
        setupContentView();
        CacheActivityManager.getInstance().addActivity(this);
        if (isRegisterRxBus()) {
            RxBus.get().register(this);
            rxBusRegistered = true;
        }
    }

    @Override
    protected void onDestroy() {
        if (rxBusRegistered) {
            RxBus.get().unregister(this);
            rxBusRegistered = false;
        }
        CacheActivityManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /**
     * Sets the content view; 0 from getLayoutId() leaves it to the subclass.
     */
    protected void setupContentView() {
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
        }
    }

    protected int getLayoutId() {
        return 0;
    }

    protected boolean isFullScreen() {
        return isFullscreen();
    }

    protected boolean isFullscreen() {
        return false;
    }

    protected boolean isImmersiveStatusBar() {
        return false;
    }

    protected boolean isStatusBarTranslucent() {
        return isImmersiveStatusBar();
    }

    /**
     * Whether the activity joins RxBus: by default when it has @Subscribe methods.
     */
    protected boolean isRegisterRxBus() {
        return RxBusTargets.hasSubscribers(this, AbsSuperActivity.class);
    }

    private void applyWindowFlags() {
        if (isFullScreen()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else if (isStatusBarTranslucent() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
