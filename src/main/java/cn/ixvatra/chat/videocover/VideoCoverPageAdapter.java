/*
 * Gives the lazy video pager its list path and turns each listed ShortVideoItem into a
 * VideoCoverFragment page.
 */
package cn.ixvatra.chat.videocover;

import android.support.v4.app.FragmentManager;

import cn.ixvatra.chat.videobase.AbsLazyVideoAdapter;
import cn.ixvatra.chat.videobase.LazyPage;
import cn.ixvatra.chat.videoplay.bean.ShortVideoItem;

public class VideoCoverPageAdapter extends AbsLazyVideoAdapter {

    public VideoCoverPageAdapter(FragmentManager fm, long startItem) {
        super(fm, startItem);
    }

    @Override
    protected String buildRequestUrl(long startItem) {
        return "/video/list";
    }

    @Override
    protected LazyPage createPage(ShortVideoItem detail) {
        return VideoCoverFragment.showCover(detail);
    }
}
