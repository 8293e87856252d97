/*
 * Shows and edits the signed-in user's own profile page. On activity creation and on
 * pull-to-refresh it asks UserCenterPresenter to load the profile for the LocalVerify uid. The
 * presenter answers through showUserInfo, which fills the views, saves the data to LocalUser and
 * SharedPrefs and posts completion flags on RxBus. Click handlers report an EventReport event and
 * open other activities. Avatar changes flow through PhotoPickDialog and ImagePicker and are then
 * sent with ChatApi.modHead. The call switch goes through a SettingPresenter and stays disabled
 * until that presenter calls back.
 */
package cn.ixvatra.chat.module.home.usercenter;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.ConfigServer;
import cn.ixvatra.chat.bean.network.ServerTip;
import cn.ixvatra.chat.bean.req.FollowFansParam;
import cn.ixvatra.chat.bean.req.SetPriceParam;
import cn.ixvatra.chat.bean.resp.UserInfoResp;
import cn.ixvatra.chat.bean.resp.assess.AssessResp;
import cn.ixvatra.chat.bean.resp.home.usercenter.GetLivePriceItem;
import cn.ixvatra.chat.bean.user.LocalUser;
import cn.ixvatra.chat.bean.user.LocalVerify;
import cn.ixvatra.chat.config.AppConfig;
import cn.ixvatra.chat.manager.ChatApi;
import cn.ixvatra.chat.manager.EventReport;
import cn.ixvatra.chat.manager.SharedPrefs;
import cn.ixvatra.chat.module.assess.ui.AssessActivity;
import cn.ixvatra.chat.module.beauty.BeautySettingActivity;
import cn.ixvatra.chat.module.complaint.ComplaintActivity;
import cn.ixvatra.chat.module.live.state.LiveStateManager;
import cn.ixvatra.chat.module.managevideo.ManageVideoActivity;
import cn.ixvatra.chat.module.setting.SettingContract;
import cn.ixvatra.chat.module.setting.SettingPresenter;
import cn.ixvatra.chat.module.setting.SingleDialog;
import cn.ixvatra.chat.module.useralbum.ManageAlbumActivity;
import cn.ixvatra.chat.module.usermodify.UserEditActivity;
import cn.ixvatra.chat.module.vipmember.VipMemberActivity;
import cn.ixvatra.chat.ui.activity.ExWebActivity;
import cn.ixvatra.chat.ui.activity.FollowFansActivity;
import cn.ixvatra.chat.ui.activity.MyAccountActivity;
import cn.ixvatra.chat.ui.activity.MyIncomeActivity;
import cn.ixvatra.chat.ui.activity.NickEditActivity;
import cn.ixvatra.chat.ui.activity.SettingActivity;
import cn.ixvatra.chat.ui.base.AbsSuperFragment;
import cn.ixvatra.chat.ui.dialog.base.AlertCommonDialog;
import cn.ixvatra.chat.ui.dialog.custom.PhotoPickDialog;
import cn.ixvatra.chat.ui.widgets.SettingItemLayout;
import cn.ixvatra.chat.ui.widgets.SexWidthAgeView;
import cn.ixvatra.chat.ui.widgets.VipFrameLayer;
import cn.ixvatra.chat.utils.common.AppUtils;
import cn.ixvatra.chat.utils.common.ImagePicker;
import cn.ixvatra.chat.utils.common.ResUtils;
import cn.ixvatra.chat.utils.common.ToastUtils;
import cn.ixvatra.chat.utils.image.ImageLoader;
import cn.ixvatra.chat.utils.money.MoneyFormat;
import cn.ixvatra.chat.utils.net.callback.JsonHttpCallback;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import org.evvovo.common.utils.ViewUtils;

/**
 * Besides being the user-center view, it receives price choices from SetPriceDialog and callbacks
 * from the settings presenter, and it gives ImagePicker its activity, content resolver and result
 * forwarding.
 */
