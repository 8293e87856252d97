/*
 * Stand-in for the Aliyun VOD player (AliyunVodPlayer of the vendor's player AAR, not on any
 * registry; it decodes with native code). A plain stand-in that lets the code run: it decodes and
 * draws nothing, but it opens the source, keeps the player's state and clock and reports as the
 * player does. prepareAsync opens a local path or file:// URI on the main thread; a URL is
 * downloaded on a worker thread (into the playing cache when one is set, reporting the loading
 * callbacks) and then opened on the main thread. An opened, non-empty file is prepared: its
 * duration and video size are read when it is a media file MediaProbe can read, else they are 0.
 * A source that can't be opened is reported through onError. Playing runs a clock on the main
 * looper's uptime: position, pause/resume, and completion once the duration has passed.
 */
package com.aliyun.vodplayer.media;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import com.aliyun.common.media.MediaProbe;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Comparator;

public class AliyunVodPlayer {

    /** onError code for a source that can't be opened or fetched (extra: HTTP status or 0). */
    private static final int ERROR_SOURCE = -1;

    private final Handler main = new Handler(Looper.getMainLooper());
    /** Bumped by every prepare, stop, reset and release: pending steps of an older one drop. */
    private volatile int generation;

    private IAliyunVodPlayer.PlayerState state = IAliyunVodPlayer.PlayerState.Idle;
    private MediaProbe media;
    private long positionMs;
    private long startedAt;
    private boolean firstFrameShown;
    private SurfaceHolder display;
    private boolean muted;
    private IAliyunVodPlayer.VideoScalingMode scalingMode;

    private boolean cacheEnabled;
    private File cacheDir;
    private int cacheMaxSeconds;
    private long cacheMaxBytes;

