/*
 * Wraps Glide for the app: each display or load method builds a request from the application
 * context, usually as a non-animated bitmap with a placeholder or transformation, and sends it
 * into an ImageView, a background target or a caller's Target. The single process-wide instance
 * also holds an LruCache of bitmaps sized in bytes, which is filled and read only through
 * putBitmap and getBitmap. Blurred images come either from ScaledBitmapTransformation inside the
 * request or from BlurImageTarget, which blurs the delivered bitmap and posts it to a weakly held
 * view.
 */
package cn.ixvatra.chat.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import cn.ixvatra.chat.app.LiveCore;
import cn.ixvatra.chat.common.R;
import cn.ixvatra.chat.utils.common.LogUtils;
import cn.ixvatra.chat.utils.common.ResUtils;

import com.bumptech.glide.GenericRequestBuilder;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;

import org.evvovo.common.utils.ThreadUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Random;

public class ImageLoader {
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static ImageLoader instance;
    /**
     * Every request here is tied to the application rather than to an Activity or Fragment, so
     * requests do not follow a screen's lifecycle.
     */
    private static Context appContext = LiveCore.getApplication();
    private LruCache<Object, Bitmap> memoryCache;

    private Random random = new Random(System.currentTimeMillis());
    /**
     * Eight placeholder drawables; the bound of 8 in nextPlaceholderColor matches this length.
     */
    private int[] holderColors = {
            R.drawable.base_image_holder_color_1,
            R.drawable.base_image_holder_color_2,
            R.drawable.base_image_holder_color_3,
            R.drawable.base_image_holder_color_4,
            R.drawable.base_image_holder_color_5,
            R.drawable.base_image_holder_color_6,
            R.drawable.base_image_holder_color_7,
            R.drawable.base_image_holder_color_8
    };

    private ImageLoader() {
        // maxMemory is the heap limit in bytes, and an eighth of it becomes the cache budget; for
        // example, 256 MB gives a 32 MB cache.
        int maxMemory = (int) Runtime.getRuntime().maxMemory();
        LogUtils.logDebugObject("ImageUtils", "Max Memory is " + maxMemory);
        int cacheSize = maxMemory / 8;
        memoryCache = new LruCache<Object, Bitmap>(cacheSize) {
            // sizeOf reports each entry in bytes, so the limit above is a byte budget rather than
            // an entry count.
            @Override
            protected int sizeOf(Object key, Bitmap value) {
                return bitmapSize(key, value);
            }

            protected int bitmapSize(Object key, Bitmap bitmap) {
                // Row stride times height; for example, a 100x100 ARGB_8888 bitmap has 400 bytes
                // per row, so it counts as 40,000 bytes.
                return bitmap.getRowBytes() * bitmap.getHeight();
            }
        };
    }

    public static ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /**
     * A null key or bitmap is ignored. An existing key is replaced, and least recently used
     * entries are evicted once the byte budget is exceeded.
     */
    public void putBitmap(Object key, Bitmap bitmap) {
        if (key != null && bitmap != null) {
            memoryCache.put(key, bitmap);
        }
    }

    /**
     * Returns null for a null key or a miss; a hit marks the entry as most recently used.
     */
    public Bitmap getBitmap(Object key) {
        Bitmap bitmap = null;
        if (key != null) {
            bitmap = memoryCache.get(key);
        }
        return bitmap;
    }


    private int nextPlaceholderColor() {
        // nextInt(8) yields 0 to 7, one index per drawable in holderColors.
        int index = random.nextInt(8);
        return holderColors[index];
    }

    private GenericRequestBuilder requestBuilder(String url) {
        // Shared base for URL requests: decoded as a Bitmap with animation turned off, so the
        // placeholder is replaced without a fade.
        return Glide.with(appContext).load(url).asBitmap().dontAnimate();
    }

    // The names the callers use for displayImage and displayBlurred.
    public void displayAvatar(ImageView imageView, String url) { displayImage(imageView, url); }
    public void loadImage(ImageView imageView, String url) { displayImage(imageView, url); }
    public void loadBlurImage(ImageView imageView, String url) { displayBlurred(imageView, url); }

    /**
     * Uses the default avatar as the placeholder; a null view skips the request.
     */
    public void displayImage(ImageView imageView, String url) {
        if (imageView != null) {
            displayWithHolder(imageView, url, R.drawable.icon_default_avatar);
        }
    }

