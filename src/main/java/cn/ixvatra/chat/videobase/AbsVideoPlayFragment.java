/*
 * A lazily loaded page that plays one short video. onReadyFragment reads the item from the
 * arguments and shows its cover. onSetupFragment obtains a VideoPlayer from PluginProxy, mounts
 * its SurfaceView in the root layer, plays the item's URL and asks VideoInfoPresenter for fresh
 * video info. Player events and info results return through the PlayEventView and VideoPlayView
 * callbacks, which use VideoPlayCache counters to retry playback or info up to three times each
 * before closing the host Activity. onRecycleFragment releases both helpers so onSetupFragment can
 * build them again.
 */
package cn.ixvatra.chat.videobase;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import cn.ixvatra.chat.config.ErrorCode;
import cn.ixvatra.chat.utils.common.LogUtils;
import cn.ixvatra.chat.utils.common.ResUtils;
import cn.ixvatra.chat.utils.common.ToastUtils;
import cn.ixvatra.chat.videoplay.PlayEventView;
import cn.ixvatra.chat.videoplay.R;
import cn.ixvatra.chat.videoplay.VideoInfoPresenter;
import cn.ixvatra.chat.videoplay.VideoPlayContract;
import cn.ixvatra.chat.videoplay.bean.ShortVideoItem;
import cn.ixvatra.chat.videoplay.bean.VideoPlayCache;
import cn.ixvatra.chat.widgets.VideoPlayRootLayer;

import org.evvovo.common.plugin.PluginProxy;
import org.evvovo.common.utils.ViewUtils;

/**
 * 视频播放fragment
 */

