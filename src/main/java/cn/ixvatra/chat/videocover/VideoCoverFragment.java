/*
 * Shows one video's cover page with a check box that sets whether the video is stuck as the cover,
 * sends that choice to the server and keeps the view in line with the reply. A check box click
 * goes through stickVideo to a lazily created VideoCoverPresenter, whose reply comes back as
 * onStickSuccess or onStickFailure. A success is posted on RxBus under VIDEO_COVER_ENABLE, and
 * each other registered cover page with a different vid clears its own flag. setPlayback syncs the
 * check box, its enabled state and the cover image with a flag.
 */
package cn.ixvatra.chat.videocover;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.ImageView;

import cn.ixvatra.chat.manager.SharedPrefs;
import cn.ixvatra.chat.videobase.AbsVideoPlayFragment;
import cn.ixvatra.chat.videobase.LazyPage;
import cn.ixvatra.chat.videoplay.R;
import cn.ixvatra.chat.videoplay.bean.ShortVideoItem;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import org.evvovo.common.utils.ViewUtils;

/**
 * video cover fragment 
 */
public class VideoCoverFragment extends AbsVideoPlayFragment
        implements LazyPage, VideoCoverContract.StickCallback {

    private ViewGroup rootView;
    private ImageView coverView;
    private CheckBox liveCheck;
    private ImageView guideView;

    private VideoCoverPresenter presenter;

    /**
     * Packs the item under PARAM_VIDEO_ITEMS in the fragment arguments, which Android keeps when
     * the fragment is recreated; VideoCoverPageAdapter makes its pages through this factory.
     */
    public static VideoCoverFragment showCover(ShortVideoItem items) {
        Bundle args = new Bundle();
        args.putParcelable("PARAM_VIDEO_ITEMS", items);
        VideoCoverFragment fragment = new VideoCoverFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_cover;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registration lasts from here to onDestroy, so updateVideoCover receives
        // VIDEO_COVER_ENABLE posts only in that window.
        setBusRegistered(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        setBusRegistered(false);
    }

    @Override
    protected void onViewReady(View view) {
        rootView = (ViewGroup) view;

        coverView = (ImageView) view.findViewById(R.id.video_play_tv_cover);

        View backView = view.findViewById(R.id.video_play_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishHost();
            }
        });
    }

    @Override
    public void onSetupFragment() {
        super.onSetupFragment();
        // setupVideoPlayer must run first, because it assigns liveCheck and sets its state, which
        // showGuideIfNeeded then reads.
        setupVideoPlayer();
        showGuideIfNeeded();
    }

    @Override
    public void onRecycleFragment() {
        super.onRecycleFragment();
        // The presenter is made on the first click, so it may be absent here; dropping it lets a
        // later click build a fresh one.
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
    }

    @Override
    public void onStickSuccess(boolean isStick) {
        // Stores the confirmed state on the item, re-enables the check box through setPlayback,
        // and broadcasts the item so other pages drop their flag.
        ShortVideoItem item = getVideoItem();
        if (item != null) {
            item.stick = isStick;
        }
        setPlayback(isStick);
        RxBus.get().post("VIDEO_COVER_ENABLE", item);
    }

    @Override
    public void onStickFailure(boolean isStick) {
        // A failed request reverts the control. The requested state is inverted, so the item flag,
        // check box and cover go back, and no event is posted.
        ShortVideoItem item = getVideoItem();
        if (item != null) {
            item.stick = !isStick;
        }
        setPlayback(!isStick);
    }

    private void setupVideoPlayer() {
        liveCheck = (CheckBox) rootView.findViewById(R.id.video_cover_chk_live);

        // The item is captured once for the click handler; a missing item leaves the box unchecked
        // and disabled, and stickVideo also skips the request for it.
        final ShortVideoItem item = getVideoItem();
        final boolean isStick = item != null && item.stick;
        setPlayback(isStick);

        // This comes after setPlayback, which also sets the enabled state. Only items with status 1
        // stay toggleable.
        liveCheck.setEnabled(item != null && item.status == 1);
        liveCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stickVideo(item);
            }
        });
    }

    /**
     * Runs on click after the CheckBox has already toggled, so isChecked is the requested state.
     * The box stays disabled until the reply reaches onStickSuccess or onStickFailure, which both
     * re-enable it through setPlayback, so requests cannot overlap. The cover is shown or hidden
     * ahead of the reply, and the first use also hides the guide and records it as seen.
     */
    private void stickVideo(ShortVideoItem item) {
        hideGuide();

        liveCheck.setEnabled(false);
        if (presenter == null) {
            presenter = new VideoCoverPresenter();
            presenter.setView(this);
        }
        if (item != null) {
            boolean stick = liveCheck.isChecked();
            ViewUtils.setVisible(coverView, stick);
            presenter.requestStick(item.vid, stick);
        }
    }

    /**
     * liveCheck is null until setupVideoPlayer runs, so a reply or bus event that arrives earlier
     * changes only the item flag. Example: status 1 with flag true gives a checked, enabled box
     * and a visible cover; status 2 gives the same but disabled.
     */
    private void setPlayback(boolean isPlayback) {
        if (liveCheck != null) {
            liveCheck.setChecked(isPlayback);
            ShortVideoItem item = getVideoItem();
            liveCheck.setEnabled(item != null && item.status == 1);
            ViewUtils.setVisible(coverView, isPlayback);
        }
    }

    private void showGuideIfNeeded() {
        // The guide is inflated only when the check box is visible and the saved preference still
        // asks for it; a ViewStub leaves the hierarchy after its first inflate, hence the null
        // check.
        if (!ViewUtils.isVisible(liveCheck) || !SharedPrefs.isGuideVideoCover()) {
            return;
        }

        ViewStub stubGuide = (ViewStub) rootView.findViewById(R.id.video_cover_stub_guide);
        if (stubGuide != null) {
            guideView = (ImageView) stubGuide.inflate();
            guideView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideGuide();
                }
            });
        }
    }

    private void hideGuide() {
        ViewUtils.hide(guideView);
        // Clearing the preference means pages set up later skip the guide.
        SharedPrefs.setGuideVideoCover(false);
    }

    @Subscribe(tags = {@Tag("VIDEO_COVER_ENABLE")})
    public void updateVideoCover(ShortVideoItem item) {
        final ShortVideoItem videoItem = getVideoItem();
        // The page whose vid matches the posted item is the one that sent it and keeps its flag.
        if (videoItem == null || TextUtils.equals(videoItem.vid, item.vid)) {
            return;
        }
        // 开启了新的封面推送时，取消其它视频的推送标示
        videoItem.stick = false;
        setPlayback(videoItem.stick);
    }
}
