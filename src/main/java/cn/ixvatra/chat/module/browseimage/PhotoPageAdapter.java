/*
 * Pager adapter that shows one BrowseImageFrame per GetUserImage and keeps inflated frames in a
 * SparseArray keyed by position, so a page that scrolls back into range reuses its frame. Each
 * instantiation reloads the picture, blurred or plain depending on ownership, purchase, privacy
 * and VIP days, and rebinds the frame with the action listener. setImages must run before the
 * pager asks for getCount, and updateImage swaps an unlocked image into both the frame and the
 * list.
 */
package cn.ixvatra.chat.module.browseimage;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.resp.userimage.GetUserImage;
import cn.ixvatra.chat.bean.user.LocalUser;
import cn.ixvatra.chat.module.browseimage.widgets.BrowseImageFrame;
import cn.ixvatra.chat.module.browseimage.widgets.PhotoActionListener;
import cn.ixvatra.chat.utils.image.ImageLoader;

import java.util.ArrayList;

public class PhotoPageAdapter extends PagerAdapter {

    private Context context;
    private ArrayList<GetUserImage> images;
    private boolean myself;
    private PhotoActionListener frameListener;

    /**
     * Frames stay cached after destroyItem removes them from the container; only release empties
     * the cache.
     */
    private SparseArray<BrowseImageFrame> frames = new SparseArray<>();

    public PhotoPageAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged destroy and re-instantiate every page, so
        // loadImage runs again with the current state.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        BrowseImageFrame frame = frames.get(position);
        if (frame != null) {
            frame.clearImage();
        }

        container.removeView(frames.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        BrowseImageFrame frame = frames.get(position);
        if (frame == null) {
            // Inflated without a parent, because the frame is added to the container below.
            frame = (BrowseImageFrame) LayoutInflater.from(context).inflate(R.layout.item_photo_view_layout, null);

            frames.put(position, frame);
        }
        GetUserImage userImage = images.get(position);
        loadImage(frame.getPhotoView(), userImage);
        frame.bindImage(userImage, myself, frameListener);

        container.addView(frame);
        return frame;
    }

    public void setMyself(boolean myself) {
        this.myself = myself;
    }

    private void loadImage(final ImageView imageView, GetUserImage image) {
        // Blur applies only to another user's private photo not yet purchased, and a positive VIP
        // day count overrides it. For example, a private, unpurchased photo viewed by a non-owner
        // is blurred at 0 days and plain at 3 days.
        boolean blur = !myself && !image.isPurchase() && image.isPrivated();
        boolean vip =  LocalUser.get().getDays() > 0;

        if (vip || !blur) {
            ImageLoader.getInstance().displayWithHolder(imageView, image.getPic(), R.drawable.icon_default_backgroud);
        } else {
            ImageLoader.getInstance().displayBlurred(imageView, image.getPic());
        }
    }

    public void updateImage(int position, GetUserImage image) {
        BrowseImageFrame frame = frames.get(position);
        if (frame != null) {
            frame.bindImage(image, myself, frameListener);
        }
        ImageLoader.getInstance().displayWithHolder(frame.getPhotoView(), image.getPic(), R.drawable.icon_default_backgroud);

        images.set(position, image);
    }

    public void setImages(ArrayList<GetUserImage> images) {
        this.images = images;
    }

    public void setFrameListener(PhotoActionListener frameListener) {
        this.frameListener = frameListener;
    }

    public void release() {
        frames.clear();
        frames = null;
    }
}