    private IAliyunVodPlayer.OnPreparedListener onPrepared;
    private IAliyunVodPlayer.OnFirstFrameStartListener onFirstFrameStart;
    private IAliyunVodPlayer.OnErrorListener onError;
    private IAliyunVodPlayer.OnLoadingListener onLoading;
    private IAliyunVodPlayer.OnCompletionListener onCompletion;

    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            if (state == IAliyunVodPlayer.PlayerState.Started) {
                positionMs = media.durationMs;
                state = IAliyunVodPlayer.PlayerState.Completed;
                if (onCompletion != null) {
                    onCompletion.onCompletion();
                }
            }
        }
    };

    public AliyunVodPlayer(Context context) {
    }

    /** URL sources are kept in dir, up to maxMB in all; longer than maxSeconds are not kept. */
    public void setPlayingCache(boolean enable, String dir, int maxSeconds, long maxMB) {
        cacheEnabled = enable && dir != null;
        cacheDir = dir == null ? null : new File(dir);
        cacheMaxSeconds = maxSeconds;
        cacheMaxBytes = maxMB << 20;
    }

    public void setDisplay(SurfaceHolder holder) {
        // The holder is only kept, and nothing is ever drawn on it in this stub, unlike the SDK
        // player, which renders the decoded video onto this surface.
        display = holder;
    }

    public void surfaceChanged() {
        // nothing is drawn, so there is nothing to lay out again
    }

    public void setOnPreparedListener(IAliyunVodPlayer.OnPreparedListener listener) {
        onPrepared = listener;
    }

    public void setOnFirstFrameStartListener(IAliyunVodPlayer.OnFirstFrameStartListener listener) {
        onFirstFrameStart = listener;
    }

    public void setOnErrorListener(IAliyunVodPlayer.OnErrorListener listener) {
        onError = listener;
    }

    public void setOnLoadingListener(IAliyunVodPlayer.OnLoadingListener listener) {
        onLoading = listener;
    }

    public void setOnCompletionListener(IAliyunVodPlayer.OnCompletionListener listener) {
        onCompletion = listener;
    }

    public void prepareAsync(AliyunLocalSource source) {
        if (state == IAliyunVodPlayer.PlayerState.Released) {
            return;
        }
        final int gen = ++generation;
        main.removeCallbacks(completion);
        media = null;
        positionMs = 0;
        state = IAliyunVodPlayer.PlayerState.Preparing;
        final String path = source == null ? null : source.getSource();
        final Uri uri = path == null ? null : Uri.parse(path);
        if (uri != null && ("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme()))) {
            Thread fetcher = new Thread(new Runnable() {
                @Override
                public void run() {
                    fetch(path, gen);
                }
            }, "AliyunVodPlayer-load");
            fetcher.setDaemon(true);
            fetcher.start();
        } else {
            main.post(new Runnable() {
                @Override
                public void run() {
                    File file = null;
                    if (uri != null) {
                        file = new File("file".equalsIgnoreCase(uri.getScheme()) ? uri.getPath() : path);
                    }
                    open(gen, file, false, 0);
                }
            });
        }
    }

    /** Worker thread: downloads url, then hands the file to the main thread. */
    private void fetch(String url, final int gen) {
        File cached = cacheEnabled ? new File(cacheDir, digest(url)) : null;
        if (cached != null && cached.length() > 0) {
            cached.setLastModified(System.currentTimeMillis());
            postOpen(gen, cached, false, 0);
            return;
        }
        postLoading(gen, -1);
        File out = null;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            int status = connection.getResponseCode();
            if (status / 100 != 2) {
                postLoading(gen, 101);
                postOpen(gen, null, false, status);
                return;
            }
            if (cached != null) {
                cacheDir.mkdirs();
                out = new File(cacheDir, cached.getName() + ".part");
            } else {
                out = File.createTempFile("vod", ".media");
            }
            long total = connection.getContentLengthLong();
            try (InputStream in = connection.getInputStream(); OutputStream os = new FileOutputStream(out)) {
                byte[] buffer = new byte[64 * 1024];
                long done = 0;
                int reported = -1;
                for (int n; (n = in.read(buffer)) > 0; ) {
                    if (gen != generation) {
                        throw new IOException("dropped");
                    }
                    os.write(buffer, 0, n);
                    done += n;
                    int percent = total > 0 ? (int) (done * 100 / total) : -1;
                    if (percent > reported) {
                        reported = percent;
                        postLoading(gen, percent);
                    }
                }
            }
            if (cached != null && out.renameTo(cached)) {
                out = cached;
            }
            postLoading(gen, 101);
            postOpen(gen, out, true, 0);
        } catch (IOException e) {
            if (out != null) {
                out.delete();
            }
            postLoading(gen, 101);
            postOpen(gen, null, false, 0);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** -1: load start, 0..100: progress, 101: load end. */
    private void postLoading(final int gen, final int step) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (gen != generation || onLoading == null) {
                    return;
                }
                if (step < 0) {
                    onLoading.onLoadStart();
                } else if (step > 100) {
                    onLoading.onLoadEnd();
                } else {
                    onLoading.onLoadProgress(step);
                }
            }
        });
    }

    private void postOpen(final int gen, final File file, final boolean downloaded, final int extra) {
        main.post(new Runnable() {
            @Override
            public void run() {
                open(gen, file, downloaded, extra);
            }
        });
    }

    /** Main thread: the last step of a prepare. */
    private void open(int gen, File file, boolean downloaded, int extra) {
        if (gen != generation) {
            if (downloaded && !file.getParentFile().equals(cacheDir)) {
                file.delete();
            }
            return;
        }
        if (file == null || !file.isFile() || !file.canRead() || file.length() == 0) {
            state = IAliyunVodPlayer.PlayerState.Error;
            if (onError != null) {
                onError.onError(ERROR_SOURCE, extra, "cannot open the source" + (file == null ? "" : ": " + file));
            }
            return;
        }
        media = MediaProbe.of(file.getPath());
        if (downloaded) {
            keepInCache(file);
        }
        positionMs = 0;
        firstFrameShown = false;
        state = IAliyunVodPlayer.PlayerState.Prepared;
        if (onPrepared != null) {
            onPrepared.onPrepared();
        }
    }

    /** Nothing reads the file after the prepare: it stays only as a cache entry within the limits. */
    private void keepInCache(File file) {
        if (!cacheEnabled || !file.getParentFile().equals(cacheDir)
                || media.durationMs > cacheMaxSeconds * 1000L || file.length() > cacheMaxBytes) {
            file.delete();
            return;
        }
        File[] entries = cacheDir.listFiles();
        if (entries == null) {
            return;
        }
        Arrays.sort(entries, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        long kept = 0;
        for (File entry : entries) {
            kept += entry.length();
            if (kept > cacheMaxBytes && !entry.equals(file)) {
                entry.delete();
            }
        }
    }

    private static String digest(String url) {
        try {
            StringBuilder name = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(url.getBytes("UTF-8"))) {
                name.append(String.format("%02x", b));
            }
            return name.toString();
        } catch (NoSuchAlgorithmException | IOException e) {
            return Integer.toHexString(url.hashCode());
        }
    }

    public void start() {
        if (state == IAliyunVodPlayer.PlayerState.Completed) {
            positionMs = 0;
        } else if (state != IAliyunVodPlayer.PlayerState.Prepared && state != IAliyunVodPlayer.PlayerState.Paused) {
            return;
        }
        state = IAliyunVodPlayer.PlayerState.Started;
        startedAt = SystemClock.uptimeMillis();
        if (media.durationMs > 0) {
            main.postDelayed(completion, media.durationMs - positionMs);
        }
        if (!firstFrameShown) {
            firstFrameShown = true;
            final int gen = generation;
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (gen == generation && onFirstFrameStart != null) {
                        onFirstFrameStart.onFirstFrameStart();
                    }
                }
            });
        }
    }

    public void pause() {
        if (state == IAliyunVodPlayer.PlayerState.Started) {
            positionMs = getCurrentPosition();
            main.removeCallbacks(completion);
            state = IAliyunVodPlayer.PlayerState.Paused;
        }
    }

    public void resume() {
        if (state == IAliyunVodPlayer.PlayerState.Paused) {
            start();
        }
    }

    /** Plays the prepared source again from the start, as a new first frame. */
    public void replay() {
        if (media != null && state != IAliyunVodPlayer.PlayerState.Stopped) {
            main.removeCallbacks(completion);
            positionMs = 0;
            firstFrameShown = false;
            state = IAliyunVodPlayer.PlayerState.Prepared;
            start();
        }
    }

    public void stop() {
        if (state == IAliyunVodPlayer.PlayerState.Idle || state == IAliyunVodPlayer.PlayerState.Released) {
            return;
        }
        generation++;
        main.removeCallbacks(completion);
        positionMs = 0;
        state = IAliyunVodPlayer.PlayerState.Stopped;
    }

    public void reset() {
        if (state == IAliyunVodPlayer.PlayerState.Released) {
            return;
        }
        generation++;
        main.removeCallbacks(completion);
        media = null;
        positionMs = 0;
        state = IAliyunVodPlayer.PlayerState.Idle;
    }

    public void release() {
        generation++;
        main.removeCallbacks(completion);
        media = null;
        display = null;
        onPrepared = null;
        onFirstFrameStart = null;
        onError = null;
        onLoading = null;
        onCompletion = null;
        state = IAliyunVodPlayer.PlayerState.Released;
    }

    public boolean isPlaying() {
        return state == IAliyunVodPlayer.PlayerState.Started;
    }

    public void setMuteMode(boolean mute) {
        // The flag is only stored and nothing reads it, since this stub puts out no sound; the SDK
        // player silences its audio when muted.
        muted = mute;
    }

    public void setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode mode) {
        // The mode is only stored and nothing reads it in this stub, unlike the SDK player, which
        // uses it to fit and crop its picture to the display.
        scalingMode = mode;
    }

    public int getVideoWidth() {
        return media == null ? 0 : media.width;
    }

    public int getVideoHeight() {
        return media == null ? 0 : media.height;
    }

    public long getDuration() {
        return media == null ? 0 : media.durationMs;
    }

    public long getCurrentPosition() {
        if (state != IAliyunVodPlayer.PlayerState.Started) {
            return positionMs;
        }
        long position = positionMs + SystemClock.uptimeMillis() - startedAt;
        return media.durationMs > 0 ? Math.min(position, media.durationMs) : position;
    }

    public IAliyunVodPlayer.PlayerState getPlayerState() {
        return state;
    }
}
