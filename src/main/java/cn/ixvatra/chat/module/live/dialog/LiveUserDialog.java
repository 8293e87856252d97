/*
 * A live-room dialog that shows one user's profile and lets the viewer follow that user or open
 * their page. onCreate binds the views and asks UserInfoPresenter for the user. Its callbacks
 * either fill in the fields and swap the loading text for the content, or turn the loading text
 * into a retry button. Following goes through ChatApi. While the window is attached, RxBus events
 * update the follow button: ROOM_FOLLOW_CHANGE sets its state for this user, and ROOM_FOLLOW_CLICK
 * makes it clickable again once a request ends.
 */
package cn.ixvatra.chat.module.live.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.FollowResult;
import cn.ixvatra.chat.bean.network.ServerTip;
import cn.ixvatra.chat.bean.resp.UserInfoResp;
import cn.ixvatra.chat.manager.ChatApi;
import cn.ixvatra.chat.manager.EventReport;
import cn.ixvatra.chat.module.otherpage.UserPageActivity;
import cn.ixvatra.chat.ui.dialog.base.AbsBaseDialog;
import cn.ixvatra.chat.ui.widgets.SexAgeView;
import cn.ixvatra.chat.utils.common.ToastUtils;
import cn.ixvatra.chat.utils.follow.FollowHelper;
import cn.ixvatra.chat.utils.image.ImageLoader;
import cn.ixvatra.chat.utils.net.callback.JsonHttpCallback;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

/**
 * 直播间{用户弹窗信息}
 *
 */

public class LiveUserDialog extends AbsBaseDialog implements View.OnClickListener, UserInfoCallbacks.UserInfoCallback {

    private long userId;
    private long roomId;
    /**
     * Created lazily by getUserController and dropped by release.
     */
    private UserInfoPresenter userController;

    @BindView(R.id.dialog_user_root_parent)
    protected RelativeLayout mRootContainer;
    @BindView(R.id.dialog_user_iv_logo)
    protected ImageView mIvLogo;
    @BindView(R.id.dialog_user_tv_nickname)
    protected TextView mTvNickname;
    @BindView(R.id.dialog_user_tv_age)
    protected SexAgeView mSexAgeView;
    @BindView(R.id.dialog_user_tv_id)
    protected TextView mTvId;
    @BindView(R.id.dialog_user_tv_location)
    protected TextView mTvLocation;
    @BindView(R.id.dialog_user_tv_signature)
    protected TextView mTvSignature;
    @BindView(R.id.dialog_user_tv_loading)
    protected TextView mTvLoading;
    @BindView(R.id.dialog_user_follow_frame)
    protected FrameLayout mFollowFrame;
    @BindView(R.id.dialog_user_tv_follow)
    protected TextView mTvFollow;
    @BindView(R.id.dialog_user_ll_layout)
    protected LinearLayout mContentContainer;

    /**
     * roomId is only passed along with each user info request.
     */
    public LiveUserDialog(Context context, long uid, long roomId) {
        super(context);
        this.userId = uid;
        this.roomId = roomId;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_live_user_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // For a Dialog, ButterKnife takes the views from the dialog's window.
        ButterKnife.bind(this);
        loadUserInfo();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering here and unregistering on detach keeps the bus subscriptions active only
        // while the dialog is on screen.
        RxBus.get().register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        RxBus.get().unregister(this);
    }

    private UserInfoPresenter getUserController() {
        if (userController == null) {
            // After release, a later call builds a fresh presenter.
            userController = new UserInfoPresenter(this);
        }
        return userController;
    }

    private void loadUserInfo() {
        // A non-positive id shows a parameter error and sends no request, which leaves the loading
        // text in place.
        if (userId > 0) {
            getUserController().loadUserInfo(userId, roomId);
        } else {
            ToastUtils.showToastRes(R.string.error_param);
        }
    }

    @OnClick(R.id.dialog_user_root_parent)
    public void onRootClick(View view) {
        dismiss();
    }

    @OnClick(R.id.dialog_user_tv_page)
    public void onPageClick(View view) {
        if (userId > 0) {
            EventReport.reportEvent(getContext(), "livechat_userinfo_viewprofile_click");
            UserPageActivity.start(context, userId);
            dismiss();
        } else {
            ToastUtils.showToastRes(R.string.error_param);
        }
    }

    @OnClick(R.id.dialog_user_iv_logo)
    public void onPhotoClick(View view) {
        EventReport.reportEvent(getContext(), "livechat_userinfo_portrait_click");
        // A photo tap reports its own event and then, through onPageClick, the profile event as
        // well.
        onPageClick(view);
    }

