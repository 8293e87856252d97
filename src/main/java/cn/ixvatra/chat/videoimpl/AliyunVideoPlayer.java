/*
 * Wraps the Aliyun VOD player behind the VideoPlayer interface and relays its events to a
 * PlayEventView. attachContext creates the player and registers its listeners, so it must come
 * before getSurfaceView, startPlayback and playUrl. playUrl starts an asynchronous prepare, and
 * the prepared listener then begins playback. After the first frame, a throttled delayed task
 * shows the event view and starts a handler loop that reports the played percentage every 50 ms
 * until release stops it. releasePlayer saves the state and pauses, and pausePlayback uses that
 * saved state to choose pause or resume.
 */
package cn.ixvatra.chat.videoimpl;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import cn.ixvatra.chat.videobase.VideoPlayer;
import cn.ixvatra.chat.videoplay.PlayEventView;

import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;

import org.evvovo.common.utils.LogUtils;
import org.evvovo.common.utils.StorageUtils;
import org.evvovo.common.utils.ThreadUtils;

/**
 * aliyun play
 */
public class AliyunVideoPlayer implements  VideoPlayer {

    private AliyunVodPlayer player;                 // 播放控制器
    private IAliyunVodPlayer.PlayerState playerState;     // 播放状态
    private PlayEventView listener;               // 播放监听
    private Context context;
    /**
     * Set from setAutoPlay and applied when the source is prepared; with autoplay off, playback
     * still starts, only muted.
     */
    private boolean muted;                          // 是否静音

    /**
     * Time of the last accepted scheduleProgressUpdate call, used for its one-second throttle.
     */
    private long lastProgressTime;                  // 最后一次获取状态时间
    /**
     * Non-null only while the progress loop runs; handleMessage reposts only while it is set, so
     * nulling it ends the loop.
     */
    private ProgressHandler progressHandler;        // 进度刷新


    @Override
    public void setAutoPlay(boolean autoPlay) {
        muted = !autoPlay;
    }

    @Override
    public void attachContext(Context context) {
        this.context = context;

        // The player is made once per instance, while the cache settings and listeners below are
        // applied again on every call.
        if (player == null) {
            player = new AliyunVodPlayer(context);
        }

        // 设置缓存加速功能
        // 设置缓存目录，并设置缓存大小
        String mPath =StorageUtils.getCacheDirectory("vodCache").getAbsolutePath();
        player.setPlayingCache(true, mPath, 3600, 300L);
        // 设置播放回调
        initPlayerListeners();
        LogUtils.logDebug("IVideoPlay","initPlayer "+this.context);
    }

    @Override
    public void setListener(PlayEventView listener) {
        this.listener = listener;
    }