    /**
     * Returns the Glide Target so the caller can keep or clear the request, or null when there is
     * no view. Each call may pick a different placeholder colour.
     */
    public Target loadWithRandomHolder(ImageView imageView, String url) {
        if (imageView == null) {
            return null;
        }
        GenericRequestBuilder builder = requestBuilder(url);
        Target target = builder.placeholder(nextPlaceholderColor()).into(imageView);
        return target;
    }

    public void displayFile(ImageView imageView, File file) {
        if (imageView != null) {
            // File loads skip requestBuilder but apply the same bitmap and no-animation settings.
            Glide.with(appContext).load(file).asBitmap().dontAnimate().into(imageView);
        }
    }

    public void displayResource(ImageView imageView, @DrawableRes int resource) {
        if (imageView != null) {
            // Unlike the other ImageView methods, this keeps Glide's default type and animation.
            Glide.with(appContext).load(resource).into(imageView);
        }
    }

    public void displayWithHolder(ImageView imageView, String url, @DrawableRes int placeholder) {
        if (imageView != null) {
            requestBuilder(url).placeholder(placeholder).into(imageView);
        }
    }

    // 0 means the original size; otherwise res is a dimension resource
    private int toPixelSize(int res) {
        // Integer.MIN_VALUE is Glide's Target.SIZE_ORIGINAL, so override leaves that side at the
        // source size.
        return res == 0 ? Integer.MIN_VALUE : ResUtils.getDimenPixelOffset(res);
    }


    public void displayResourceOnView(View view, @DrawableRes int resource) {
        if (view != null) {
            // ViewBackgroundTarget lets the drawable be applied to any View rather than only to an
            // ImageView's content.
            Glide.with(appContext).load(resource).dontAnimate().into(new ViewBackgroundTarget(view));
        }
    }

    public void displayResourceSized(View view, int widthRes, int heightRes, @DrawableRes int resource) {
        if (view != null) {
            // widthRes and heightRes reach override unchanged, as pixel values.
            Glide.with(appContext)
                    .load(resource)
                    .override(widthRes, heightRes)
                    .dontAnimate()
                    .into(new ViewBackgroundTarget(view));
        }
    }

    public void displayBlurred(ImageView view, String url) {
        if (view != null) {
            // Cross-fades over 500 ms. ScaledBitmapTransformation first shrinks and blurs the
            // bitmap and is given the URL.
            Glide.with(appContext).load(url).crossFade(500).bitmapTransform(new Transformation[]{new ScaledBitmapTransformation(appContext, url)}).into(view);
        }
    }

    /**
     * override asks Glide to decode at width by height pixels instead of at the target's own size;
     * the caller owns the target.
     */
    public void loadSized(String url, int width, int height, Target target) {
        requestBuilder(url)
                .override(width, height)
                .into(target);
    }

    public void loadInto(String url, Target target) {
        requestBuilder(url).into(target);
    }

    public void loadResourceSized(@DrawableRes int resource, int width, int height, Target target) {
        Glide.with(appContext).load(resource).asBitmap().override(width, height).into(target);
    }

    public void displayBlurredSized(ImageView view, String url, int w, int h) {
        // An empty URL or a missing view skips the load. w and h are dimension resources, or 0 for
        // the original size, and toPixelSize converts them.
        if (view != null && !TextUtils.isEmpty(url)) {
            requestBuilder(url).override(toPixelSize(w), toPixelSize(h)).into(new BlurImageTarget(view));
        }
    }

    /**
     * Blurs the bitmap after Glide has delivered it rather than as a Glide transformation, so the
     * blur is applied to the delivered bitmap.
     */
    private static class BlurImageTarget extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {
        /**
         * Weak so that a slow load does not keep a closed view alive.
         */
        private WeakReference<ImageView> viewRef;

        public BlurImageTarget(ImageView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void onResourceReady(final Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> transition) {
            if (resource != null) {
                try {
                    // Radius 50 blur of the delivered bitmap. An OutOfMemoryError here is logged,
                    // and the view keeps its previous image.
                    final Bitmap blurred = ImageUtils.fastBlur(resource, 50);
                    ThreadUtils.postTask(new Runnable() {
                        @Override
                        public void run() {
                            // The view is read inside the task because it may have been collected
                            // between the load and the posted run.
                            ImageView view = viewRef.get();
                            if (view != null && blurred != null) {
                                view.setImageBitmap(blurred);
                            }
                        }
                    });
                } catch (OutOfMemoryError error) {
                    LogUtils.logError("ImageUtils", "Gauss oom ...");
                }
            } else {
                LogUtils.logError("ImageUtils", "resource null");
            }
        }
    }
}
