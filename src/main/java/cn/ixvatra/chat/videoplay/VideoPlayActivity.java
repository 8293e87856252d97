/*
 * Full-screen host for short video playback that shows either one video or a vertically paged,
 * looping list. The static launchers pack the items into the Intent. onPostCreate checks that the
 * VideoPlayer plugin service exists, finds the root layer and then reads the Intent to build
 * either a single fragment or a pager at child index 1 of that layer. The play type picks the page
 * kind throughout: 0 gives VideoPlayFragment pages and the one-time guide overlay, and any other
 * value gives cover pages.
 */
package cn.ixvatra.chat.videoplay;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import cn.ixvatra.chat.manager.CacheActivityManager;
import cn.ixvatra.chat.manager.EventReport;
import cn.ixvatra.chat.manager.SharedPrefs;
import cn.ixvatra.chat.ui.base.AbsSuperActivity;
import cn.ixvatra.chat.utils.common.ToastUtils;
import cn.ixvatra.chat.videobase.AbsLazyVideoAdapter;
import cn.ixvatra.chat.videobase.LazyPage;
import cn.ixvatra.chat.videobase.VideoPlayer;
import cn.ixvatra.chat.videocover.VideoCoverFragment;
import cn.ixvatra.chat.videocover.VideoCoverPageAdapter;
import cn.ixvatra.chat.videoplay.bean.ShortVideoItem;
import cn.ixvatra.chat.widgets.VerticalViewPager;

import java.util.ArrayList;
import java.util.List;

import org.evvovo.common.plugin.PluginProxy;
import org.evvovo.common.utils.ViewUtils;

public class VideoPlayActivity extends AbsSuperActivity {

	/**
	 * Holds the same key string as videoItemsKey, so a list launch also puts an ArrayList under
	 * this key; getParcelableExtra then returns null for it and initVideoFromIntent falls through
	 * to the list branch.
	 */
	private static String ITEMS_KEY_SINGLE = "PARAM_VIDEO_ITEMS";
	private static String videoItemsKey = "PARAM_VIDEO_ITEMS";
	private static String videoIndexKey = "PARAM_VIDEO_INDEX";

	/**
	 * 单个视频播放
	 */
	public static void startSingle(Context context, int type, ShortVideoItem videoItem) {
		// Playback is refused while a live room activity is running; the user gets a toast and no
		// activity starts.
		if (CacheActivityManager.isLiveActivityRunning()) {
			ToastUtils.showToastRes(R.string.live_room_notify_living_not_allow_play_video);
			return;
		}

		Intent intent = new Intent(context, VideoPlayActivity.class);
		//PARAM_VIDEO_TYPE 0 为点赞样式 1 为相册封面样式
		intent.putExtra("PARAM_VIDEO_TYPE", type);
		intent.putExtra(ITEMS_KEY_SINGLE, videoItem);
		context.startActivity(intent);
	}

	public static void startVideoList(Context context, int type, ArrayList<ShortVideoItem> videoItems, int initIndex, long uid) {
		if (CacheActivityManager.isLiveActivityRunning()) {
			ToastUtils.showToastRes(R.string.live_room_notify_living_not_allow_play_video);
			return;
		}

		EventReport.reportEvent(context, "videotab_play_click", String.valueOf(initIndex));

		Intent intent = new Intent(context, VideoPlayActivity.class);
		intent.putExtra("PARAM_VIDEO_TYPE", type);
		intent.putExtra(videoItemsKey, videoItems);
		intent.putExtra(videoIndexKey, initIndex);
		// The uid lets the page adapter choose its request path; it is read back with -1 as the
		// default.
		intent.putExtra("PARAM_VIDEO_UID", uid);
		context.startActivity(intent);
	}

	public VideoPlayActivity() {
	}

	private ViewGroup contentLayer;
	private ViewGroup rootLayer;

	private List<ShortVideoItem> videoItems;

	private int playType;

	private long uid;

	@Override
	protected boolean isStatusBarTranslucent() {
		return true;
	}


	@Override
	protected int getLayoutId() {
		return R.layout.activity_video_play;
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawable(null);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setStatusBarTransparent(true);
	}

	@Override
	protected void onPostCreate(@Nullable Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

		// Without the VideoPlayer service nothing can play, so the screen shows a load failure and
		// closes.
		Object obj = PluginProxy.getServiceClass(VideoPlayer.class);
		if (obj != null) {
			// The root layer must be found first, because both display paths add their content
			// into it.
			initRootLayer();
			initVideoFromIntent();
		} else {
			ToastUtils.showToastRes(R.string.video_play_load_failed);
			finish();
		}
	}