    @Override
    public SurfaceView getSurfaceView() {
        // Each call builds a new surface, which needs the context from attachContext. The player
        // draws to it only after surfaceCreated hands over the holder, and surfaceChanged passes
        // size changes on to the player.
        SurfaceView videoSurface = new SurfaceView(context);
        videoSurface.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                player.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                player.surfaceChanged();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                System.out.println("SurfaceView surfaceDestroyed");
            }
        });

        return videoSurface;
    }

    @Override
    public void startPlayback() {
        // Only stops and resets the player; playback begins later, once the source given to
        // playUrl is prepared.
        player.stop();
        player.reset();
        LogUtils.logDebug("IVideoPlay","reset ");
    }


    @Override
    public void playUrl(String realUrl) {
        // An empty URL or a released player skips the prepare, though the URL is still logged.
        if (!TextUtils.isEmpty(realUrl) && player != null) {
            // 设置播放源
            AliyunLocalSource.AliyunLocalSourceBuilder asb = new AliyunLocalSource.AliyunLocalSourceBuilder();
            asb.setSource(realUrl);
            AliyunLocalSource aliyunLocalSource = asb.build();
            // 设置播放源
            player.prepareAsync(aliyunLocalSource);
        }

        LogUtils.logDebug("IVideoPlay","setRemoteSource "+realUrl);
    }

    private void initPlayerListeners() {
        player.setOnPreparedListener(new IAliyunVodPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                Log.d("IVideoPlay","onPrepared "+getVideoWidth()+" " +getVideoHeight());
                // Scaling is set once the video is prepared, and playback starts here with the
                // mute mode from setAutoPlay unless it is already running.
                player.setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                // 请根据业务需要决定是否在onPrepared中起播
                if (!player.isPlaying()) {
                    player.setMuteMode(muted);
                    player.start();
                }

            }
        });
        // The first rendered frame starts progress reporting, through the throttle in
        // scheduleProgressUpdate.
        player.setOnFirstFrameStartListener(new IAliyunVodPlayer.OnFirstFrameStartListener() {
            @Override
            public void onFirstFrameStart() {
                scheduleProgressUpdate();
            }
        });
        // 出错监听
        player.setOnErrorListener(new IAliyunVodPlayer.OnErrorListener() {
            @Override
            public void onError(int i, int i1, String s) {
                Log.d("IVideoPlay","onError="+i+" / "+s);
                if(listener!=null) listener.onEventError(i,s);
            }
        });
        player.setOnLoadingListener(new IAliyunVodPlayer.OnLoadingListener() {
            @Override
            public void onLoadStart() {
                Log.d("IVideoPlay","onLoadStart");

            }

            @Override
            public void onLoadEnd() {
                Log.d("IVideoPlay","onLoadEnd");
            }

            @Override
            public void onLoadProgress(int i) {
                Log.d("IVideoPlay","onProgress "+i);
                // Buffering progress goes to the same onEventSent callback as the played
                // percentage from ProgressHandler.
                if(listener!=null) listener.onEventSent(i);
            }
        });

        player.setOnCompletionListener(new IAliyunVodPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                // A finished video loops through replay, and the view's event is hidden each time
                // it ends.
                if (player != null) {
                    player.setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                    player.replay();
                    player.setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                }
                Log.d("IVideoPlay","onCompletion");
                if(listener!=null) listener.onHideEvent();

            }
        });


        LogUtils.logDebug("IVideoPlay","initPlayerListener ");
    }

    private void scheduleProgressUpdate() {
        long tempTime = System.currentTimeMillis();
        // 最短间隔一秒钟
        if (tempTime - lastProgressTime < 1000L) {
            return;
        }
        lastProgressTime = tempTime;
        // The view is shown and reporting starts only after 200 ms; if release has cleared the
        // listener by then, neither happens.
        ThreadUtils.postDelayedTask(new Runnable() {
            @Override
            public void run() {
                if(listener!=null){
                    listener.onShowEvent();
                    setProgressUpdating(true);
                }
            }
        }, 200L);
    }

    private void setProgressUpdating(boolean updating) {
        if (updating) {
            if (null == progressHandler) {
                progressHandler = new ProgressHandler();
            }
            // Removing pending messages first keeps a single loop even when updating is switched
            // on again, such as after a replay.
            progressHandler.removeCallbacksAndMessages(null);
            progressHandler.sendEmptyMessageDelayed(1000, 50);
        } else {
            if (null != progressHandler) {
                progressHandler.removeCallbacksAndMessages(null);
                progressHandler = null;
            }
        }
    }

    public int getVideoWidth() {
        return player.getVideoWidth();
    }

    public int getVideoHeight() {
        return player.getVideoHeight();
    }

    @Override
    public void pausePlayback() {
        // Uses the state saved by releasePlayer: a saved Paused calls pause, a saved Started calls
        // resume, and no saved state does nothing.
        if (playerState == IAliyunVodPlayer.PlayerState.Paused) {
            player.pause();
        } else if (playerState == IAliyunVodPlayer.PlayerState.Started) {
            player.resume();
        }
        LogUtils.logDebug("IVideoPlay","onResume");
    }

    @Override
    public void releasePlayer() {
        // The state is read before pausing so pausePlayback can later tell whether the video was
        // playing.
        playerState = player.getPlayerState();
        if (player.isPlaying()) {
            player.pause();
        }
        LogUtils.logDebug("IVideoPlay","onPause");
    }

    @Override
    public void release() {
        // The loop and listener are cleared first so no pending message or callback reaches a
        // stale view, and the player is nulled so the callbacks' null checks skip it.
        setProgressUpdating(false);
        setListener((PlayEventView) null);
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        LogUtils.logDebug("IVideoPlay","onDestroy");
    }

    private class ProgressHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (null != player) {
                long duration = player.getDuration();
                long playTime = player.getCurrentPosition();
                // Only a positive duration and position give a percentage, truncated to an int:
                // 30000 ms of 120000 ms gives 25.
                if (duration > 0 && playTime > 0) {

                    int progress = (int) ((playTime / (float) duration) * 100);

                    if(listener!=null){
                        listener.onEventSent(progress);
                    }
                }
            }
            // Reposting depends on the outer field, not this instance, so clearing it in
            // setProgressUpdating ends the loop.
            if (null != progressHandler) {
                progressHandler.sendEmptyMessageDelayed(1000, 50);
            }
        }
    }
}
