/*
 * Cover carousel for a profile. setCovers installs an adapter over the given list and turns on
 * looping, four-second auto-scroll and a dot indicator only when there is more than one cover.
 * Each page shows a cover image, with a video mark for short videos. Tapping a page either plays
 * that video or opens an image browser over the picture covers only. The adapter's list and
 * coverItems are the same list, which openBrowser depends on.
 */
package cn.ixvatra.chat.module.otherpage.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.browse.BrowseBean;
import cn.ixvatra.chat.bean.resp.userimage.GetUserImage;
import cn.ixvatra.chat.module.browseimage.BrowseImageActivity;
import cn.ixvatra.chat.module.otherpage.bean.OtherPageCoverItem;
import cn.ixvatra.chat.utils.image.ImageLoader;
import cn.ixvatra.chat.videoplay.VideoPlayActivity;
import cn.ixvatra.chat.videoplay.bean.ShortVideoItem;

import com.tmall.ultraviewpager.UltraViewPager;

import java.util.ArrayList;
import java.util.List;

import org.evvovo.common.utils.ResourceUtils;

/**
 * 封面Pager
 */

public class PhotoSwitchPager extends UltraViewPager {

    /**
     * Kept so that openBrowser can rebuild the picture list when a page is tapped.
     */
    private List<OtherPageCoverItem> coverItems;

    public PhotoSwitchPager(Context context) {
        super(context);
    }

    public PhotoSwitchPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed for both dimensions, so the pager is always as tall as it is
        // wide.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    /**
     * 设置数据集合
     *
     * @param coverItems 封面集合
     */
    public void setCovers(List<OtherPageCoverItem> coverItems) {
        // coverItems must be non-null, because the size check below reads it directly.
        this.coverItems = coverItems;

        CoverPagerAdapter adapter = new CoverPagerAdapter(coverItems);
        setAdapter(adapter);

        // A single cover gets no loop, no auto-scroll and no indicator, so one image does not
        // scroll into itself.
        if (coverItems.size() > 1) {
            // 支持循环播放
            setInfiniteLoop(true);
            // 4s轮播
            setAutoScroll(4000);
            // The indicator is created and built on every call that has more than one cover.
            initIndicator();
            getIndicator().setOrientation(UltraViewPager.Orientation.HORIZONTAL)
                    .setFocusColor(Color.parseColor("#FE72C8"))
                    .setNormalColor(Color.WHITE)
                    .setIndicatorPadding(ResourceUtils.getDimenPixelOffset(R.dimen.px_12))
                    .setRadius(ResourceUtils.getDimenPixelOffset(R.dimen.px_6));
            getIndicator().setMargin(0, 0, 0, ResourceUtils.getDimenPixelOffset(R.dimen.px_24));
            getIndicator().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            getIndicator().build();
        } else {
            // Both are reset explicitly, so a pager first given several covers stops cycling after
            // being given only one.
            setInfiniteLoop(false);
            disableAutoScroll();
        }
    }

    /**
     * Cover 内容填充器
     */
    private class CoverPagerAdapter extends PagerAdapter {

        private List<OtherPageCoverItem> items;

        /**
         * The list is not copied. Later changes to it show in getCount only after the adapter is
         * notified.
         */
        public CoverPagerAdapter(List<OtherPageCoverItem> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so identity is enough to match a page
            // to its key.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LayoutInflater inflater = LayoutInflater.from(container.getContext());
            // Inflated without a parent and then added to the container, so the root's XML layout
            // params are not applied at inflate time.
            View layer = inflater.inflate(R.layout.item_other_page_switch_photo_layer, null);
            container.addView(layer);
            bindItem(layer, position);
            return layer;
        }

        /**
         * 绑定Item数据
         *
         * @param layer Item根布局
         * @param position 位置
         */
        private void bindItem(View layer, final int position) {
            // The cover loads with a default background placeholder, and the video mark is set
            // from whether vid is empty.
            OtherPageCoverItem item = items.get(position);

            PhotoSwitchView switchView = (PhotoSwitchView) layer.findViewById(R.id.other_page_switch_photo);
            ImageLoader.getInstance().displayWithHolder(switchView, item.cover, R.drawable.icon_default_backgroud);

            // 判断是否是短视频
            switchView.setShowVideoFlag(!TextUtils.isEmpty(item.vid));

            layer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The list is read again when the page is tapped, so a list emptied after
                    // binding makes the tap do nothing.
                    if (items == null || items.isEmpty()) {
                        return;
                    }

                    OtherPageCoverItem item = items.get(position);
                    if (item == null) {
                        return;
                    }

                    // An empty or null vid means a picture, which opens the browser. Any other
                    // value plays just that one video.
                    if (TextUtils.isEmpty(item.vid)) {
                        openBrowser(item);
                    } else {
                        // 短视频
                        ShortVideoItem videoItem = new ShortVideoItem();
                        videoItem.vid = item.vid;
                        // Only the vid is filled in on the ShortVideoItem before it is passed with
                        // index 0.
                        VideoPlayActivity.startSingle(getContext(), 0, videoItem);
                    }
                }
            });
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pairs with instantiateItem: the same view that was added is removed.
            container.removeView((View) object);
        }
    }

    /**
     * 打开图片浏览
     *
     * @param item 当前图片
     */
    private void openBrowser(OtherPageCoverItem item) {
        // setmMyself is set to true for every browse started from this pager.
        BrowseBean bean = new BrowseBean();
        bean.setmMyself(true);

        ArrayList<GetUserImage> userImages = new ArrayList<>();
        int positionIndex = 0;
        // Only picture covers go into the browser, and positionIndex counts pictures only. For
        // example, with covers [A, video, B], tapping B gives the list [A, B] and index 1.
        for (OtherPageCoverItem coverItem : coverItems) {
            // 排除短视频
            if (!TextUtils.isEmpty(coverItem.vid)) {
                continue;
            }

            // 添加对象
            GetUserImage userImage = new GetUserImage();
            userImage.pic = coverItem.cover;
            userImages.add(userImage);

            // 位置记录
            if (coverItem == item) {
                bean.setIndex(positionIndex);
            }

            positionIndex++;
        }

        bean.setUserImages(userImages);

        // The pager's context must be an Activity, otherwise this cast throws.
        BrowseImageActivity.start((Activity) getContext(), bean);
    }
}
