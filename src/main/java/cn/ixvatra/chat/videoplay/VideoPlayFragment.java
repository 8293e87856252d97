/*
 * Playback page for one short video that adds the uploader's avatar, follow button, nickname, view
 * count, report button and a call or chat entry. Page show and hide events post play flags 1 and 2
 * through a PlayEventPresenter. That presenter is created on the first event, released when the
 * page is recycled, and also carries follow requests. Follow changes that arrive on the bus with
 * tag ROOM_FOLLOW_CHANGE update the button while the page is set up.
 */
package cn.ixvatra.chat.videoplay;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixvatra.chat.bean.FollowResult;
import cn.ixvatra.chat.bean.user.LocalVerify;
import cn.ixvatra.chat.common.FollowCallback;
import cn.ixvatra.chat.manager.EventReport;
import cn.ixvatra.chat.route.AppRouter;
import cn.ixvatra.chat.utils.common.ResUtils;
import cn.ixvatra.chat.utils.common.ToastUtils;
import cn.ixvatra.chat.utils.image.ImageLoader;
import cn.ixvatra.chat.utils.money.MoneyFormat;
import cn.ixvatra.chat.videobase.AbsVideoPlayFragment;
import cn.ixvatra.chat.videoplay.bean.PlayEventParam;
import cn.ixvatra.chat.videoplay.bean.ShortVideoItem;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import org.evvovo.common.utils.ViewUtils;

