/*
 * Shows another user's profile page. The fragment reads a user id from its arguments and asks a
 * UserInfoPresenter to load that user. The result comes back through the UserInfoView callbacks,
 * where showUserInfo sends it to the cover pager, ability and assessment panels, child image and
 * video fragments, counters and follow button. Pull-to-refresh re-runs the same load, and follow
 * toggles go through the presenter and return via onFollowChanged or onFollowFailed. The last
 * loaded response is kept in userInfo, and scroll progress fades the toolbar and swaps the back
 * and more icons.
 */
package cn.ixvatra.chat.module.otherpage;

import android.graphics.drawable.LevelListDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.req.FollowFansParam;
import cn.ixvatra.chat.bean.resp.ChatAbilityItem;
import cn.ixvatra.chat.bean.resp.UserInfoResp;
import cn.ixvatra.chat.bean.resp.assess.AssessItemResp;
import cn.ixvatra.chat.bean.resp.assess.AssessResp;
import cn.ixvatra.chat.bean.resp.userimage.GetUserImage;
import cn.ixvatra.chat.database.MessageRecentHelper;
import cn.ixvatra.chat.database.MessageUserHelper;
import cn.ixvatra.chat.manager.CacheActivityManager;
import cn.ixvatra.chat.manager.EventReport;
import cn.ixvatra.chat.module.assess.ui.AssessActivity;
import cn.ixvatra.chat.module.assess.ui.AssessTipAdapter;
import cn.ixvatra.chat.module.assess.widgets.AssessFrame;
import cn.ixvatra.chat.module.assess.widgets.AssessItemRelayout;
import cn.ixvatra.chat.module.live.room.LivePlayActivity;
import cn.ixvatra.chat.module.otherpage.bean.OtherPageCoverItem;
import cn.ixvatra.chat.module.otherpage.widgets.OtherPageOnlineLayer;
import cn.ixvatra.chat.module.otherpage.widgets.PhotoSwitchPager;
import cn.ixvatra.chat.module.otherpage.widgets.VerticalScrollView;
import cn.ixvatra.chat.module.otherpage.widgets.VideoStateView;
import cn.ixvatra.chat.module.useralbum.ManageAlbumActivity;
import cn.ixvatra.chat.module.usermodify.ChatAbilityAdapter;
import cn.ixvatra.chat.module.userpage.UserInfoContract;
import cn.ixvatra.chat.module.userpage.UserInfoPresenter;
import cn.ixvatra.chat.translate.TranslationManager;
import cn.ixvatra.chat.ui.activity.FollowFansActivity;
import cn.ixvatra.chat.ui.activity.MessageUserActivity;
import cn.ixvatra.chat.ui.activity.SearchActivity;
import cn.ixvatra.chat.ui.base.AbsSuperFragment;
import cn.ixvatra.chat.ui.widgets.SexWidthAgeView;
import cn.ixvatra.chat.utils.common.JsonUtils;
import cn.ixvatra.chat.utils.common.LocaleUtils;
import cn.ixvatra.chat.utils.common.ResUtils;
import cn.ixvatra.chat.utils.common.ToastUtils;
import cn.ixvatra.chat.utils.follow.FollowHelper;
import cn.ixvatra.chat.utils.image.ImageLoader;
import cn.ixvatra.chat.utils.money.MoneyFormat;

import com.nineoldandroids.animation.ObjectAnimator;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.LinkedList;
import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.evvovo.common.utils.ViewUtils;

/**
 * Implements UserInfoView so the presenter can push loaded user data, refresh completion and
 * follow results back into this fragment's views.
 */
