/*
 * Downloads a file by URL through Glide's download-only request off the main thread, then passes
 * the result to handleDownloaded, which adds it to the media store. Subclasses can override
 * handleDownloaded to change that last step.
 */
package cn.ixvatra.chat.task;

import android.os.AsyncTask;

import cn.ixvatra.chat.app.LiveCore;
import cn.ixvatra.chat.utils.common.FileUtils;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.concurrent.ExecutionException;

public class GiftFileDownloadTask extends AsyncTask<Void, Void, File> {

    private String url;

    public GiftFileDownloadTask(String url) {
        this.url = url;
    }

    @Override
    protected File doInBackground(Void... voids) {
        File file = null;
        try {
            // Integer.MIN_VALUE for both sizes is Glide's original-size value, and get() blocks
            // this background thread until the file is ready. On interruption or a failed load the
            // method returns null, which is still passed to handleDownloaded.
            file = (File) Glide.with(LiveCore.getApplication())
                    .load(url)
                    .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE)
                    .get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return file;
    }

    @Override
    protected void onPostExecute(File file) {
        handleDownloaded(file);
    }

    protected void handleDownloaded(File file) {
        FileUtils.addToMediaStore(file);
    }
}
