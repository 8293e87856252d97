package cn.ixvatra.chat.utils.image;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;

/**
 * Glide target that shows the loaded drawable as the view's background instead of an image, so
 * any view (a layout, a RecyclerView) can take one. An animated drawable (GIF) loops and follows
 * the request's start and stop. As with every ViewTarget, Glide keeps its request in the view's
 * tag, so the view must not use setTag for anything else.
 */
public class ViewBackgroundTarget extends ViewTarget<View, GlideDrawable> {

    private GlideDrawable resource;

    public ViewBackgroundTarget(View view) {
        super(view);
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        // A placeholder, when one is set on the request, replaces the background while loading;
        // without one the current background stays.
        if (placeholder != null) {
            view.setBackground(placeholder);
        }
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        if (errorDrawable != null) {
            view.setBackground(errorDrawable);
        }
    }

    @Override
    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
        this.resource = resource;
        view.setBackground(resource);
        if (resource.isAnimated()) {
            resource.setLoopCount(GlideDrawable.LOOP_FOREVER);
            resource.start();
        }
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        // Only a background this target set is taken away again: Glide may recycle the resource.
        if (resource != null && view.getBackground() == resource) {
            resource.stop();
            view.setBackground(placeholder);
        }
        resource = null;
    }

    @Override
    public void onStart() {
        if (resource != null && resource.isAnimated()) {
            resource.start();
        }
    }

    @Override
    public void onStop() {
        if (resource != null && resource.isAnimated()) {
            resource.stop();
        }
    }
}