public class NewOtherPageFragment extends AbsSuperFragment implements UserInfoContract.UserInfoView {
    /**
     * Latest response accepted by showUserInfo; null until the first load succeeds.
     * onFollowChanged later changes its hasfollow and fancnt in place, so it can drift from the
     * server copy until the next refresh.
     */
    private UserInfoResp userInfo;
    /**
     * Stays 0 until loadUserInfo runs, then holds the argument value, or -1 when the arguments
     * exist but lack the key. The list handlers test against -1, while the refresh handler
     * requires a value above 0.
     */
    private long userId;
    @BindView(R.id.user_page_ptr_frame)
    protected PtrClassicFrameLayout mPtrFrame;
    @BindView(R.id.user_page_tv_sign)
    protected TextView mTvSign;
    @BindView(R.id.user_page_tv_type)
    protected TextView mItemSettingType;
    @BindView(R.id.user_page_tv_height)
    protected TextView mItemSettingHeight;

    @BindView(R.id.other_page_scroll_view)
    protected VerticalScrollView mPageScrollView;
    @BindView(R.id.other_page_photo_pager)
    protected PhotoSwitchPager mPhotoSwitchPager;
    @BindView(R.id.live_online_layout)
    public OtherPageOnlineLayer mOnlineLayout;

    @BindView(R.id.fl_user_deleted)
    protected FrameLayout mFlUserDeleted;
    @BindView(R.id.user_page_iv_video)
    protected VideoStateView mIvVideo;
    @BindView(R.id.user_page_iv_vip)
    protected ImageView mIvVipTag;
    @BindView(R.id.user_page_iv_auth)
    protected ImageView mIvAuth;

    @BindView(R.id.user_page_tv_nickname)
    protected TextView mTvNickName;
    @BindView(R.id.user_center_tv_location)
    protected TextView mTvLocation;
    @BindView(R.id.user_page_iv_sex)
    protected SexWidthAgeView mIvSetSex;
    @BindView(R.id.user_page_tv_toll)
    protected TextView mItemSettingCharge;
    @BindView(R.id.user_center_tv_id)
    protected TextView mTvID;
    @BindView(R.id.user_center_tv_fanscnt)
    protected TextView mTvFansCount;
    @BindView(R.id.user_center_tv_followcnt)
    protected TextView mTvFollowCount;

    @BindView(R.id.user_page_frame_liao)
    protected TextView mFrameLiao;
    @BindView(R.id.user_page_tv_follow)
    protected TextView mTvFollow;

    @BindView(R.id.other_page_tv_no_assess)
    protected TextView mTvNoAssess;
    @BindView(R.id.user_page_assess_item_frame)
    protected AssessFrame mAssessFrame;
    @BindView(R.id.user_page_tv_assess)
    protected TextView mTvAssessTotal;
    @BindView(R.id.user_page_tv_score)
    protected TextView mTvScore;
    @BindView(R.id.user_page_rating_bar)
    protected MaterialRatingBar mRatingBar;

    @BindView(R.id.user_page_iv_back)
    protected ImageView mUserPageBackView;
    @BindView(R.id.other_page_tool_bar)
    protected View mToolBar;
    @BindView(R.id.user_page_iv_more)
    protected ImageView mUserPageMore;
    /**
     * Created on the first "more" click from the userInfo of that moment and reused afterwards, so
     * later refreshes do not rebuild it; released and dismissed in onDestroy.
     */
    private UserOperatorDialog operatorDialog;
    /**
     * Created and bound on demand by getUserPagePresenter; detached and cleared in onDestroy.
     */
    private UserInfoPresenter userPagePresenter;

    @OnClick(R.id.user_page_iv_back)
    public void onBackClick(View rootView) {
        finishPage();
    }

    /**
     * Stores the uid under "EXTRA_LIVE_ROOM_RESP", the same key and type that loadUserInfo reads
     * back with getLong.
     */
    public static NewOtherPageFragment newInstance(long uid) {
        Bundle args = new Bundle();
        args.putLong("EXTRA_LIVE_ROOM_RESP", uid);
        NewOtherPageFragment fragment = new NewOtherPageFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected boolean needsFullScreenLayout() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_new_other_page;
    }

