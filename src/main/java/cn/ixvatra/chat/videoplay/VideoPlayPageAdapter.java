/*
 * Page adapter for the playback pager that creates a VideoPlayFragment for each video and picks
 * its request path from the uid.
 */
package cn.ixvatra.chat.videoplay;

import android.support.v4.app.FragmentManager;

import cn.ixvatra.chat.bean.user.LocalVerify;
import cn.ixvatra.chat.videobase.AbsLazyVideoAdapter;
import cn.ixvatra.chat.videobase.LazyPage;
import cn.ixvatra.chat.videoplay.bean.ShortVideoItem;

public class VideoPlayPageAdapter extends AbsLazyVideoAdapter {
	public VideoPlayPageAdapter(FragmentManager fm, long uid) {
		super(fm, uid);
	}

	@Override
	protected String buildRequestUrl(long uid) {
		// A uid that LocalVerify.isMyself accepts gets "/video/hot"; any other gets "/video/list".
		return LocalVerify.isMyself(uid) ? "/video/hot" : "/video/list";
	}

	@Override
	protected LazyPage createPage(ShortVideoItem videoItem) {
		return VideoPlayFragment.showCover(videoItem);
	}
}