public class VideoPlayFragment extends AbsVideoPlayFragment
		implements View.OnClickListener,FollowCallback, PlayEventHost.PlayEventListener {
	
	private ImageView photoView;
	private ImageView followView;
	private TextView nicknameView;
	private TextView viewCountView;
	private TextView callView;
	private TextView chatView;

	/**
	 * Null until sendPlayEvent runs and again after onRecycleFragment; while it is null, tapping
	 * follow does nothing.
	 */
	private PlayEventPresenter playEventPresenter;
	private ImageView reportView;


	public static VideoPlayFragment showCover(ShortVideoItem videoItem) {
		Bundle bundle = new Bundle();
		// The key string matches the one VideoPlayActivity uses for single-item launches.
		bundle.putParcelable("PARAM_VIDEO_ITEMS", videoItem);
		VideoPlayFragment videoPlayFragment = new VideoPlayFragment();
		videoPlayFragment.setArguments(bundle);
		return videoPlayFragment;
	}

	public VideoPlayFragment() {

	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_video_play;
	}

	@Override
	protected void onViewReady(View view) {
		photoView = (ImageView) view.findViewById(R.id.video_play_iv_photo);
		followView = (ImageView) view.findViewById(R.id.video_play_iv_follow);
		nicknameView = (TextView) view.findViewById(R.id.video_play_tv_nickname);
		viewCountView = (TextView) view.findViewById(R.id.video_play_tv_eye);
		callView = (TextView) view.findViewById(R.id.video_play_tv_live);
		chatView = (TextView) view.findViewById(R.id.video_play_tv_chat);
		reportView = (ImageView) view.findViewById(R.id.video_play_iv_report);

		setupVideoPlayer();

		view.findViewById(R.id.video_play_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finishHost();
			}
		});
	}


	private void setupVideoPlayer() {
		reportView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShortVideoItem videoItem = getVideoItem();
				// A uid of zero or less is treated as user info still loading, so a toast is shown
				// instead of opening the report screen.
				if(videoItem != null && videoItem.uid > 0){
					AppRouter.getInstance().openReport(videoItem.uid);
				}else{
					ToastUtils.showToast((CharSequence) ResUtils.getString(R.string.video_play_loading_user_info));
				}
			}
		});
		followView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				toggleFollow();
			}
		});

		photoView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShortVideoItem videoItem = getVideoItem();
				if ( videoItem != null && videoItem.uid > 0) {
					AppRouter.getInstance().openUserPage(videoItem.uid);
				}
			}
		});

	}

	private void toggleFollow() {

		ShortVideoItem videoItem = getVideoItem();

		if (playEventPresenter != null && videoItem != null) {
			// The button is hidden before the request returns; onFollowFailure shows it again.
			setPlayback(false);
			playEventPresenter.requestFollow(videoItem.uid, this);
			
		}
	}

	@Override
	public void onFollowSuccess(long uid, boolean isFollow) {
		// Keeps the follow button hidden and the avatar at the smaller bottom margin.
		setPlayback(false);
		ToastUtils.showToastRes(R.string.video_play_notify_follow_success);
	}

	@Override
	public void onFollowFailure(long uid, boolean isFollow) {
		setPlayback(true);
	}

	@Override
	public void onSetupFragment() {
		super.onSetupFragment();
		// Bus registration is paired with onRecycleFragment, which unregisters it.
		setBusRegistered(true);
	}

	@Override
	public void onRecycleFragment() {
		super.onRecycleFragment();
		setBusRegistered(false);

		if(playEventPresenter != null){
			// Released and nulled; the next show event builds a fresh presenter and binds this
			// page as its view.
			playEventPresenter.release();
			playEventPresenter = null;
		}
	}

	@Override
	public void onShowEvent() {
		super.onShowEvent();
		// Flag 1 marks the page becoming visible; onHideEvent sends flag 2.
		sendPlayEvent(1);
	}

	@Override
	public void onHideEvent() {
		super.onHideEvent();
		sendPlayEvent(2);
	}

	@Override
	public void showVideo(ShortVideoItem videoItem) {
		super.showVideo(videoItem);
		bindVideoInfo(videoItem);
	}

	private void setPlayback(boolean showFollow) {
		// The avatar's bottom margin follows the button: the px_460 dimension when it is shown,
		// px_440 when hidden, and px_50 on the right either way.
		ViewUtils.setVisible(followView, showFollow);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) photoView
				.getLayoutParams();
		// Null layout params leave the margins untouched; visibility is still applied.
		if (layoutParams != null) {
			layoutParams.setMargins(0, 0, ResUtils.getDimenPixelOffset(R.dimen.px_50), showFollow ?
					ResUtils.getDimenPixelOffset(R.dimen.px_460) : ResUtils.getDimenPixelOffset(R.dimen.px_440));
			photoView.setLayoutParams(layoutParams);
		}
	}

	private void bindVideoInfo(ShortVideoItem videoItem) {
		if(videoItem != null){
			boolean isMyself = LocalVerify.isMyself(videoItem.uid);
			ImageLoader.getInstance().displayWithHolder(photoView, videoItem.head, R.drawable.icon_default_avatar);
			// The follow button appears only for another user who is not yet followed; for one's
			// own video, call and chat both stay hidden below.
			setPlayback(!videoItem.hasFollow && !isMyself);
			nicknameView.setText(videoItem.nickname);
			viewCountView.setText(String.valueOf(videoItem.view));

			// When free is true, the call button shows the formatted price; otherwise the chat
			// button is shown. This fragment is the click listener for both.
			if (videoItem.free) {
				ViewUtils.setVisible(callView, !isMyself);
				ViewUtils.setVisible(chatView, false);
				callView.setText(MoneyFormat.formatLeftInBrackets(videoItem.price));
				callView.setOnClickListener(this);
			} else {
				ViewUtils.setVisible(callView, false);
				ViewUtils.setVisible(chatView, !isMyself);
				chatView.setOnClickListener(this);
			}
		}

	}

	@Override
	public void onClick(View view) {
		ShortVideoItem videoItem = getVideoItem();
		if (videoItem != null) {
			// Views are matched by identity, so only the call and chat buttons act here.
			if (view == callView) {
				EventReport.reportEvent(getActivity(), "videoplay_call_click");
				AppRouter.getInstance().openLivePlay(videoItem.uid, videoItem.head, videoItem.nickname);
			} else if (view == chatView) {
				EventReport.reportEvent(getActivity(), "videoplay_message_click");
				AppRouter.getInstance().openLiveChat(videoItem.uid, videoItem.head, videoItem.nickname);
			}
		}
	}


	@Subscribe(tags = @Tag("ROOM_FOLLOW_CHANGE"))
	public void updateFollowState(FollowResult menu) {
		ShortVideoItem videoItem = getVideoItem();
		// Events for other users are ignored; a followed result hides the button.
		if (videoItem != null && videoItem.uid  == menu.uid) {
			setPlayback(!menu.isFollowed());
		}
	}

	private void sendPlayEvent(int action) {
		ShortVideoItem videoItem = getVideoItem();
		if (videoItem != null) {

			// Created on first use and after each recycle, with this page set as its view so
			// follow results reach it.
			if (playEventPresenter == null) {
				playEventPresenter = new PlayEventPresenter();
				playEventPresenter.setView(this);
			}

			PlayEventParam eventParam = new PlayEventParam();
			eventParam.setFlag(action);
			eventParam.setVid(videoItem.vid);
			playEventPresenter.sendEvent(eventParam);

		}
	}

}
