/*
 * A vertical pager adapter over a growing list of short videos that builds one lazily loaded page
 * per position through createPage. After the first swipe it no longer maps pager positions
 * directly to videos. Instead it walks a ring of video indices, lowerIndex and upperIndex, in the
 * direction last reported by onSlide, and fetches the next server page when the ring reaches the
 * last item. instantiateItem and destroyItem record which fragments are live so that getItem can
 * return them. The initial position is the only page told to load at once.
 */
package cn.ixvatra.chat.videobase;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import cn.ixvatra.chat.bean.network.HttpParams;
import cn.ixvatra.chat.utils.common.LogUtils;
import cn.ixvatra.chat.utils.net.request.HttpManager;
import cn.ixvatra.chat.videoplay.bean.ShortVideoItem;
import cn.ixvatra.chat.videoplay.bean.ShortVideoParam;
import cn.ixvatra.chat.videoplay.bean.ShortVideoResp;
import cn.ixvatra.chat.widgets.VerticalViewPager;

import org.evvovo.common.base.BaseObserver;

import java.util.List;

/**
 * 懒加载视频切换Adapter
 */

public abstract class AbsLazyVideoAdapter extends FragmentStatePagerAdapter
        implements VerticalViewPager.OnPageSlipperyListener {
    private final int maxPageCache = 1200;

    /**
     * Sent unchanged as the request's to value on every load-more call.
     */
    private long cursor;
    /**
     * The next server page to request; it starts at 2.
     */
    private int pageNum;
    private boolean hasMore;
    private SparseArray<ShortVideoItem> videoItems;
    private SparseArray<Fragment> fragments;
    private int initPosition;
    private int count;
    /**
     * Null until onSlide is first called; while it is null, getItem maps positions straight to
     * video indices.
     */
    private Boolean slippery;
    private int lowerIndex;
    private int upperIndex;

    public AbsLazyVideoAdapter(FragmentManager fm, long cache) {
        super(fm);
        pageNum = 2;
        videoItems = new SparseArray<>();
        fragments = new SparseArray<>();
        initPosition = -1;
        // A starting count that setVideos replaces with the list size.
        count = 4;
        hasMore = true;
        cursor = cache;
    }

    public void setVideos(List<ShortVideoItem> videos, int pos) {
        appendVideos(videos);
        // count takes the size of this list only; videos appended by later fetches leave it
        // unchanged.
        count = videos.size();
        initPosition = pos;
    }

    @Override
    public int getCount() {
        return count;
    }

    public void appendVideos(List<ShortVideoItem> videos) {
        int len = videos.size();
        int i = 0;
        // Keys continue from the current size, so items stay at 0..n-1 in arrival order.
        int j = videoItems.size();
        while (i < len) {
            videoItems.put(j, videos.get(i));
            j++;
            i++;
        }
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = fragments.get(position);
        if (fragment != null) {
            LogUtils.logDebugObject("VerticalPageAdapter", "get fragment " + position);
        } else {
            LogUtils.logDebugObject("VerticalPageAdapter", "isSlippery " + slippery);
            LazyPage page;
            if (slippery != null) {
                int len = videoItems.size();
                int mri = len -1;
                // Ring example with 5 videos and upperIndex 2: swiping up gives upperIndex 3 and
                // lowerIndex 1. Swiping down from lowerIndex 1 gives lowerIndex 0 and upperIndex
                // 2.
                if (slippery) {
                    upperIndex = (upperIndex + 1) % len;
                    lowerIndex = (upperIndex - 2 + len) % len;
                    page = createPage(videoItems.get(upperIndex));
                    LogUtils.logDebugObject("VerticalPageAdapter", "上滑加载 " + upperIndex);
                } else {
                    lowerIndex = (lowerIndex - 1 + len) % len;
                    upperIndex = (lowerIndex + 2) % len;
                    page = createPage(videoItems.get(lowerIndex));
                    LogUtils.logDebugObject("VerticalPageAdapter", "下滑加载 " + lowerIndex);
                }
                // A fetch starts whenever upperIndex lands on the last loaded item, len-1,
                // whichever direction set it.
                if (upperIndex == mri) {
                    loadMoreVideos(cursor);
                    LogUtils.logDebugObject("VerticalPageAdapter", "加载更多 " + upperIndex);
                }
            } else {
                page = createPage(videoItems.get(position));
            }

            // The initial page seeds the ring; with position 0 and count 4 it gives lowerIndex 3
            // and upperIndex 1. It is the only page created ready to load.
            if (initPosition == position) {
                upperIndex = position + 1;
                lowerIndex = (position - 1 + count) % count;
                initPosition = -1;
                page.setReadyToLoad(true);
                LogUtils.logDebugObject("VerticalPageAdapter", "init page: " + lowerIndex + " " + upperIndex);
            }
            fragment = (Fragment) page;
        }
        return fragment;
    }

    private void loadMoreVideos(long startTime) {
        String url = buildRequestUrl(startTime);
        ShortVideoParam params = new ShortVideoParam();
        // When hasMore is true, the current page number is sent and then advanced, so 2 is sent
        // and pageNum becomes 3; otherwise the same number is sent again. advanced lets onError
        // undo exactly that increment.
        final boolean advanced = hasMore;
        params.page_num = advanced ? (long) pageNum++ : pageNum;
        params.to = startTime;

        HttpManager.requestObservable(url, HttpParams.get(params), ShortVideoResp.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new BaseObserver() {
                    @Override
                    public void onError(Throwable e) {
                        if (advanced) {
                            pageNum--;
                        }
                        LogUtils.logDebugObject("VerticalPageAdapter", "loadVideoFailed " + e);
                    }

                    @Override
                    public void onNext(Object obj) {
                        onResult((ShortVideoResp) obj);
                    }

                    public void onResult(ShortVideoResp obj) {
                        onVideosLoaded(obj);
                    }
                });
    }

    private void onVideosLoaded(ShortVideoResp rep) {
        // A null response leaves hasMore and the list as they were. Otherwise hasMore follows the
        // server even when no videos came back.
        if (rep != null) {
            if (rep.hasVideos()) {
                appendVideos(rep.list);
            }
            hasMore = rep.hasMore;
        }
        LogUtils.logDebugObject("VerticalPageAdapter", "loadVideoSuccess");
    }

    @Override public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // Recorded after the superclass has restored or created the fragment, so getItem can reuse
        // it by position.
        fragments.put(position, fragment);
        LogUtils.logDebugObject("VerticalPageAdapter", "instantiate fragment " + position + " " + fragments.size());
        return fragment;
    }

    @Override public void destroyItem(ViewGroup container, int position, Object object) {
        // Removed before the superclass saves and removes the fragment, so a later getItem for
        // this position builds a new page.
        fragments.remove(position);
        LogUtils.logDebugObject("VerticalPageAdapter", "destroy fragment " + position + " " + fragments.size());
        super.destroyItem(container, position, object);
    }

    @Override
    public void onSlide(boolean slippery) {
        this.slippery = slippery;
    }

    /**
     * May receive null when no video is stored at the chosen index.
     */
    protected abstract LazyPage createPage(ShortVideoItem videoInfo);

    /**
     * Returns the load-more endpoint; startTime is the cursor.
     */
    protected abstract String buildRequestUrl(long startTime);
}