public class UserCenterFragment extends AbsSuperFragment implements SetPriceDialog.OnPriceSelectListener,
        UserCenterContract.UserCenterView, SettingContract.View2, PhotoPickDialog.OnPhotoPickListener,
        ImagePicker.ImageHost {

    /**
     * Created on first use in showPhotoPicker and reused; onDestroy releases it before dismissing
     * it.
     */
    private PhotoPickDialog photoDialog;
    private UserCenterPresenter presenter;
    /**
     * Replaced with a new dialog on each price-row click; only the latest one is dismissed in
     * onDestroy.
     */
    private SetPriceDialog setPriceDialog;
    /**
     * Last profile accepted by showUserInfo; null until the first load succeeds, so the price,
     * assess and feature-flag code checks it first.
     */
    private UserInfoResp userInfo;
    /**
     * Built once on the first guide display and reused after that, with its listeners attached
     * only at creation.
     */
    private AlertCommonDialog guideDialog;

    /**
     * Checked means calls are accepted; it is the inverse of the profile's disturb flag, as set in
     * updateVideoState.
     */
    @BindView(R.id.setting_item_attention_switch)
    protected Switch mBtnSwitch;

    @BindView(R.id.user_center_ptr_frame)
    protected PtrClassicFrameLayout mPtrFrame;

    @BindView(R.id.user_center_iv_auth)
    protected ImageView mIvAuth;

    @BindView(R.id.user_center_item_assess)
    protected SettingItemLayout mItemAssess;

    @BindView(R.id.user_center_item_charge)
    protected SettingItemLayout mItemSetPrice;

    @BindView(R.id.user_center_item_video)
    protected SettingItemLayout mItemVideo;

    @BindView(R.id.user_center_item_beauty)
    protected SettingItemLayout mItemBeauty;

    @BindView(R.id.user_center_iv_gauss)
    protected ImageView mIvGauss;

    /**
     * Bound to the back-arrow id; applyLogoVisibility hides or shows it, and a click finishes the
     * host activity.
     */
    @BindView(R.id.user_page_iv_back)
    protected ImageView mIvLogo;

    @BindView(R.id.user_center_unedit_flag)
    protected ImageView mIvUnEdit;

    /**
     * Invite-plan row, visible only while ConfigServer has a non-empty InviteFriendsUrl.
     */
    @BindView(R.id.user_center_item_plan)
    protected SettingItemLayout mSettingItem;

    @BindView(R.id.user_center_sex_age)
    protected SexWidthAgeView mSexAgeView;

    @BindView(R.id.user_center_tv_answer)
    protected TextView mTvAnswer;

    @BindView(R.id.user_center_tv_fanscnt)
    protected TextView mTvFansCnt;

    @BindView(R.id.user_center_tv_vip)
    protected VipFrameLayer mTvVipView;

    @BindView(R.id.user_center_tv_followcnt)
    protected TextView mTvFollowCnt;

    @BindView(R.id.user_center_tv_audit)
    protected TextView mTvHeadAudit;

    @BindView(R.id.user_center_tv_id)
    protected TextView mTvID;

    @BindView(R.id.user_center_tv_location)
    protected TextView mTvLocation;

    @BindView(R.id.user_center_tv_count)
    protected TextView mTvNewCount;

    @BindView(R.id.user_center_tv_nickname)
    protected TextView mTvNickName;

    @BindView(R.id.user_center_tv_sign)
    protected TextView mTvSign;

    @BindView(R.id.user_center_iv_logo)
    protected ImageView mUserCenterLogo;

    /**
     * Created on the first switch toggle and reused for later toggles.
     */
    private SettingPresenter switchPresenter;

    /**
     * Used by ImagePicker to launch the camera and gallery intents.
     */
    @Override
    public Activity getHostActivity() {
        return super.getActivity();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_center;
    }

    /**
     * hideLogo is stored under "EXTRA_BOOLEAN" and read by applyLogoVisibility; true hides the
     * back arrow.
     */
    public static UserCenterFragment newInstance(boolean hideLogo) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("EXTRA_BOOLEAN", hideLogo);
        UserCenterFragment userCenter = new UserCenterFragment();
        userCenter.setArguments(bundle);
        return userCenter;
    }

    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter exists before the views are bound in onActivityCreated; showUserInfo
        // checks isViewAlive so early or late results are ignored.
        presenter = new UserCenterPresenter();
        presenter.attachView(this);
    }

    @Override
    public void onDestroy() {
        // Detaching and clearing the presenter makes refreshData, the pull handler and
        // onItemSelected skip their requests after destruction.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
        if (setPriceDialog != null) {
            setPriceDialog.dismiss();
            setPriceDialog = null;
        }
        if (photoDialog != null) {
            photoDialog.release();
            photoDialog.dismiss();
            photoDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views must be bound before the steps below, which all touch bound views; the load is
        // started last, after the pull handler is installed.
        ButterKnife.bind(this, getRootView());
        applyLogoVisibility();
        initAssessBadge();
        initRefresh();
        refreshData();
    }

    /**
     * 根据参数决定是否隐藏返回箭头
     */
    private void applyLogoVisibility() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing key defaults to hidden; with no arguments at all, the arrow keeps its
            // layout visibility.
            boolean bHide = arguments.getBoolean("EXTRA_BOOLEAN", true);
            int flag = bHide ? View.GONE : View.VISIBLE;
            mIvLogo.setVisibility(flag);
        }
    }

    private void initAssessBadge() {
        // The assess "new" badge is only set up when the app version code is exactly 6; the flag
        // is stored per uid under "assess".
        if (AppUtils.getVersionCode() == 6) {
            long uid = LocalVerify.get().uid;
            mItemAssess.setNewFeature(SharedPrefs.isNewFeature(uid, "assess"));
        }
    }

    /**
     * Runs on every visibility change, so the invite row follows the current server config; the
     * avatar guide is only tried when the page becomes visible.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateInviteEntry();
        if (isVisibleToUser) showUploadGuide();
    }

    /**
     * First shows the completion dot from the cached preference so the page is not blank, then
     * requests a fresh profile, which arrives in showUserInfo or showLoadFailed.
     */
    public void refreshData() {
        onShowCompletePoint(SharedPrefs.isUserInfoPerfect(LocalVerify.get().uid));
        if (presenter != null) presenter.loadUserInfo(LocalVerify.get().uid);
    }

    private void initRefresh() {
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (presenter != null) {
                    presenter.loadUserInfo(LocalVerify.get().uid);
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Allows a pull only when the content is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
    }

    /**
     * 引导用户上传头像
     */
    private void showUploadGuide() {
        // Only runs while the per-uid guide flag is set; the dismiss listener clears that flag so
        // later visits skip the guide.
        if (SharedPrefs.isGuidePhoto(LocalVerify.get().uid)) {
            EventReport.reportEvent(mContext, "myprofile_headportrait_guide");
            if (guideDialog == null) {
                guideDialog = new AlertCommonDialog(mContext);
                guideDialog.setMessage(R.string.dialog_user_guide_photo);
                guideDialog.setOkText(R.string.dialog_user_upload_photo);
                guideDialog.setDismissListener(new AlertCommonDialog.DismissListener() {
                    @Override
                    public void onDismiss() {
                        SharedPrefs.setGuidePhoto(LocalVerify.get().uid, false);
                    }
                });
                guideDialog.setCancelCallback(new AlertCommonDialog.CancelCallback() {
                    @Override
                    public boolean onCancel() {
                        EventReport.reportEvent(mContext, "myprofile_headportrait_guide_cancel");
                        return true;
                    }
                });
                guideDialog.setOkCallback(new AlertCommonDialog.OkCallback() {
                    @Override
                    public boolean onConfirm() {
                        EventReport.reportEvent(mContext, "myprofile_headportrait_guide_clickuoload");
                        // Confirming leads straight into the same photo picker as tapping the
                        // avatar.
                        showPhotoPicker();
                        return true;
                    }
                });
            }
            // isAdded keeps the dialog from being shown while the fragment is detached.
            if (isAdded()) guideDialog.show();
        }
    }

    @OnClick(R.id.user_center_tv_vip)
    public void onVipMemberClick(View view) {
        VipMemberActivity.start(mContext, 1);
    }

    @OnClick(R.id.user_center_tv_edit)
    public void onEditClick(View view) {
        EventReport.reportEvent(mContext, "click_edit_data");
        UserEditActivity.start(mContext);
    }

    @OnClick(R.id.user_center_iv_logo)
    public void onAvatarClick(View view) {
        showPhotoPicker();
    }

    /**
     * Shared by the avatar tap and the guide dialog; the picked source comes back in
     * onCameraSelected or onGallerySelected.
     */
    private void showPhotoPicker() {
        if (photoDialog == null) {
            photoDialog = new PhotoPickDialog(mContext);
            photoDialog.setOnPhotoPickListener(this);
        }
        if (isAdded()) photoDialog.show();
    }


    @OnClick(R.id.user_center_item_follow)
    public void onFollowClick(View view) {
        EventReport.reportEvent(mContext, "see_my_followers");
        FollowFansParam param = new FollowFansParam();
        param.tuid = LocalVerify.get().uid;
        // Type 1 lists the accounts this user follows; onFansClick uses type 0 for followers. Both
        // use the user's own uid.
        param.type = 1;
        FollowFansActivity.start(mContext, param);
    }

    @OnClick(R.id.user_center_item_fans)
    public void onFansClick(View view) {
        EventReport.reportEvent(mContext, "see_my_fans");
        FollowFansParam param = new FollowFansParam();
        param.tuid = LocalVerify.get().uid;
        param.type = 0;
        FollowFansActivity.start(mContext, param);
    }

    @OnClick(R.id.user_center_tv_sign)
    public void onSignClick(View view) {
        NickEditActivity.startSignatureEdit(mContext);
    }

    @OnClick(R.id.user_page_iv_back)
    public void onBackClick(View view) {
        getActivity().finish();
    }

    @OnClick(R.id.user_center_item_album)
    public void onManagePhotoClick(View view) {
        ManageAlbumActivity.startForSelf(mContext);
    }

    @OnClick(R.id.user_center_item_video)
    public void onManageVideoClick(View view) {
        // The flag is cleared before refreshFeatureFlags so the "new" tag disappears now; if no
        // profile is loaded yet, refreshFeatureFlags returns early and the tag stays until the
        // next load.
        SharedPrefs.setNewVideo(false);
        refreshFeatureFlags(userInfo);
        ManageVideoActivity.launch(mContext);
    }

    @OnClick(R.id.user_center_item_charge)
    public void onSetPriceClick(View view) {
        if (userInfo != null) {
            // The dialog starts from the profile's current recvexp and tag; the user's choice
            // returns in onItemSelected or onUrlSelected.
            SetPriceParam param = new SetPriceParam(userInfo.getRecvexp(), userInfo.getTag());
            setPriceDialog = new SetPriceDialog(mContext, param);
            setPriceDialog.setOnItemSelectListener(this);
            if (isAdded()) setPriceDialog.show();
        } else {
            ToastUtils.showToastRes(R.string.error_get_user_info);
        }
    }

    /**
     * 根据配置显示邀请入口
     */
    private void updateInviteEntry() {
        // Uses the same empty-URL test as onPlanClick, so the row is hidden exactly when a click
        // would open nothing.
        boolean bShow = !TextUtils.isEmpty(ConfigServer.get().InviteFriendsUrl);
        ViewUtils.setVisible(mSettingItem, bShow);
    }

    private void requestVideoSwitch(boolean state) {
        // The switch stays disabled while the request is pending. setChecked, showSuccess and
        // showFailure enable it again.
        mBtnSwitch.setEnabled(false);
        if (switchPresenter == null) {
            switchPresenter = new SettingPresenter();
            switchPresenter.setView(this);
        }
        // state is the switch's new checked value, meaning "accept calls".
        switchPresenter.setSetting(state);
    }

    /**
     * 切换视频和直播开关时，弹窗提示
     */
    @Override
    public void setChecked(boolean checked) {
        // Called back with the switch state the server accepted; the dialog text and the reported
        // status "1" or "0" both follow that state.
        String text = checked ? ResUtils.getString(R.string.dialog_switch_video_state_open) : ResUtils.getString(R.string.dialog_switch_video_state_close);
        SingleDialog dialog = SingleDialog.newInstance(text);
        dialog.show(getChildFragmentManager(), "single");

        // 上报事件
        EventReport.reportEvent(mContext, "my_opencallinvite_click", "status", checked ? "1" : "0");
        mBtnSwitch.setEnabled(true);
    }

    @Override
    public void showSuccess() {
        mBtnSwitch.setEnabled(true);
    }

    @Override
    public void showFailure() {
        mBtnSwitch.setEnabled(true);
    }

    @Override
    public void onItemSelected(GetLivePriceItem item) {
        int iCharge = item.price;
        // The event label is the price with a "U币" suffix, for example price 30 gives "30U币".
        EventReport.reportEvent(mContext, "click_charge_setting", String.valueOf(iCharge) + "U币");
        if (presenter != null) {
            // showLivePriceItem is the view callback that confirms the new price and updates the
            // row.
            presenter.submitLivePriceItem(item);
        }
    }

    @Override
    public void onUrlSelected(String url) {
        EventReport.reportEvent(mContext, "myprofile_setprice_moreprice");
        // The event is reported even for an empty URL; only the page launch is skipped.
        if (!TextUtils.isEmpty(url)) {
            ExWebActivity.start(mContext, url);
        }
    }

    @OnClick(R.id.user_center_item_income)
    public void onIncomeClick(View view) {
        EventReport.reportEvent(mContext, "click_my_profit");
        MyIncomeActivity.start(mContext);
    }

    @OnClick(R.id.user_center_item_plan)
    public void onPlanClick(View view) {
        // The event is reported even when no invite URL is configured; nothing opens then.
        EventReport.reportEvent(mContext, "my_sharedrevenueplan_click");
        if (!TextUtils.isEmpty(ConfigServer.get().InviteFriendsUrl)) {
            ExWebActivity.start(mContext, ConfigServer.get().InviteFriendsUrl);
        }
    }

    @OnClick(R.id.user_center_item_auth)
    public void onAuthClick(View view) {
        ExWebActivity.start(mContext, AppConfig.WEB_AUTH);
    }

    @OnClick(R.id.user_center_item_setting)
    public void onSettingClick(View view) {
        EventReport.reportEvent(mContext, "click_setting");
        SettingActivity.start(mContext);
        SharedPrefs.setNewSetting(false);
        // Same pattern as the video row: clear the global "new" flag, then redraw the tags from
        // the loaded profile.
        refreshFeatureFlags(userInfo);
    }

    @OnClick(R.id.user_center_item_beauty)
    public void onBeautyClick(View view) {
        EventReport.reportEvent(mContext, "my_buautysetting_click");
        SharedPrefs.setNewBeauty(false);
        refreshFeatureFlags(userInfo);
        BeautySettingActivity.start(mContext);
    }

    @OnClick(R.id.user_center_item_assess)
    public void onAssessClick(View view) {
        // A missing profile or an empty tag sends the user to the complaint screen;
        // updateAssessItem uses the same tag test to pick the row title.
        if (userInfo == null || TextUtils.isEmpty(userInfo.tag)) {
            ComplaintActivity.start(mContext);
        } else {
            EventReport.reportEvent(mContext, "myprofile_all_appraise_click");
            // The per-uid badge is cleared only on the first visit; later clicks skip both writes.
            if (SharedPrefs.isNewFeature(LocalVerify.get().uid, "assess")) {
                SharedPrefs.setNewFeature(LocalVerify.get().uid, "assess", false);
                mItemAssess.setNewFeature(false);
            }

            AssessActivity.start(mContext, LocalVerify.get().uid);
        }
    }

    @OnClick(R.id.user_center_item_account)
    public void onAccountClick(View view) {
        EventReport.reportEvent(mContext, "click_my_account");
        MyAccountActivity.start(mContext);
    }

    @Override
    public void showUserInfo(UserInfoResp user) {
        // Results that arrive after the view is gone, or empty results, are dropped without
        // touching userInfo.
        if (!isViewAlive() || user == null) return;
        // Stored first so handlers fired by the later steps, such as price and assess clicks, see
        // this profile.
        this.userInfo = user;
        // 审核中标志
        ViewUtils.setVisible(mTvHeadAudit, user.headInAudit);
        // 新增粉丝
        updateNewFansCount(user);
        // 用户头像
        updateAvatar(user.getHead());
        // 个性签名
        updateSign(user.getSignature());
        // 新用户红点标识
        refreshFeatureFlags(user);
        // 更新视频开关状态
        updateVideoState(user.isDisturb());
        // 认证标志
        updateAuthBadge(user);
        // 会员状态
        updateVipState(user);
        // 用户数据持久化
        LocalUser.update(user);
        // 接听率
        updateAnswerRate(user.getAnswer_rate());
        // 价格
        updatePriceItem(user.getPrices());

        mTvNickName.setText(user.nickname);
        // The uid is put into a string resource format rather than shown raw.
        String uid = ResUtils.getStringFormat(R.string.user_center_format_id, user.uid);
        mTvID.setText(uid);
        mTvFollowCnt.setText(String.valueOf(user.followcnt));
        mTvFansCnt.setText(String.valueOf(user.fancnt));
        mSexAgeView.setSexAndAge(user.sex, user.age);
        mTvLocation.setText(user.getLocation());
        updateAssessItem(user);
        // 完整度
        SharedPrefs.setUserInfoPerfect(user.getUid(), user.hasComplete());
    }

    /**
     * Also fed by RxBus on "HOME_SET_DISTURB"; disturb true leaves the switch unchecked. The click
     * listener is replaced on every call.
     */
    @Subscribe(tags = {@Tag("HOME_SET_DISTURB")})
    public void updateVideoState(Boolean disturb) {
        mBtnSwitch.setChecked(!disturb);
        mBtnSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A Switch toggles itself before its click listener runs, so this is the new
                // state; disturb is stored as its inverse.
                boolean checked = mBtnSwitch.isChecked();
                LocalUser.get().setDisturb(!checked);
                // 持久设置开关状态
                ConfigServer.updateSwitchVideoState(!checked);

                // 上报事件
                String state = checked ? "on" : "off";
                EventReport.reportEvent(mContext, "switch_of_live_chat", state);
                // 请求切换接口
                requestVideoSwitch(checked);
            }
        });
    }

    /**
     * 新用户提示情况，包括管理视频、美颜设置、通用设置
     *
     * @param user 用户数据
     */
    private void refreshFeatureFlags(UserInfoResp user) {
        if (user == null) return;

        // These three flags are app-wide preferences, unlike the per-uid assess flag.
        boolean bBeauty = SharedPrefs.isNewBeauty();
        boolean bVideo = SharedPrefs.isNewVideo();
        mItemVideo.setNewTagVisible(bVideo);
        mItemBeauty.setNewTagVisible(bBeauty);
        boolean bSetting = SharedPrefs.isNewSetting();
        // The setting row's "new" dot is looked up by id on each call instead of being bound.
        ViewUtils.setVisible(findView(R.id.setting_item_setting_new), bSetting);

        // True only when the profile is complete and no "new" tag is pending; for example, a
        // complete profile with the beauty tag still set posts false.
        boolean bCompleteInfo = user.hasComplete() && !bBeauty && !bVideo && !bSetting;
        RxBus.get().post("HOME_USER_INFO_UNCOMPLETE", bCompleteInfo);
        // This is the tag onShowCompletePoint subscribes to, so it also drives the incomplete
        // marker here.
        RxBus.get().post("HOME_USER_EDIT_UNCOMPLETE", user.hasComplete());
    }

    private void updateAuthBadge(UserInfoResp user) {
        // Officially authenticated users get the authentication icon; all others have the badge
        // hidden.
        if (user.isOfficialAuth()) {
            ViewUtils.show(mIvAuth);
            ImageLoader.getInstance().displayResource(mIvAuth, R.drawable.icon_user_authentication);
        } else {
            ViewUtils.hide(mIvAuth);
        }
    }

    private void updateVipState(UserInfoResp user) {
        mTvVipView.setVipState(user.getDays());
    }

    /**
     * 测评数据 投诉资格
     *
     * @param user 用户数据
     */
    private void updateAssessItem(UserInfoResp user) {
        // A non-empty tag shows the assessment title with the comment total, which is 0 when no
        // comments info came back; otherwise the row becomes the complaint entry with no value.
        if (user != null) {
            if (!TextUtils.isEmpty(user.tag)) {
                AssessResp assessResp = user.getCommentsInfo();
                int total = assessResp != null ? assessResp.total : 0;
                mItemAssess.setTitleText(R.string.usercenter_item_assess_title);
                mItemAssess.setValue(String.format(ResUtils.getString(R.string.user_center_assess_count), total));
            } else {
                mItemAssess.setTitleText(R.string.usercenter_item_complaint_title);
                mItemAssess.setValue(null);
            }
        }
    }

    /**
     * 主播收费标准
     *
     * @param price 价格
     */
    private void updatePriceItem(int price) {
        // The integer price is shown through MoneyFormat's per-minute format.
        mItemSetPrice.setValue(MoneyFormat.formatMinuteAmount(price));
    }

    private void updateAnswerRate(int answerRate) {
        String rate = ResUtils.getStringFormat(R.string.live_room_answer_format, answerRate);
        // The percent sign is appended after the resource format is applied.
        mTvAnswer.setText(rate + "%");
    }

    private void updateSign(String sign) {
        // With a signature the text gets vertical padding from px_20; with none it loses its
        // padding and becomes INVISIBLE, so it still takes up layout space.
        if (!TextUtils.isEmpty(sign)) {
            mTvSign.setText(sign);
            mTvSign.setVisibility(View.VISIBLE);
            int padding = ResUtils.getDimenPixelOffset(R.dimen.px_20);
            mTvSign.setPadding(0, padding, 0, padding);
        } else {
            mTvSign.setPadding(0, 0, 0, 0);
            mTvSign.setVisibility(View.INVISIBLE);
        }
        // Written to LocalUser in both branches, including an empty or null signature.
        LocalUser.updateSignature(sign);
    }

    private void updateNewFansCount(UserInfoResp user) {
        if (user != null) {
            // The presenter works out how many fans are new from the current fan count; the label
            // is hidden when that is zero.
            int count = presenter.updateNewFansCount(user.fancnt);
            ViewUtils.setGone(mTvNewCount, count == 0);

            String format = ResUtils.getStringFormat(R.string.user_center_newfans_count, count);
            mTvNewCount.setText(format);
        }
    }

    @Override
    public void showLoadFailed() {
        // Stops the pull-to-refresh indicator after a failed load.
        mPtrFrame.refreshComplete();
    }

    @Override
    public void showLivePriceItem(GetLivePriceItem priceItem) {
        ToastUtils.showToastRes(R.string.notify_update_set_price_success);
        mItemSetPrice.setValue(MoneyFormat.formatMinuteAmount(priceItem.price));
    }

    /**
     * 更新头像及背景
     *
     * @param image 头像地址
     */
    public void updateAvatar(String image) {
        LocalUser.updateAvatar(image);
        ImageLoader.getInstance().displayImage(mUserCenterLogo, image);
        ImageLoader.getInstance().displayBlurredSized(mIvGauss, image, R.dimen.px_200, R.dimen.px_200);
    }

    @Subscribe(tags = {@Tag("USER_CENTER_UPDATE_AVATAR")})
    public void onUpdateAvatar(final String image) {
        // 如果没有头像则上报上传成功事件
        if (userInfo != null && TextUtils.isEmpty(userInfo.getHead())) {
            EventReport.reportEvent(mContext, "myprofile_headportrait_guide_clickuoload_success");
        }
        EventReport.reportEvent(mContext, "upload_head_succeed_from_my_page");

        // 更新头像
        updateAvatar(image);
        ChatApi.modHead(image, new JsonHttpCallback() {
            @Override
            public void onSuccess(ServerTip tip, Object o) {
                // A successful change puts the head into audit, both in LocalUser and in the audit
                // label; errors show the server's description as a toast.
                LocalUser.get().headInAudit = true;
                ViewUtils.setVisible(mTvHeadAudit, true);
            }

            @Override
            public void showError(ServerTip tip) {
                super.showError(tip);
                ToastUtils.showToast(tip.getDesc());
            }
        });
    }

    @Subscribe(tags = {@Tag("HOME_USER_EDIT_UNCOMPLETE")})
    public void onShowCompletePoint(Boolean show) {
        // Called from refreshData with the cached completeness flag and from RxBus with fresh
        // values.
        ViewUtils.setGone(mIvUnEdit, show);
    }

    /**
     * 处理选择头像的返回结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ImagePicker handles the camera, gallery and crop results for this host.
        ImagePicker.handleActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public boolean onCameraSelected(View view) {
        // The camera is refused while a live session is connecting or complete, and a toast is
        // shown instead; the dialog gets true either way.
        if (LiveStateManager.getInstance().isConnectingOrComplete()) {
            ToastUtils.showToastRes(R.string.notify_living_canot_use_camera);
        } else {
            ImagePicker.openCamera(this);
        }
        return true;
    }

    @Override
    public boolean onGallerySelected(View view) {
        ImagePicker.openGallery(this);
        return true;
    }

    /**
     * Raised when cropping is cancelled: type 1 reopens the gallery, type 0 reopens the camera,
     * and any other value reopens neither.
     */
    @Subscribe(tags = {@Tag("photo_crop_cancal")})
    public void onCancal(Integer type) {
        if (type == 1) {
            ImagePicker.openGallery(this);
        } else if (type == 0) {
            ImagePicker.openCamera(this);
        }
        if (getActivity() != null) {
            // Turns off the activity transition so reopening the picker is not animated.
            getActivity().overridePendingTransition(0, 0);
        }
    }

    /**
     * 返回内容解析器
     */
    @Override
    public ContentResolver getContentResolver() {
        // Needs an attached activity, as ImagePicker reads picked images through it.
        return getActivity().getContentResolver();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // ImagePicker sees the permission result before the base class does.
        ImagePicker.handlePermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
