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

import com.bumptech.glide.e_2;
import com.bumptech.glide.f.b.j;
import com.bumptech.glide.g_2;
import com.bumptech.glide.load.g;

import org.evvovo.common.utils.ThreadUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Random;

/**
 * Process-wide holder of a bitmap memory cache and shared loading shortcuts. Every request is
 * built on the application context, not the view's.
 */
public class ImageLoader {
    private static ImageLoader instance;
    private static Context appContext = LiveCore.getApplication();
    private LruCache<Object, Bitmap> memoryCache;

    private Random random = new Random(System.currentTimeMillis());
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
        // The cache gets an eighth of the heap, counted in bytes to match sizeOf. A 256 MB heap
        // gives a 32 MB cache.
        int maxMemory = (int) Runtime.getRuntime().maxMemory();
        LogUtils.logDebugObject("ImageUtils", "Max Memory is " + maxMemory);
        int cacheSize = maxMemory / 8;
        memoryCache = new LruCache<Object, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(Object key, Bitmap value) {
                return bitmapSize(key, value);
            }

            protected int bitmapSize(Object key, Bitmap bitmap) {
                // Row bytes times height is the pixel buffer size, so entries are measured in the
                // same unit as the limit above.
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

    public void putBitmap(Object key, Bitmap bitmap) {
        // A null key or bitmap is dropped silently instead of being stored.
        if (key != null && bitmap != null) {
            memoryCache.put(key, bitmap);
        }
    }

    public Bitmap getBitmap(Object key) {
        Bitmap bitmap = null;
        if (key != null) {
            bitmap = memoryCache.get(key);
        }
        return bitmap;
    }


    private int nextPlaceholderColor() {
        // The bound 8 must equal holderColors.length. A color added without raising it is never
        // picked.
        int index = random.nextInt(8);
        return holderColors[index];
    }

    private e_2 requestBuilder(String url) {
        return g_2.b(appContext).a(url).j().c();
    }

    public void displayImage(ImageView imageView, String url) {
        if (imageView != null) {
            displayWithHolder(imageView, url, R.drawable.icon_default_avatar);
        }
    }

    /**
     * Returns the request target so the caller can keep or clear it. Returns null when there is no
     * view.
     */
    public j loadWithRandomHolder(ImageView imageView, String url) {
        if (imageView == null) {
            return null;
        }
        e_2 builder = requestBuilder(url);
        j target = builder.b(nextPlaceholderColor()).a(imageView);
        return target;
    }

    public void displayFile(ImageView imageView, File file) {
        if (imageView != null) {
            g_2.b(appContext).a(file).j().c().a(imageView);
        }
    }

    public void displayResource(ImageView imageView, @DrawableRes int resource) {
        if (imageView != null) {
            g_2.b(appContext).a(resource).a(imageView);
        }
    }

    public void displayWithHolder(ImageView imageView, String url, @DrawableRes int placeholder) {
        if (imageView != null) {
            requestBuilder(url).b(placeholder).a(imageView);
        }
    }

    // 0 means the original size; otherwise res is a dimension resource
    private int toPixelSize(int res) {
        // Each side is mapped on its own, so passing 0 for one side keeps only that side at its
        // original size.
        return res == 0 ? Integer.MIN_VALUE : ResUtils.getDimenPixelOffset(res);
    }


    public void displayResourceOnView(View view, @DrawableRes int resource) {
        if (view != null) {
            g_2.b(appContext).a(resource).d().a(new ViewBackgroundTarget(view));
        }
    }

    public void displayResourceSized(View view, int widthRes, int heightRes, @DrawableRes int resource) {
        if (view != null) {
            g_2.b(appContext)
                    .a(resource)
                    .a(widthRes, heightRes)
                    .d()
                    .a(new ViewBackgroundTarget(view));
        }
    }

    /**
     * A new transformation is built for every call and carries the url.
     */
    public void displayBlurred(ImageView view, String url) {
        if (view != null) {
            g_2.b(appContext).a(url).a(500).a(new g[]{new ScaledBitmapTransformation(appContext, url)}).a(view);
        }
    }

    public void loadSized(String url, int width, int height, j target) {
        requestBuilder(url)
                .b(width, height)
                .a(target);
    }

    /**
     * Unlike the display methods, these loaders do not check the url or the target for null.
     */
    public void loadInto(String url, j target) {
        requestBuilder(url).a(target);
    }

    public void loadResourceSized(@DrawableRes int resource, int width, int height, j target) {
        g_2.b(appContext).a(resource).j().a(width, height).a(target);
    }

    public void displayBlurredSized(ImageView view, String url, int w, int h) {
        // An empty url loads nothing and leaves the view as it is.
        if (view != null && !TextUtils.isEmpty(url)) {
            requestBuilder(url).b(toPixelSize(w), toPixelSize(h)).a(new BlurImageTarget(view));
        }
    }

    /**
     * Blurs the loaded bitmap itself and posts the result through ThreadUtils.postTask. The view
     * is held weakly so a pending load does not keep it alive. If the view is gone by then, the
     * result is dropped.
     */
    private static class BlurImageTarget extends com.bumptech.glide.f.b.g<Bitmap> {
        private WeakReference<ImageView> viewRef;

        public BlurImageTarget(ImageView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void a(final Bitmap resource, com.bumptech.glide.f.a.c_2<? super Bitmap> transition) {
            if (resource != null) {
                try {
                    final Bitmap blurred = ImageUtils.fastBlur(resource, 50);
                    ThreadUtils.postTask(new Runnable() {
                        @Override
                        public void run() {
                            ImageView view = viewRef.get();
                            if (view != null && blurred != null) {
                                view.setImageBitmap(blurred);
                            }
                        }
                    });
                } catch (OutOfMemoryError error) {
                    // Running out of memory while blurring is only logged, and the view keeps its
                    // current image.
                    LogUtils.logError("ImageUtils", "Gauss oom ...");
                }
            } else {
                LogUtils.logError("ImageUtils", "resource null");
            }
        }
    }
}
