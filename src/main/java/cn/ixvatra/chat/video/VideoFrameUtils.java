/*
 * Grabs a still frame from a video file and writes bitmaps as JPEG to a fixed cache file.
 */
package cn.ixvatra.chat.video;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import cn.ixvatra.chat.utils.common.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class VideoFrameUtils {
    /**
     * Compresses to JPEG at quality 90 in memory, then writes the bytes to "image_temp.jpg" in the
     * image cache. Each call overwrites that same file. Returns null if opening or writing the
     * file fails.
     */
    public static String saveBitmap(Bitmap bmp) {
        try {

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, baos);

            byte[] buffer = baos.toByteArray();
            String filePath = FileUtils.getImageCachePath("image_temp.jpg") ;

            FileOutputStream fos = new FileOutputStream(filePath);
            try {
                fos.write(buffer);
                fos.flush();
            } finally {
                // Closing in finally releases the file even when the write throws.
                fos.close();
            }
            return filePath;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Bitmap extractFrame(String path) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            // getFrameAtTime takes microseconds, so 1600 * 1000 = 1,600,000 µs asks for the frame
            // near 1.6 seconds. The result is null if setDataSource rejects the path.
            bitmap = retriever.getFrameAtTime(1600 * 1000);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } finally {
            // release() declares IOException from API 29 on.
            try { retriever.release(); } catch (java.io.IOException ex) { ex.printStackTrace(); }
        }
        return bitmap;
    }

}