	private void showGuideLayer(int type) {
		if (SharedPrefs.isGuideVideoPlay() && type == 0) {
			// Once inflated, the stub leaves the hierarchy and this lookup returns null, which the
			// check below handles.
			ViewStub viewStub = ((ViewStub) findViewById(R.id.stub_video_play_guide_layer));
			if (viewStub != null) {
				final View guideLayer = viewStub.inflate();
				guideLayer.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						guideLayer.setOnClickListener(null);
						ViewUtils.removeFromParent(guideLayer);
						// Clearing the preference makes the guide appear only until the first tap.
						SharedPrefs.setGuideVideoPlay(false);
					}
				});
			}
		}
	}

	/**
	 * Only has effect on Lollipop and later, where the status bar color API exists.
	 */
	protected void setStatusBarTransparent(boolean isTransparent) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			if (isTransparent) {
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				window.getDecorView().setSystemUiVisibility(
						View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
				window.setStatusBarColor(android.graphics.Color.TRANSPARENT);
			} else {
				window.getDecorView().setSystemUiVisibility(
						View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View
								.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
			}
		}

	}

	private void initRootLayer() {
		rootLayer = (ViewGroup) findViewById(R.id.video_play_root_layer);
	}

	private void initVideoFromIntent() {
		Intent intent = getIntent();
		playType = intent.getIntExtra("PARAM_VIDEO_TYPE", 0);

		ShortVideoItem videoItem = intent.getParcelableExtra(ITEMS_KEY_SINGLE);
		if (videoItem != null) {
			showSingleVideo(playType, videoItem);
		} else {
			uid = intent.getLongExtra("PARAM_VIDEO_UID", -1);
			final int index = intent.getIntExtra(videoIndexKey, 0);
			ArrayList<ShortVideoItem> video = intent.getParcelableArrayListExtra(videoItemsKey);
			dispatchVideoList(playType, video, index);
		}

		showGuideLayer(playType);
	}

	private void showSingleVideo(int type, ShortVideoItem videoItem) {
		// Detaches any layer from an earlier call so the root never holds two content layers.
		ViewUtils.removeFromParent(contentLayer);

		contentLayer = (ViewGroup) LayoutInflater.from(this).inflate(R.layout
				.video_play_single_layer, null);
		// Index 1 places the content above the first child of the root and below any later ones.
		rootLayer.addView(contentLayer, 1, new FrameLayout.LayoutParams
				(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

		// The single item is still wrapped in a list so videoItems is set on both display paths.
		videoItems = new ArrayList<>();
		videoItems.add(videoItem);

		LazyPage videoPlayFragment;

		if (type == 0) {
			videoPlayFragment = VideoPlayFragment.showCover(videoItem);
		} else {
			videoPlayFragment = VideoCoverFragment.showCover(videoItem);
		}
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// The page is marked ready to load before the transaction commits; commitAllowingStateLoss
		// lets the commit go ahead even after state has been saved.
		videoPlayFragment.setReadyToLoad(true);
		transaction.replace(contentLayer.getId(), (Fragment) videoPlayFragment);
		transaction.commitAllowingStateLoss();
	}

	private void dispatchVideoList(int type, ArrayList<ShortVideoItem> videoItems, int index) {
		// A null list counts as empty. For example, 2 items become 4 and 3 become 6 by appending
		// the list to itself, while 1 item uses the single layout and 0 closes the screen with an
		// error toast.
		int listCount = videoItems != null ? videoItems.size() : 0;
		if (listCount == 0) {
			ToastUtils.showToastRes(R.string.error_param);
			finish();
		} else if (listCount == 1) {
			showSingleVideo(type, videoItems.get(0));
		} else if (listCount > 1 && listCount <= 3) {
			// ArrayList.addAll copies its argument to an array first, so adding the list to itself
			// doubles it rather than looping.
			videoItems.addAll(videoItems);
			showVideoPager(type, videoItems, index);
		} else {
			showVideoPager(type, videoItems, index);
		}
	}

	private void showVideoPager(int type, ArrayList<ShortVideoItem> videoItems, int index) {
		ViewUtils.removeFromParent(contentLayer);

		VerticalViewPager viewPager = (VerticalViewPager) LayoutInflater.from(this).inflate(R.layout
				.video_play_multi_layer, null);
		contentLayer = viewPager;
		rootLayer.addView(contentLayer, 1);

		AbsLazyVideoAdapter playPagerAdapter = null;

		if (type == 0) {
			// Uses the uid field, which initVideoFromIntent sets before dispatching the list.
			playPagerAdapter = new VideoPlayPageAdapter(getSupportFragmentManager(), uid);
		} else {
			playPagerAdapter = new VideoCoverPageAdapter(getSupportFragmentManager(), uid);
		}
		this.videoItems = videoItems;

		viewPager.setOnPageSlipperyListener(playPagerAdapter);
		// The videos and starting index go to the adapter before it is attached, and
		// setDefaultItem selects the start page; one page on each side is kept off screen.
		playPagerAdapter.setVideos(videoItems, index);
		viewPager.setOffscreenPageLimit(1);
		viewPager.setDefaultItem(index);
		viewPager.setAdapter(playPagerAdapter);
		viewPager.setInfiniteLoop(true);
	}

}