    @Override
    protected void initViews(View rootView) {
        // Binds against getRootView() rather than the rootView parameter; the @BindView fields
        // below are usable only after this call.
        ButterKnife.bind(this, getRootView());
        // Keeps sideways drags from starting a pull-to-refresh, so horizontal swipes inside the
        // page are not taken as refresh gestures.
        mPtrFrame.disableWhenHorizontalMove(true);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Tests the scroll view instead of the supplied content view, so a pull can start
                // only when the scroll view is already at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mPageScrollView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // With no usable id (0 or -1) the refresh begins but no load request is sent.
                if (userId > 0) {
                    getUserPagePresenter().loadUserInfo(userId);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Releases the dialog's resources before dismissing it, then drops the reference so it
        // cannot be shown again from this fragment.
        if (operatorDialog != null) {
            operatorDialog.release();
            operatorDialog.dismiss();
            operatorDialog = null;
        }
        if (userPagePresenter != null) {
            // Detaching stops the presenter from calling back into this fragment once it is
            // destroyed.
            userPagePresenter.detachView();
            userPagePresenter = null;
        }
        if (requestTask != null) {
            requestTask.cancel();
            requestTask = null;
        }
        super.onDestroy();
    }

    public UserInfoPresenter getUserPagePresenter() {
        // Lazily builds the presenter and binds this fragment as its view, so every caller in this
        // class gets the same bound instance.
        if (userPagePresenter == null) {
            userPagePresenter = new UserInfoPresenter();
            userPagePresenter.setView(this);
        }
        return userPagePresenter;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts the load first, then installs the scroll listener that drives the toolbar and
        // icon fades.
        loadUserInfo();
        mPageScrollView.setOnScrollListener(new VerticalScrollView.OnScrollListener() {
            @Override
            public void onScroll(float progress) {
                // Progress splits at 0.5. For example, 0.0 shows the light icons at alpha 0.5 and
                // the toolbar at 0; 0.3 gives light icons at 0.2; 0.5 switches to the dark icons
                // at alpha 0; 0.8 gives dark icons at 0.3 and the toolbar at 0.8. The icons
                // therefore fade out toward the midpoint and fade back in as the dark variant.
                if (progress >= 0.5f) {
                    mUserPageMore.setImageResource(R.drawable.icon_live_room_more_black);
                    mUserPageMore.setAlpha(Math.max(0, progress - 0.5f));

                    mUserPageBackView.setImageResource(R.drawable.icon_base_back);
                    mUserPageBackView.setAlpha(Math.max(0, progress - 0.5f));
                } else {
                    mUserPageMore.setImageResource(R.drawable.icon_live_room_more);
                    mUserPageMore.setAlpha(Math.max(0, 0.5f - progress));

                    mUserPageBackView.setImageResource(R.drawable.icon_base_back_white);
                    mUserPageBackView.setAlpha(Math.max(0, 0.5f - progress));
                }
                mToolBar.setAlpha(progress);
            }
        });
    }

    private void loadUserInfo() {
        // Missing arguments, or a missing id key (read as -1), both fall through to the
        // parameter-error toast, and no request is made.
        Bundle args = getArguments();
        if (args != null) {
            userId = args.getLong("EXTRA_LIVE_ROOM_RESP", -1);
            if (userId != -1) {
                getUserPagePresenter().loadUserInfo(userId);
                return;
            }
        }
        ToastUtils.showToastRes(R.string.error_param);
    }

    @OnClick(R.id.user_page_iv_more)
    public void onMoreClick(View rootView) {
        // The click is reported before the null check, so it is counted even when the dialog
        // cannot open.
        EventReport.reportEvent(mContext, "profile_more_click");
        if (userInfo == null) {
            ToastUtils.showToastRes(R.string.notify_get_userinfo_error);
        } else {
            if (operatorDialog == null) {
                operatorDialog = new UserOperatorDialog(mContext, userInfo);
            }
            // Showing is skipped once the fragment is detached, which keeps a dialog from opening
            // over a page that has left.
            if (isAdded()) {
                operatorDialog.show();
            }
        }
    }


    @OnClick(R.id.user_center_tv_followcnt)
    public void onFollowListClick(View rootView) {
        // Opens the viewed user's list with type 1; the fans handler below uses type 0 with the
        // same tuid. The check is only against -1, so a userId of 0 still passes.
        EventReport.reportEvent(mContext, "see_others_followers");
        if (userId != -1) {
            FollowFansParam param = new FollowFansParam();
            param.tuid = userId;
            param.type = 1;
            FollowFansActivity.start(mContext, param);
        } else {
            ToastUtils.showToastRes(R.string.notify_get_userinfo_error);
        }
    }


    @OnClick(R.id.user_center_tv_fanscnt)
    public void onFansListClick(View rootView) {
        EventReport.reportEvent(mContext, "see_others_fans");
        if (userId != -1) {
            FollowFansParam param = new FollowFansParam();
            param.tuid = userId;
            param.type = 0;
            FollowFansActivity.start(mContext, param);
        } else {
            ToastUtils.showToastRes(R.string.notify_get_userinfo_error);
        }
    }


    @OnClick(R.id.other_page_view_all_photo)
    public void onViewAllPhotoClick(View rootView) {
        // Unlike the other handlers, this one does nothing, with no toast, while user info is not
        // yet loaded.
        if (userInfo != null) {
            ManageAlbumActivity.startWithUid(mContext, userInfo.uid);
            EventReport.reportEvent(mContext, "click_see_more_photo_from_others_page");
        }
    }

    @OnClick(R.id.other_page_view_all_video)
    public void onViewAllVideoClick(View rootView) {
        if (userInfo != null) {
            // Does nothing while user info is null.
            OtherPageVideoActivity.start(mContext, userInfo.getUid());
        }
    }

    @OnClick(R.id.user_page_iv_video)
    public void onVideoClick(View rootView) {
        EventReport.reportEvent(mContext, "click_live_chat_from_others_page");
        if (userInfo != null) {
            LivePlayActivity.start(mContext, userInfo);
        } else {
            ToastUtils.showToastRes(R.string.notify_get_userinfo_error);
        }
    }

    @OnClick(R.id.user_page_tv_follow)
    public void onFollowClick(View rootView) {
        if (userInfo != null) {
            // The reported label is the action being taken: the unfollow text when the user is
            // already followed, otherwise the follow text.
            String followText = userInfo.hasfollow ? ResUtils.getString(R.string.other_page_unfollow_text) : ResUtils.getString(R.string.other_page_follow_text);
            EventReport.reportEvent(mContext, "click_follow_from_others_page", followText);
            // Disabled until the presenter answers, which blocks double taps. onFollowFailed
            // re-enables it.
            mTvFollow.setEnabled(false);
            // Sends the uid and the current follow flag to the presenter. The outcome arrives
            // through onFollowChanged or onFollowFailed.
            getUserPagePresenter().updateBlockState(userInfo.uid, userInfo.hasfollow);
        } else {
            ToastUtils.showToastRes(R.string.notify_get_userinfo_error);
        }
    }

    @OnClick(R.id.user_page_frame_liao)
    public void onLiaoClick(View rootView) {
        if (userInfo != null) {
            MessageUserActivity.startFromUserInfo(mContext, userInfo);
        } else {
            ToastUtils.showToastRes(R.string.notify_get_userinfo_error);
        }
    }

    @Override
    public void onRefreshComplete() {
        mPtrFrame.refreshComplete();
    }

    @Override
    public void showUserInfo(UserInfoResp userInfo) {
        // The response can arrive after the page has closed; updating views then is skipped.
        if (!isPageAlive()) {
            // user has quit
            return;
        }
        if (userInfo == null) {
            return;
        }
        // Must be assigned before showCovers, which reads userInfo.head for its fallback cover.
        this.userInfo = userInfo;
        showCovers(userInfo.getCovers());
        showChatAbilities(userInfo);
        showDeletedBanner(userInfo);
        showOnlineStatus(userInfo);
        showVipAndAuth(userInfo);
        showSign(userInfo.getSignature());
        showImages(userInfo);
        showVideos(userInfo);
        showAssess(userInfo.getCommentsInfo());
        // Besides updating views, the loaded profile is saved to the message user store and the
        // recent list, and broadcast on RxBus under "MESSAGE_USER_INFO_UPDATE".
        MessageUserHelper.getInstance().saveUserInfo(userInfo);
        MessageRecentHelper.getInstance().updateRecentUserInfo(userInfo);
        RxBus.get().post("MESSAGE_USER_INFO_UPDATE", userInfo);
        showLiveStatus(userInfo.answer_rate);
        showFollowFansCount(userInfo.getFollowcnt(), userInfo.getFancnt());

        mTvNickName.setText(userInfo.nickname);
        mTvLocation.setText(ResUtils.getStringFormat(R.string.other_page_location_format, TranslationManager.getInstance().translate(userInfo.getLocation())));
        mIvSetSex.setSexAndAge(userInfo.getSex(), userInfo.age);
        showCharge(userInfo.getPrices());
        // For example, uid 1024 becomes "ID 1024".
        mTvID.setText(String.format("ID %d", userInfo.uid));
        showHeight(userInfo.getHeight());
        showType(userInfo.getText());
        updateFollowButton(userInfo.hasfollow);
    }

    private void showCovers(LinkedList<OtherPageCoverItem> items) {
        if (mPhotoSwitchPager != null) {
            // With no covers, a single cover made from the user's head image is shown, so the
            // pager is not left empty.
            if (items == null || items.isEmpty()) {
                OtherPageCoverItem defaultCover = new OtherPageCoverItem();
                defaultCover.cover = userInfo.head;
                LinkedList<OtherPageCoverItem> coverItems = new LinkedList<>();
                coverItems.add(defaultCover);
                mPhotoSwitchPager.setCovers(coverItems);
            } else {
                mPhotoSwitchPager.setCovers(items);
            }
        }
    }

    private TextView abilityTitle;
    private AssessFrame chatAbilityFrame;
    private ChatAbilityAdapter chatAbilityAdapter;

    private void showChatAbilities(UserInfoResp userInfo) {
        // The abilities arrive as a JSON array string and are parsed here into ChatAbilityItem
        // objects; a null or empty result hides the section.
        List<ChatAbilityItem> chatAbilities = JsonUtils.fromJsonArray(userInfo.getChats(), ChatAbilityItem.class);
        if (chatAbilities == null || chatAbilities.isEmpty()) {
            ViewUtils.hide(chatAbilityFrame);
            ViewUtils.hide(abilityTitle);
        } else {
            findAbilityViews();
            // The adapter is created and attached once; later refreshes replace its items and
            // notify it instead of re-attaching.
            if (chatAbilityAdapter == null) {
                chatAbilityAdapter = new ChatAbilityAdapter(mContext);
                chatAbilityAdapter.setItems(chatAbilities);
                chatAbilityFrame.setAdapter(chatAbilityAdapter);
            } else {
                chatAbilityAdapter.setItems(chatAbilities);
                chatAbilityAdapter.notifyDataSetChanged();
            }
            ViewUtils.show(chatAbilityFrame);
            ViewUtils.show(abilityTitle);
        }
    }

    private void findAbilityViews() {
        // These views are looked up by id on each call instead of being bound by ButterKnife.
        abilityTitle = (TextView) getRootView().findViewById(R.id.other_page_tv_ability);
        chatAbilityFrame = (AssessFrame) getRootView().findViewById(R.id.user_page_frame_chat_ability);
    }

    private void showDeletedBanner(UserInfoResp userInfo) {
        // Only ever makes the banner visible. The stamp event is reported on every load of a
        // deleted user, refreshes included.
        if (userInfo != null && userInfo.isDeleted()) {
            mFlUserDeleted.setVisibility(View.VISIBLE);
            EventReport.reportEvent(mContext, "userdisabled_profile_stamp_show");
        }
    }

    private void showOnlineStatus(UserInfoResp userInfo) {
        // Busy is checked before do-not-disturb. Each branch pairs a status code on the online
        // layer (1, 2, 0) with the matching video-button state.
        if (userInfo.isBusy()) {
            mOnlineLayout.setStatus(1);
            mIvVideo.showSleep();
        } else if (userInfo.isDisturb()) {
            mOnlineLayout.setStatus(2);
            mIvVideo.showSleepDisabled();
        } else {
            mOnlineLayout.setStatus(0);
            mIvVideo.showOnline();
        }
    }

    private void showVipAndAuth(UserInfoResp userInfo) {
        // The VIP tag follows isVip; the auth badge is shown and filled from a local drawable only
        // for official accounts.
        ViewUtils.showIf(mIvVipTag, userInfo.isVip());
        if (userInfo.isOfficialAuth()) {
            ViewUtils.show(mIvAuth);
            ImageLoader.getInstance().displayResource(mIvAuth, R.drawable.icon_user_authentication);
        } else {
            ViewUtils.hide(mIvAuth);
        }
    }

    private void showAssess(AssessResp commentsInfo) {
        // A null commentsInfo leaves the whole assessment section as it was.
        if (commentsInfo != null) {
            // The "no assessment" hint hides if there are either comments or comment types.
            boolean hasComments = commentsInfo.hasComments() || commentsInfo.hasCommentTypes();
            ViewUtils.hideIf(mTvNoAssess, hasComments);
            // Must run before showAssessItems, which skips its work while assessItems is still
            // null.
            findAssessViews();
            // total
            mTvAssessTotal.setText(String.format(ResUtils.getString(R.string.other_page_assess_text), commentsInfo.getTotal()));
            // assess tip
            ViewUtils.setVisibleIf(mAssessFrame, commentsInfo.hasCommentTypes());
            showAssessTypes(commentsInfo);
            showAssessItems(commentsInfo);
            // level
            float rating = commentsInfo.getLevel();
            // A level of 0 or less hides the bar and the score, though both are still set. For
            // example, a level of 4.25 shows "4.3" in locales that use a dot decimal.
            ViewUtils.setVisibleIf(mRatingBar, rating > 0);
            ViewUtils.setVisibleIf(mTvScore, rating > 0);
            mRatingBar.setRating(commentsInfo.getLevel());
            mTvScore.setText(String.format("%.1f", commentsInfo.getLevel()));
        }
    }

    private TextView assessAllText;
    private AssessItemRelayout[] assessItems;
    private AssessTipAdapter assessTypeAdapter;

    private void findAssessViews() {
        // Lookup happens once, keyed on assessItems being null; the three slots fix how many
        // comments the page can show.
        View rootView = getRootView();
        if (assessItems == null) {
            assessItems = new AssessItemRelayout[3];
            assessItems[0] = (AssessItemRelayout) rootView.findViewById(R.id.activity_assess_first);
            assessItems[1] = (AssessItemRelayout) rootView.findViewById(R.id.activity_assess_second);
            assessItems[2] = (AssessItemRelayout) rootView.findViewById(R.id.activity_assess_third);
            assessAllText = (TextView) rootView.findViewById(R.id.user_page_assess_tv_all);
        }
    }

    private void showAssessTypes(AssessResp commentsInfo) {
        if (commentsInfo.hasCommentTypes()) {
            List types = commentsInfo.getCommentsType();
            // At most six types are shown; for example, nine types are cut to the first six with
            // subList, which views the original list and does not copy it.
            if (commentsInfo.getCommentsType().size() > 6) {
                types = types.subList(0, 6);
            }
            // The adapter is built on first use and attached to the frame; later calls swap its
            // tips and notify it.
            if (assessTypeAdapter == null) {
                assessTypeAdapter = new AssessTipAdapter(mContext, types);
                mAssessFrame.setAdapter(assessTypeAdapter);
            } else {
                assessTypeAdapter.setTips(types);
                assessTypeAdapter.notifyDataSetChanged();
            }
        }
    }

    private void showAssessItems(AssessResp commentsInfo) {
        // Fills up to three slots in order. For example, two comments fill slots 0 and 1, while
        // slot 2 is cleared and hidden so no earlier comment stays on screen.
        if (commentsInfo.hasComments() && assessItems != null) {
            int commentSize = commentsInfo.getComments().size();
            for (int index = 0; index < 3;index ++) {
                if (index < commentSize) {
                    AssessItemResp assessItem = commentsInfo.getComments().get(index);
                    ViewUtils.show(assessItems[index]);
                    assessItems[index].setAssessItem(assessItem);
                } else {
                    assessItems[index].clearContent();
                    ViewUtils.hide(assessItems[index]);
                }
            }
            // show all
            ViewUtils.setVisibleIf(assessAllText, commentSize > 3);
            // The listener is reset on every call. It reads userId when clicked, not when set.
            assessAllText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventReport.reportEvent(mContext, "profle_all_appraise_click");
                    AssessActivity.start(mContext, userId);
                }
            });
        }
    }

    private void showHeight(int height) {
        // A height of 0 or less is replaced by 160 before formatting, so the field is never shown
        // blank.
        if (height <= 0) {
            height = 160;
        }
        mItemSettingHeight.setText(String.format(ResUtils.getString(R.string.other_page_height_format_text), height));
    }

    private void showType(String type) {
        if (TextUtils.isEmpty(type)) {
            mItemSettingType.setText(R.string.notify_no_setting);
        } else {
            // Builds the label text, a space, then the translated type value.
            mItemSettingType.setText(ResUtils.getString(R.string.other_page_type_text) + " " + TranslationManager.getInstance().translate(type));
        }
    }

    private void showCharge(int charge) {
        // Language types 2 and 3 show the plain integer; every other language type passes the
        // amount through MoneyFormat.formatWan.
        switch (LocaleUtils.getLanguageType()) {
            case 2:
            case 3:
                mItemSettingCharge.setText(String.valueOf(charge));
                break;
            default:
                mItemSettingCharge.setText(MoneyFormat.formatWan(charge));
        }
    }

    private void showFollowFansCount(int followCount, int fansCount) {
        // Both counts are inserted into format strings from resources; onFollowChanged later
        // rewrites only the fans text.
        mTvFollowCount.setText(String.format(ResUtils.getString(R.string.other_page_follow_format_text), followCount));
        mTvFansCount.setText(String.format(ResUtils.getString(R.string.other_page_fans_format_text), fansCount));
    }

    private void showLiveStatus(int anwerRate) {
        // The answer rate is passed unchanged, and the answer area is made visible on every load.
        if (mOnlineLayout != null) {
            mOnlineLayout.setAnswerPercent(anwerRate);
            mOnlineLayout.setAnswerVisible(true);
        }
    }

    private void showSign(String signature) {
        // An empty signature gets the default text, but visibility is not changed, so it stays as
        // the layout or an earlier call left it.
        if (!TextUtils.isEmpty(signature)) {
            mTvSign.setText(ResUtils.getStringFormat(R.string.other_page_user_sign_format, signature));
            mTvSign.setVisibility(View.VISIBLE);
        } else {
            mTvSign.setText(R.string.other_page_user_default_sign);
        }
    }


    private OtherPageImageFragment imageFragment;

    private void showImages(UserInfoResp userInfo) {
        // The first load adds the child fragment. commitAllowingStateLoss lets the commit go
        // through even after state is saved, at the cost of it possibly not being restored. Later
        // loads pass the new list to the existing fragment.
        if (imageFragment == null) {
            imageFragment = OtherPageImageFragment.newInstance(userInfo.getImgs(), userInfo.getUid());
            FragmentTransaction transaction =  getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.other_page_fragment_frame, imageFragment);
            transaction.commitAllowingStateLoss();
        } else {
            imageFragment.showImages(userInfo.getImgs(), userInfo.getUid());
        }
        // check view all state
        LinkedList<GetUserImage> images = userInfo.getImgs();
        // "View all" shows only with more than four images; for example, five show it and four do
        // not.
        ViewUtils.showIf(mTvViewAllPhoto, images != null && images.size() > 4);
    }

    @BindView(R.id.other_page_view_all_photo)
    protected TextView mTvViewAllPhoto;
    @BindView(R.id.other_page_view_all_video)
    protected TextView mTvViewAllVideo;

    private OtherPageVideoFragment videoFragment;

    private void showVideos(UserInfoResp userInfo) {
        // Same one-time attach as showImages; later loads ask the existing video fragment to
        // reload.
        if (videoFragment == null) {
            videoFragment = OtherPageVideoFragment.newInstance(userInfo.getUid());
            FragmentTransaction transaction =  getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.other_page_video_box, videoFragment);
            transaction.commitAllowingStateLoss();
        } else {
            videoFragment.reloadVideos();
        }
    }

    /**
     * Receives booleans posted on the "OTHER_PAGE_SHOW_ALL_VIDEOS" tag and sets the video "view
     * all" link from them.
     */
    @Subscribe(tags = {@Tag("OTHER_PAGE_SHOW_ALL_VIDEOS")})
    public void updateViewAllVideoState(Boolean show) {
        ViewUtils.showIf(mTvViewAllVideo, show);
    }

    @Override
    public void onFollowChanged(boolean hasFollow) {
        ToastUtils.showToastRes(hasFollow ? R.string.notify_follow_success : R.string.notify_unfollow_success);
        // post change
        FollowHelper.publishFollow(userId, hasFollow);
        updateFollowButton(hasFollow);
        if (userInfo != null) {
            userInfo.hasfollow = hasFollow;
            // notify user state change
            notifySearchUpdate(userInfo);
            // notify fans count change
            int newFansCount = hasFollow ? ++ userInfo.fancnt : -- userInfo.fancnt;
            mTvFansCount.setText(String.format(ResUtils.getString(R.string.other_page_fans_format_text),
                    Math.max(0, newFansCount)));
        }
    }

    private void notifySearchUpdate(UserInfoResp userInfo) {
        // The post goes out only while a SearchActivity is tracked by CacheActivityManager.
        if (CacheActivityManager.hasActivity(SearchActivity.class)) {
            RxBus.get().post("SEARCH_USER_UPDATE", userInfo);
        }
    }

    @Override
    public void onFollowFailed() {
        // Undoes the disable from onFollowClick so the user can retry.
        mTvFollow.setEnabled(true);
    }

    /**
     * Cancelled and cleared in onDestroy.
     */
    private ObjectAnimator requestTask;
    private void updateFollowButton(boolean hasFollow) {
        // The left compound drawable is cast to LevelListDrawable, so any drawable placed there
        // must be of that type; a missing one is handled by the null checks.
        LevelListDrawable drawable = (LevelListDrawable) mTvFollow.getCompoundDrawables()[0];
        // Level 1 selects the followed look and level 0 the not-followed look, together with the
        // matching label text.
        if (hasFollow) {
            if (drawable != null) {
                drawable.setLevel(1);
            }
            mTvFollow.setText(R.string.other_follow_has_follow);
        } else {
            if (drawable != null) {
                drawable.setLevel(0);
            }
            mTvFollow.setText(R.string.other_follow_follow);
        }
    }
}