    @Override
    public void release() {
        if (userController != null) {
            userController.detach();
            userController = null;
        }
    }

    private void showContent() {
        // Makes each child of the content container visible once the data has arrived.
        int childCount = mContentContainer.getChildCount();
        for (int x = 0; x < childCount; ++x) {
            View childAt = mContentContainer.getChildAt(x);
            childAt.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onUserInfoLoaded(UserInfoResp userInfo) {
        // A null result leaves the loading text unchanged, with no retry offered.
        if (userInfo == null) {
            return;
        }
        ImageLoader.getInstance().displayImage(mIvLogo, userInfo.getHead());
        mTvNickname.setText(userInfo.getNickname());
        // Example: uid 1024 shows as ID:1024.
        mTvId.setText(String.format("ID:%d", userInfo.getUid()));
        mSexAgeView.setAge(userInfo.getAge());
        mSexAgeView.setSex(userInfo.getSex());
        mTvSignature.setText(userInfo.getSignature());
        mTvLocation.setText(userInfo.getLocation());
        updateFollowView(userInfo.hasfollow);

        // The loading view is removed from the root, not just hidden.
        mRootContainer.removeView(mTvLoading);
        showContent();
    }

    @Override
    public void onUserInfoFailed() {
        // The loading text becomes the retry button; onClick clears the listener before requesting
        // again, so each failure allows one retry.
        mTvLoading.setOnClickListener(this);
        mTvLoading.setText(R.string.notify_click_retry);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_user_tv_loading:
                // The listener is cleared first so that taps made while the request runs send
                // nothing more.
                mTvLoading.setOnClickListener(null);
                mTvLoading.setText(R.string.dialog_user_loading);
                getUserController().loadUserInfo(userId, roomId);
                break;
            case R.id.dialog_user_follow_frame:
                EventReport.reportEvent(getContext(), "livechat_userinfo_follow_click");
                // Clicks stay off until ROOM_FOLLOW_CLICK arrives after the request ends; false is
                // the current follow state passed to followUser.
                mFollowFrame.setOnClickListener(null);
                followUser(userId, false);
                break;
        }
    }

    @Subscribe(tags = {
            @Tag("ROOM_FOLLOW_CHANGE")
    })
    public void updateFollowState(FollowResult followResult) {
        // Events about other users are ignored.
        if (followResult.getUid() == userId) {
            updateFollowView(followResult.isFollowed());
        }
    }

    @Subscribe(tags = {
            @Tag("ROOM_FOLLOW_CLICK")
    })
    public void updateFollowClick(Boolean click) {
        // Re-arms the follow button whatever the payload, and runs after every follow request,
        // whether it succeeded or not.
        mFollowFrame.setOnClickListener(LiveUserDialog.this);
    }

    public void updateFollowView(boolean followed) {
        // Only a user who is not yet followed gets an enabled, clickable button.
        if (!followed) {
            mFollowFrame.setEnabled(true);
            mFollowFrame.setOnClickListener(this);
        } else {
            mFollowFrame.setEnabled(false);
            mFollowFrame.setOnClickListener(null);
        }

        // The left compound drawable is treated as a LevelListDrawable, with level 1 for followed
        // and level 0 for not followed; without a left drawable, the text stays unchanged too.
        Drawable compoundDrawable = mTvFollow.getCompoundDrawables()[0];
        LevelListDrawable listDrawable = (LevelListDrawable) compoundDrawable;
        if (listDrawable != null) {
            if (followed) {
                listDrawable.setLevel(1);
                mTvFollow.setText(R.string.other_follow_has_follow);
            } else {
                listDrawable.setLevel(0);
                mTvFollow.setText(R.string.other_follow_follow);
            }
        }
    }

    public void followUser(final long uid, final boolean followed) {
        ChatApi.setAttention(uid, followed, new JsonHttpCallback() {
            @Override
            public void onSuccess(ServerTip tip, Object data) {
                // followed is the state before the request; the toast shows only when following,
                // and the state published is its inverse.
                if (!followed) ToastUtils.showToastRes(R.string.notify_follow_success);
                FollowHelper.publishFollow(uid, !followed);
            }

            @Override
            public void onFinish() {
                // Posted on success and on failure alike, so the follow button becomes clickable
                // again.
                RxBus.get().post("ROOM_FOLLOW_CLICK", true);
            }
        });
    }
}
