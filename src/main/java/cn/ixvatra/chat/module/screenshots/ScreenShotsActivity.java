/*
 * Runs one screen capture and then closes itself. It asks the system for screen capture permission
 * with request code 1001. On approval, it mirrors the screen into a one-image ImageReader through
 * a virtual display, and the first available frame schedules captureBitmap after 600 ms.
 * captureBitmap copies that frame pixel by pixel into a bitmap, saves it with FileUtils and
 * finishes, so each launch produces at most one saved image. The projection, virtual display and
 * reader fields are set together in onActivityResult, and onDestroy releases whichever of them
 * exist.
 */
package cn.ixvatra.chat.module.screenshots;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.utils.common.AppUtils;
import cn.ixvatra.chat.utils.common.DeviceUtils;
import cn.ixvatra.chat.utils.common.FileUtils;
import cn.ixvatra.chat.utils.common.ResUtils;
import cn.ixvatra.chat.utils.common.ToastUtils;

import org.evvovo.common.utils.ThreadUtils;

import java.nio.ByteBuffer;

public class ScreenShotsActivity extends AppCompatActivity
{

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK so callers can start the activity from a non-activity context,
     * such as an application context.
     */
    public static void launch( Context context)
    {
        Intent intent = new Intent(context, ScreenShotsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppUtils.startActivitySafely(context, intent);
    }

    private MediaProjection            projection;
    private ImageReader                imageReader;
    private VirtualDisplay             virtualDisplay;

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState)
    {
        super.onPostCreate(savedInstanceState);
        // The permission request waits until onPostCreate. Below Lollipop the projection API is
        // unavailable, so the user sees a toast and the activity closes with no capture.
        MediaProjectionManager manager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            startActivityForResult(manager.createScreenCaptureIntent(), 1001);
        }else {
            ToastUtils.showToast((CharSequence) ResUtils.getString(R.string.system_version_not_support));
            finish();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Teardown order is: detach the listener so no new capture gets scheduled, release the
        // virtual display feeding the reader's surface, stop the projection, and close the reader
        // last. Each step is skipped when its field was never set, for example when permission was
        // denied.
        if (imageReader != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            imageReader.setOnImageAvailableListener(null, null);
        }
        if (virtualDisplay != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            virtualDisplay.release();
        }
        if (projection != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            projection.stop();
        }
        if (imageReader != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            imageReader.close();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other outcome, including a refused permission or a different request code, only
        // finishes the activity. The width and height come from DeviceUtils, so the reader buffer
        // and the virtual display share the same size. maxImages is 1, so at most one frame can be
        // held at a time.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            imageReader = ImageReader.newInstance(DeviceUtils.getScreenWidth(), DeviceUtils.getScreenHeight(), 1, 1);
            MediaProjectionManager manager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            projection = manager.getMediaProjection(resultCode, data);
            // AUTO_MIRROR makes the virtual display show the default screen's content. Its frames
            // are rendered into the reader's surface at XHIGH density.
            virtualDisplay = projection.createVirtualDisplay("MainScreen",
                                            DeviceUtils.getScreenWidth(),
                                            DeviceUtils.getScreenHeight(),
                                            DisplayMetrics.DENSITY_XHIGH,
                                            DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                                            this.imageReader.getSurface(),
                                            null,
                                            null);
            imageReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener()
            {
                @RequiresApi(api = 21)
                @Override
                public void onImageAvailable(final ImageReader reader) {
                    // The 600 ms delay runs through ThreadUtils. A later frame arriving before
                    // that delay ends schedules another capture; the first capture to run finishes
                    // the activity.
                    ThreadUtils.postDelayedTask(new Runnable()
                    {
                        @Override
                        public void run() {
                            captureBitmap(reader);
                        }
                    }, 600L);
                }
            }, null);
        }else {
            finish();
        }
    }

    /**
     * capture the latest image and save it.
     */
    @TargetApi(21)
    private void captureBitmap(ImageReader reader)
    {
        // Pixels are read from plane 0. Rows can be wider in memory than width * pixelStride, so
        // rowPad skips the slack at the end of each row. Example: width 1080, pixel stride 4 and
        // row stride 4352 give rowPad 4352 - 4320 = 32 bytes skipped per row. The target bitmap is
        // RGB_565, so alpha is dropped and color precision drops when setPixel stores the value.
        Image image = null;
        try {
            image = reader.acquireLatestImage();
            Image.Plane[] planes   = image.getPlanes();
            int           width    = image.getWidth();
            int           height   = image.getHeight();
            int           pixel    = planes[0].getPixelStride();
            int           stride   = planes[0].getRowStride();
            int           rowPad   = stride - pixel * width;
            Bitmap        bitmap   = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            ByteBuffer    buffer   = planes[0].getBuffer();
            int           pos      = 0;
            for (int i = 0; i < height; i++) {
                for (int k = 0; k < width; k++) {
                    int color = 0;
                    // Bytes at offsets 0, 1 and 2 go to bits 16, 8 and 0, and the byte at offset 3
                    // goes to bits 24. This builds the ARGB int that setPixel expects. Masking
                    // with 0xff stops sign extension of negative bytes.
                    color = color | ((int) buffer.get(pos) & 0xff) << 16;
                    color = color | ((int) buffer.get(pos + 1) & 0xff) << 8;
                    color = color | ((int) buffer.get(pos + 2) & 0xff);
                    color = color | ((int) buffer.get(pos + 3) & 0xff) << 24;
                    bitmap.setPixel(k, i, color);
                    pos = pos + pixel;
                }
                pos = pos + rowPad;
            }
            FileUtils.saveBitmap(bitmap);
        }catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (image != null) {
                image.close();
            }
            finish();
        }
    }
}
