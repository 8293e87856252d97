/*
 * A Fragment base that defers heavy setup until the pager marks it ready, and tracks whether it is
 * the visible page. onActivityCreated always runs onReadyFragment, then runs onSetupFragment only
 * if setReadyToLoad(true) came first. Hiding the page or destroying it runs onRecycleFragment. The
 * final lifecycle overrides pass start, stop, resume, pause and orientation changes to the page
 * hooks only while the page is visible.
 */
package cn.ixvatra.chat.videobase;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import cn.ixvatra.chat.utils.common.LogUtils;

import com.hwangjr.rxbus.RxBus;

/**
 * 需要懒加载的Fragment
 */

public abstract class AbsLazyFragment extends Fragment implements LazyPage {
    /**
     * Guards setUserVisibleHint, which a pager can call before onCreate.
     */
    private boolean created;
    private boolean visible;
    /**
     * Set by the adapter through setReadyToLoad and read in onActivityCreated.
     */
    private boolean pendingReady;
    private boolean busRegistered;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        created = true;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onReadyFragment();
        if (pendingReady) {
            visible = true;
            onSetupFragment();
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (visible) {
            onLandscapeChanged(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * 设置事件绑定
     *
     * @param busRegistered 是否绑定
     */
    public void setBusRegistered(boolean busRegistered) {
        // Registering and unregistering each happen only on a change of state, so repeated calls
        // with the same value do nothing.
        if (busRegistered) {
            if (!this.busRegistered) {
                RxBus.get().register(this);
                this.busRegistered = true;
            }
        } else {
            if (this.busRegistered) {
                RxBus.get().unregister(this);
                this.busRegistered = false;
            }
        }
    }

    @Override
    public void setReadyToLoad(boolean readyToLoad) {
        pendingReady = readyToLoad;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before onCreate, the hint reaches only the superclass and visible is left unchanged.
        if (!created) {
            return;
        }

        visible = isVisibleToUser;
        // Becoming visible again does not rerun onSetupFragment; only hiding the page triggers
        // recycling.
        if (!isVisibleToUser) {
            onRecycleFragment();
        }
    }

    public void onPageStart() {
        LogUtils.logDebugObject("LiveRoom.LazyFragment", "onPageStart " + this);
    }

    public void onPageStop() {
        LogUtils.logDebugObject("LiveRoom.LazyFragment", "onPageStop " + this);
    }

    public void onPageResume() {
        LogUtils.logDebugObject("LiveRoom.LazyFragment", "onPageResume " + this);
    }

    public void onPagePause() {
        LogUtils.logDebugObject("LiveRoom.LazyFragment", "onPagePause " + this);
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (visible) {
            onPageStart();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (visible) {
            onPageStop();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (visible) {
            onPageResume();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (visible) {
            onPagePause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs even if hiding the page already recycled it, so onRecycleFragment must tolerate
        // repeated calls.
        onRecycleFragment();
    }

    protected void finishHost() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
