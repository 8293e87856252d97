/*
 * Finds local MP4 videos through MediaStore on a background AsyncTask and delivers the list to the
 * callback on the main thread. It keeps a video only if it lasts at least 3 s and under 3 min, its
 * file is readable and non-empty, and its display name ends with ".mp4". release clears the
 * callback, so a scan still running at that point completes without delivering.
 */
package cn.ixvatra.chat.video;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.support.v4.os.AsyncTaskCompat;

import cn.ixvatra.chat.app.LiveCore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.evvovo.common.base.Releasable;
import org.evvovo.common.utils.LogUtils;

public class VideoScanner implements VideoLoader, Releasable {
    private static final String TAG = "VideoPublish/" + VideoScanner.class.getSimpleName();
    private VideosLoadCallback  callback ;

    @Override
    public void load() {
        // executeParallel runs on a thread pool, so several load calls can run at once and each
        // delivers its own list.
        AsyncTaskCompat.executeParallel(new AsyncTask() {

            @Override
            protected Object doInBackground(Object[] params) {
                return queryInBackground(params);
            }

            @Override
            protected void onPostExecute(Object o) {
                deliverResult((List<VideoItem>) o);
            }

            protected List<VideoItem> queryInBackground(Object... params) {
                ContentResolver contentResolver = LiveCore.getApplication().getContentResolver();
                return queryVideos(contentResolver);
            }

            protected void deliverResult(List<VideoItem> arrayList) {
                // The callback is read when the result arrives, not when load was called.
                if(callback != null)
                    callback.onVideosLoaded(arrayList);
            }
        });
    }

    @Override
    public void setCallback(VideosLoadCallback callback) {
        this.callback = callback ;
    }

    @Override
    public void release() {
        callback = null ;
    }

    private List<VideoItem> queryVideos(ContentResolver contentResolver) {
        ArrayList<VideoItem> arrayList = new ArrayList<VideoItem>();
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;//视频URI

        String[] columns = new String[]{MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.WIDTH,
                MediaStore.Video.Media.HEIGHT};

        // No selection and no sort order are given, so every video row in the store is read.
        Cursor cursor = contentResolver.query(uri, columns, null, null, null);
        if (cursor == null) {
            // A null cursor still yields an empty, non-null list for the callback.
            return arrayList;
        }

        try {
        if (cursor.moveToFirst()) {
            do {
                long duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                // Duration is in milliseconds. For example, 2,999 and exactly 180,000 are skipped,
                // while 3,000 and 179,999 are kept.
                if (duration < 3000 || duration >= 180000 ){
                    continue;
                }
                VideoItem fileItem = new VideoItem();
                fileItem.setPath(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)));
                File file = new File(fileItem.getPath());
                boolean isReadable = file.canRead();
                long size = file.length();
                // The DATA path can name a file that is unreadable or empty; such rows are
                // skipped.
                if (!isReadable || size == 0) {
                    continue;
                }
                fileItem.setName(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME)));
                fileItem.setDuration(duration);
                fileItem.setWidth(cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.WIDTH)));
                fileItem.setHeight(cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.HEIGHT)));
                // The name check is case-sensitive, so "clip.MP4" is excluded.
                if (fileItem.getName() != null && fileItem.getName().endsWith(".mp4")) {
                    arrayList.add(fileItem);
                }
                // Logged for every row that passed the duration and file checks, including rows
                // not added.
                LogUtils.logDebug(TAG, "fileItem = " + fileItem.toString());
            } while (cursor.moveToNext());
        }
        } finally {
            // The cursor is closed even if a column lookup throws.
            cursor.close();
        }
        return arrayList;
    }
}
