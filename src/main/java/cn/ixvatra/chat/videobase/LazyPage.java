/*
 * Callbacks a pager page receives for readiness, orientation, setup, preparation and recycling.
 */
package cn.ixvatra.chat.videobase;

/**
 * 视频播放相关接口
 */

public interface LazyPage {

    void setReadyToLoad(boolean ready);

    void onLandscapeChanged(boolean isLandscape);

    void onSetupFragment();

    void onReadyFragment();

    void onRecycleFragment();
}