public abstract class AbsVideoPlayFragment extends AbsLazyFragment
        implements LazyPage, VideoPlayContract.VideoPlayView, PlayEventView {
    private VideoPlayer player;
    private VideoInfoPresenter videoInfoLoader;
    private SurfaceView surfaceView;

    private VideoPlayRootLayer rootLayer;
    /**
     * Holds the retry counts, the last play result code (0 once started, -1 for a missing URL,
     * otherwise a player error) and an item to replay. It lives as long as the fragment and
     * recycling does not reset it.
     */
    private VideoPlayCache playCache = new VideoPlayCache();
    private ShortVideoItem videoItem;
    /**
     * Last state chosen by setPlayback; recycling resets it to false.
     */
    private boolean playing;

    protected ShortVideoItem getVideoItem() {
        return videoItem;
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout's root must be a VideoPlayRootLayer or the cast fails. It is inflated without
        // a parent, so the root's own layout parameters are not applied.
        rootLayer = (VideoPlayRootLayer) inflater.inflate(getLayoutId(), null);
        onViewReady(rootLayer);
        return rootLayer;
    }

    protected void onViewReady(View contentView) {

    }

    @LayoutRes
    protected abstract int getLayoutId();

    @Override
    public void onReadyFragment() {
        Bundle args = getArguments();
        if (args != null) {
            // Missing arguments leave videoItem as it was, and showCover does nothing for a null
            // item.
            videoItem = args.getParcelable("PARAM_VIDEO_ITEMS");
        }
        showCover(videoItem);
        LogUtils.logDebugObject("VideoPlayFragment", "onReadyFragment");
    }

    @Override
    public void onSetupFragment() {
        LogUtils.logDebugObject("VideoPlayFragment", "onSetupFragment");
        // Order matters: loadVideo needs the player and loadVideoInfo needs the presenter, and
        // setupVideoPlayer creates both.
        setupVideoPlayer();
        loadVideo(videoItem);
        loadVideoInfo();
        LogUtils.logDebugObject("VideoPlayFragment", "onSetupFragment complete");
    }

    private void setupVideoPlayer() {
        LogUtils.logDebugObject("VideoPlayFragment", "setupVideoPlayer...");
        if (videoInfoLoader == null) {
            videoInfoLoader = new VideoInfoPresenter();
            videoInfoLoader.setView(this);
        }

        if (player == null) {
            // Recycling nulls the player, so a later setup requests a new service instance.
            player = PluginProxy.getNewService(VideoPlayer.class);
        }
        LogUtils.logDebugObject("VideoPlayFragment", "setupVideoPlayer..." + player);
        if (player != null) {
            player.attachContext(getActivity());
            player.setListener(this);

            LogUtils.logDebugObject("VideoPlayFragment", "setupVideoPlayer...initPlayer");
            // The previous surface is detached before it is replaced, so rootLayer does not keep
            // an old player view.
            ViewUtils.removeFromParent(surfaceView);
            surfaceView = player.getSurfaceView();

            LogUtils.logDebugObject("VideoPlayFragment", "setupVideoPlayer...bindVideoView");
            rootLayer.addPlayerView(surfaceView);

            bindPlayToggle(surfaceView);
        } else {
            ToastUtils.showToastRes(R.string.video_play_load_failed);
            // Without a player the page cannot play, so the hosting Activity is closed.
            finishHost();
        }
    }

    @Override
    public void onPagePause() {
        super.onPagePause();
        // onPagePause and onPageResume run only while the page is visible. They call setPlayback
        // only when playing differs from the value they would pass, so repeated calls do nothing.
        if (!playing) {
            setPlayback(true);
        }
    }

    @Override
    public void onPageResume() {
        super.onPageResume();
        if (playing) {
            setPlayback(false);
        }
    }

    @Override
    public void onRecycleFragment() {
        // Both helpers are released and nulled so the next onSetupFragment creates fresh ones, and
        // the cover is shown again.
        if (videoInfoLoader != null) {
            videoInfoLoader.release();
            videoInfoLoader = null;
        }

        if (player != null) {
            player.release();
            player = null;
        }

        showCover(videoItem);
        ViewUtils.removeFromParent(surfaceView);
        playing = false;
        LogUtils.logDebugObject("VideoPlayFragment", "onRecycleFragment");
    }

    protected void loadVideoInfo() {
        // infoCount values 0, 1 and 2 pass, so there are at most three info requests per fragment.
        // A null item or a used-up count closes the host with an error.
        if (videoItem != null && playCache.infoCount <= 2) {
            playCache.infoCount++;
            videoInfoLoader.loadVideoInfo(videoItem.vid);
            LogUtils.logDebugObject("VideoPlayFragment", "loadVideoInfo " + videoItem.vid);
        } else {
            ToastUtils.showToast((CharSequence) ResUtils.getString(R.string.video_play_failed));
            finishHost();
        }
    }

    protected void startLoading(String videoUrl) {
        if (player != null) {
            // Hides the pause overlay, then starts the player before handing it the URL.
            rootLayer.setPauseVisible(false);
            player.startPlayback();
            player.playUrl(videoUrl);
        } else {
            ToastUtils.showToastRes(R.string.video_play_load_failed);
            finishHost();
        }
        LogUtils.logDebugObject("VideoPlayFragment", "loadVideoStart " + videoUrl);
    }

    private void bindPlayToggle(final View videoView) {
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips playing through setPlayback.
                setPlayback(!playing);
            }
        });
    }

    /**
     * true calls releasePlayer and shows the pause overlay; false calls pausePlayback and hides
     * it. Without a player nothing changes, including playing.
     */
    private void setPlayback(boolean playback) {
        if (player != null) {
            if (playback) {
                player.releasePlayer();
                playing = true;
                rootLayer.setPauseVisible(true);
            } else {
                player.pausePlayback();
                playing = false;
                rootLayer.setPauseVisible(false);
            }
        }
    }

    protected void loadVideo(ShortVideoItem videoItem) {
        if (videoItem != null) {
            String url = videoItem.url;
            // An empty URL is marked with code -1 rather than treated as a failure, so the info
            // reply in showVideo replays the video with the fetched item.
            if (!TextUtils.isEmpty(url)) {
                startLoading(url);
                // Counts play attempts so that onEventError stops replaying after three.
                playCache.playCount++;
                playCache.setCode(0);
            } else {
                playCache.setCode(-1);
            }
        } else {
            ToastUtils.showToastRes(R.string.error_param);
            finishHost();
        }
        LogUtils.logDebugObject("VideoPlayFragment", "loadVideoStart " + videoItem);
    }

    @Override
    public void onLandscapeChanged(boolean isLandscape) {

    }

    private void showCover(ShortVideoItem videoItem) {
        if (rootLayer != null && videoItem != null) {
            Log.d("VideoPlayFragment", "loadPreCover " + videoItem.cover);
            rootLayer.showCover(videoItem.cover);
        }
    }

    private void setControlsVisible(boolean isVisible) {
        if (rootLayer != null) {
            rootLayer.setCoverVisible(isVisible);
        }
    }

    @Override
    public void showVideo(ShortVideoItem playItem) {
        LogUtils.logDebugObject("VideoPlayFragment", "onGetVideoPlayInfoSuccess " + playItem);
        videoItem = playItem;
        // Replays only when the first attempt had no URL or an error has occurred since; code 0
        // means playback is already under way. The item is kept for onEventError retries.
        if (playCache.code != 0) {
            playCache.setVideoItem(playItem);
            loadVideo(playItem);
        }
    }

    @Override
    public void showError(int code, String msg) {
        LogUtils.logDebugObject("VideoPlayFragment", "onGetVideoPlayInfoFailed " + code + " " + msg);
        // A deleted video closes the page at once; other errors retry the info request while
        // infoCount allows.
        if (code == ErrorCode.ERROR_VIDEO_DELETE.code()) {
            ToastUtils.showToast((CharSequence) msg);
            finishHost();
        } else if (playCache.infoCount <= 2) {
            loadVideoInfo();
        } else {
            ToastUtils.showToast((CharSequence) msg);
            finishHost();
        }
    }

    @Override
    public void onShowEvent() {
        LogUtils.logDebugObject("VideoPlayFragment", "onFirstFrameStart ");
        // The first frame hides the cover and clears the error state. Clearing the saved item
        // sends later errors to the info-retry path.
        setControlsVisible(false);
        playCache.setCode(0);
        playCache.setVideoItem(null);
    }

    @Override
    public void onEventSent(int currentPosition) {
        if (rootLayer != null) {
            rootLayer.setProgress(currentPosition);
        }
        LogUtils.logDebugObject("VideoPlayFragment", "onProgress: " + currentPosition);
    }

    @Override
    public void onEventError(int code, String msg) {
        // Errors are handled only while the code is 0, so repeats are ignored until loadVideo or a
        // first frame resets it. For example, a first error with a saved item and playCount 1
        // replays that item; with no saved item and infoCount 1, info is requested again.
        if (playCache.getCode() == 0) {
            LogUtils.logDebugObject("VideoPlayFragment", "onVideoPlayError " + code + " " + msg);
            playCache.setCode(code);
            if (playCache.videoItem != null && playCache.playCount <= 2) {
                loadVideo(playCache.videoItem);
            } else if (playCache.infoCount <= 2) {
                loadVideoInfo();
            } else {
                ToastUtils.showToast((CharSequence) (ResUtils.getString(R.string.video_play_error) + " " + code));
                finishHost();
            }
        }
    }

    @Override
    public void onHideEvent() {

    }
}
