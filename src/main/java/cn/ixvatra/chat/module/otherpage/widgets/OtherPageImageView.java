/*
 * Shows up to four profile pictures in the first four child slots of the inflated layout.
 * setImages caps the count and bindImages fills, hides or resets each slot. bindImage chooses
 * between a clear picture and a blurred one with a lock, based on the VIP days and the picture's
 * purchase and private flags. Clicks go through ImageClickListener to the listener set with
 * setOnImageClickListener.
 */
package cn.ixvatra.chat.module.otherpage.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.resp.userimage.GetUserImage;
import cn.ixvatra.chat.bean.user.LocalUser;
import cn.ixvatra.chat.ui.widgets.ArrayImagesView;
import cn.ixvatra.chat.ui.widgets.UserImageItemView;
import cn.ixvatra.chat.utils.image.ImageLoader;

import java.util.LinkedList;

import org.evvovo.common.utils.ViewUtils;

/**
 * 个人页显示图片
 */
public class OtherPageImageView extends ArrayImagesView {

    /**
     * Fixed slot count; both the array size and every loop bound depend on it.
     */
    private final int maxCount = 4;
    private UserImageItemView[] imageViews = new UserImageItemView[maxCount];
    private OnImageClickListener clickListener;


    public OtherPageImageView(Context context) {
        this(context,null);
    }

    public OtherPageImageView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public OtherPageImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The listener is dropped on detach, so a view that is attached again needs
        // setOnImageClickListener called again.
        clickListener = null;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout must provide UserImageItemView as its first four children. Otherwise
        // getChildAt returns null or the cast fails, and bindImages breaks on that slot.
        for(int i = 0 ; i< maxCount ; i++){
            imageViews[i] = (UserImageItemView) getChildAt(i);
        }
    }

    /**
     * 设置图片
     *
     * @param userImages
     */
    public void setImages(LinkedList<GetUserImage> userImages) {

        int imageCount = 0;
        if(userImages != null){
            imageCount = userImages.size();
        }
        // A null list counts as zero images. For example, six images become 4, and two images stay
        // 2.
        imageCount = Math.min(maxCount, imageCount);

        bindImages(userImages, imageCount);
    }


    private void bindImages(LinkedList<GetUserImage> images, int imageCount) {
        for(int i = 0; i < maxCount; i++){

            ImageView imageView = imageViews[i].getPhotoView();
            // This is true only for slot 0 when there are no images. An empty profile therefore
            // still shows one visible placeholder, while slots 1 to 3 fall to the hidden branch. A
            // null list is never read here.
            if(i == imageCount && imageCount == 0){
                imageView.setOnClickListener(null);
                imageView.setImageResource(R.drawable.image_other_page_video_null);
                imageViews[i].reset();
                ViewUtils.setVisible(imageViews[i],true);
                continue;
            }

            // With two images, slots 0 and 1 are bound and clickable, and slots 2 and 3 are reset
            // and hidden.
            if(i < imageCount) {
                // 显示
                GetUserImage userImage = images.get(i);
                bindImage(imageViews[i], userImage);
                imageView.setOnClickListener(new ImageClickListener(i, userImage));
                ViewUtils.setVisible(imageViews[i],true);
            } else {
                // 隐藏
                imageView.setOnClickListener(null);
                imageView.setImageResource(R.drawable.image_other_page_video_null);
                imageViews[i].reset();
                // Hidden slots lose their click listener and picture, so stale images from an
                // earlier, longer list cannot show or be clicked.
                ViewUtils.setVisible(imageViews[i],false);
            }
        }
    }

    /**
     * 展示图片
     *
     * @param view 图片载体
     * @param lastImage 对应图片
     */
    private void bindImage(UserImageItemView view, GetUserImage lastImage) {
        // 加锁标记
        boolean isLock = !lastImage.isPurchase() && lastImage.isPrivated();
        // 是否已vip
        boolean isVip = LocalUser.get().getDays() > 0;

        // A picture is shown clearly when the user has VIP days left, or when it is not locked.
        // Locked means private and not yet purchased.
        if (isVip || !isLock) {
            // 显示
            ViewUtils.setGone(view.getLockView());
            view.setPrivateFlag(lastImage.isPrivated());
            ImageLoader.getInstance()
                    .displayWithHolder(view.getPhotoView(), lastImage.getPic(), R.drawable.image_other_page_video_null);

        } else {
            if (!lastImage.isPurchase()){
                // 显示
                ViewUtils.setVisibleState(view.getLockView(),true);
            }else {
                ViewUtils.setVisibleState(view.getLockView(),false);
            }
            // This branch is reached only for a non-VIP viewer and a private picture that has not
            // been purchased. The picture is loaded blurred, and the lock view follows the
            // purchase flag.
            view.setPrivateFlag(lastImage.isPurchase());
            // 这里需要高斯模糊
            ImageLoader.getInstance().displayBlurred(view.getPhotoView(), lastImage.getPic());
        }
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * 子图片点击监听
     */
    public interface OnImageClickListener {

        void onImageClick(GetUserImage image,int index);
    }

    /**
     * 点击监听
     */
    public class ImageClickListener implements OnClickListener {

        /**
         * Position and image are fixed when the slot is bound, so a click reports the data that
         * was bound at that time.
         */
        private int position;
        private GetUserImage image;

        public ImageClickListener(int position, GetUserImage image) {
            this.position = position;
            this.image = image;
        }

        @Override
        public void onClick(View v) {
            // clickListener is read when the click happens, so a listener set or cleared after
            // binding is respected.
            if (clickListener != null) {
                clickListener.onImageClick(image, position);
            }
        }
    }
}
