/*
 * Hosts the main screen: a pager of four fragments that cannot be swiped and is switched only
 * through a tab group, plus the routing, dialogs and badges around it. onPostCreate runs setup in
 * a fixed order: presenter, launch URI routing, view binding, listeners, pages, keep-alive start,
 * local web-URL receiver, background service, then the permission request. onDestroy undoes the
 * receiver, pager and presenter. Tab clicks reach the pager through onItemChanged and page changes
 * reach the tabs through onPageSelected, and each side checks the current position first. Methods
 * marked @Subscribe handle RxBus events to show dialogs, open live rooms and update the tab
 * markers, and isStarted keeps dialogs from showing while the activity is stopped.
 */
package cn.ixvatra.chat.module.home;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.api.AliveController;
import cn.ixvatra.chat.app.LiveCore;
import cn.ixvatra.chat.bean.BaseUserParam;
import cn.ixvatra.chat.bean.HomeNotifyMessage;
import cn.ixvatra.chat.bean.liveroom.LiveRoomParam;
import cn.ixvatra.chat.bean.user.LocalVerify;
import cn.ixvatra.chat.manager.CacheActivityManager;
import cn.ixvatra.chat.manager.EventReport;
import cn.ixvatra.chat.manager.NimManager;
import cn.ixvatra.chat.manager.SharedPrefs;
import cn.ixvatra.chat.manager.UriRouter;
import cn.ixvatra.chat.module.home.dialog.HomeNotifyDialog;
import cn.ixvatra.chat.module.home.dialog.SwitchOfflineDialog;
import cn.ixvatra.chat.module.home.message.MessageFragment;
import cn.ixvatra.chat.module.home.shortvideo.ShortVideoFragment;
import cn.ixvatra.chat.module.home.usercenter.UserCenterFragment;
import cn.ixvatra.chat.module.home.widgets.HomeViewPager;
import cn.ixvatra.chat.module.live.state.LiveStateManager;
import cn.ixvatra.chat.module.live.room.LivePlayActivity;
import cn.ixvatra.chat.module.live.room.LivePushActivity;
import cn.ixvatra.chat.receiver.WebReceiver;
import cn.ixvatra.chat.service.BrowseService;
import cn.ixvatra.chat.ui.activity.MyAccountActivity;
import cn.ixvatra.chat.ui.base.AbsSuperActivity;
import cn.ixvatra.chat.ui.base.BaseFragmentPagerAdapter;
import cn.ixvatra.chat.ui.widgets.HomeTabButton;
import cn.ixvatra.chat.ui.widgets.TabRadioGroup;
import cn.ixvatra.chat.utils.common.AppUtils;
import cn.ixvatra.chat.utils.common.ResUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import java.util.ArrayList;
import java.util.List;

import org.evvovo.common.permissions.PermissionManager;
import org.evvovo.common.utils.ViewUtils;
import org.evvovo.live.stream.report.EventReporter;

/**
 * 功能说明：home页面
 */
@Route(path = "/main/home")
public class HomeActivity extends AbsSuperActivity implements ViewPager.OnPageChangeListener,
        HomeView, WebReceiver.WebUrlListener, TabRadioGroup.OnItemChangeListener {

    /**
     * Filled by ButterKnife.bind in bindViews, so these views stay null until onPostCreate has
     * reached that step.
     */
    @BindView(R.id.home_vpager)
    protected HomeViewPager mHomePager;
    @BindView(R.id.home_table_radio_group)
    protected TabRadioGroup mHomeTabGroup;

    /**
     * Unread badge on the tab bar; onShowUnReadCount caps its number at 99 and hides it for a null
     * or non-positive count.
     */
    @BindView(R.id.home_tab_user_unreadcount)
    protected TextView mTvUnReadCount;

    /**
     * Toggled with setInvisible rather than setGone, unlike the unread badge.
     */
    @BindView(R.id.home_tab_user_no_complete)
    protected TextView mTvUnComplete;

    @BindView(R.id.table_home_radio_me)
    protected HomeTabButton mTabBtnMe;

    /**
     * Pages in pager order: 0 home, 1 short video, 2 messages, 3 user center. Indices from
     * intents, tab clicks, onPageSelected and refreshUserCenter all rely on this order.
     */
    private List<Fragment> fragments;
    /**
     * Held separately so refreshes and permission results can reach the user center page directly.
     */
    private UserCenterFragment userCenterFragment;

    /**
     * Non-null only while registered; the null checks in registerWebReceiver and
     * unregisterWebReceiver keep it from being registered or unregistered twice.
     */
    private WebReceiver webReceiver;

    /**
     * Created lazily by getPresenter, then released and cleared in onDestroy.
     */
    private HomePresenter presenter;

    public static void start(Context context) {
        if (context != null) {
            // A null context is ignored; the launch goes through AppUtils.startActivitySafely.
            AppUtils.startActivitySafely(context, new Intent(context, HomeActivity.class));
        }
    }

    public static void startWithData(Context context, Uri uri) {
        if (context != null) {
            Intent intent = new Intent(context, HomeActivity.class);
            // The URI travels as intent data and is read by handleIntentData during onPostCreate;
            // onNewIntent reads only HOME_EXTRA_TYPE, not the data.
            intent.setData(uri);
            AppUtils.startActivitySafely(context, intent);
        }
    }

    /**
     * Returns null for a null context. router is a page index that onNewIntent reads back from
     * HOME_EXTRA_TYPE; for example, 3 selects the user center page.
     */
    public static Intent createIntent(Context context, int router) {
        Intent intent = null;
        if (context != null) {
            intent = new Intent(context, HomeActivity.class);
            intent.putExtra("HOME_EXTRA_TYPE", router);
        }
        return intent;
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // 创建presenter
        getPresenter().getDisposables();

        handleIntentData();

        // Views must be bound before bindListeners and setupPages use mHomePager and
        // mHomeTabGroup.
        bindViews();

        bindListeners();

        setupPages();

        // The keep-alive controller is started only when the stored uid is positive.
        syncUserStatus();

        registerWebReceiver();

        BrowseService.start(this);

        // Storage, camera and microphone are requested together under code 1000. The results
        // arrive in onRequestPermissionsResult, which passes them on to the user center page.
        requestStoragePermissions();
    }

    private void requestStoragePermissions() {
        PermissionManager.requestPermissions(new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO
        }, 1000, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate, before onPostCreate binds any views, and uses no views itself.
        showChatLabelGuide();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A missing extra yields -1 and is ignored, as is any index outside the page list. Index 3
        // also reports the go-to-my click. The switch is made without animation.
        int routerType = intent.getIntExtra("HOME_EXTRA_TYPE", -1);
        if (routerType >= 0 && routerType < fragments.size()) {
            if (routerType == 3) {
                EventReport.reportEvent(mContext, "message_gotomy_click");
            }
            mHomePager.setCurrentItem(routerType, false);
        }
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered and the pager emptied before the presenter is released, and
        // super.onDestroy runs last.
        unregisterWebReceiver();

        releaseViews();
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
        super.onDestroy();
    }

    private HomePresenter getPresenter() {
        // Lazy creation keeps one presenter per activity instance, with this activity attached as
        // its view.
        if (presenter == null) {
            presenter = new HomePresenter();
            presenter.setView(this);
        }
        return presenter;
    }

    private void handleIntentData() {
        UriRouter.route(this, getIntent().getData());
    }

    private void showChatLabelGuide() {
        long uid = LocalVerify.get().uid;
        // The flag is stored per uid and is cleared before the dialog is shown, so later launches
        // for the same uid skip the guide.
        if (SharedPrefs.isGuideChatAbility(uid)) {
            EventReport.reportEvent(mContext, "chatlabel_guide_show");
            SharedPrefs.setGuideChatAbility(uid, false);
            new ChatTipDialog(mContext).show();
        }
    }

    private void registerWebReceiver() {
        // Passes this activity as the receiver's WebUrlListener and listens for the app-local
        // ACTION_WEB broadcast.
        if (webReceiver == null) {
            webReceiver = new WebReceiver(this);
            IntentFilter filter = new IntentFilter("ACTION_WEB");
            LocalBroadcastManager.getInstance(this).registerReceiver(webReceiver, filter);
        }
    }

    private void unregisterWebReceiver() {
        if (webReceiver != null) {
            // Drops the receiver's listener and unregisters it; clearing the field lets a later
            // registerWebReceiver register again.
            webReceiver.clearListener();
            LocalBroadcastManager.getInstance(this).unregisterReceiver(webReceiver);
            webReceiver = null;
        }
    }

    @Override
    public void onWebUrl(String uri) {
        // Parses the string and routes it the same way as the launch data.
        UriRouter.route(this, Uri.parse(uri));
    }

    private void syncUserStatus() {
        long uid = LocalVerify.get().uid;
        if (uid > 0) {
            LiveCore.getService(AliveController.class).startDelay(uid);
        }
    }

    private void releaseViews() {
        // Guarded because mHomePager stays null if bindViews never ran; the page list is emptied
        // along with the pager's views.
        if (mHomePager != null) {
            mHomePager.clearOnPageChangeListeners();
            mHomePager.removeAllViews();
            fragments.clear();
        }
    }

    /**
     * True between onStart and onStop. An offline dialog requested while this is false stays
     * pending until the next onStart.
     */
    private boolean isStarted;
    /**
     * Pending or showing offline dialog. It is created by onSwitchOffline and cleared on dismiss,
     * so the next offline event builds a new one.
     */
    private SwitchOfflineDialog switchOfflineDialog;
    /**
     * Notify dialog; a new one replaces it whenever a message arrives while it is not showing, and
     * it is cleared on dismiss.
     */
    private HomeNotifyDialog homeNotifyDialog;

    @Override
    protected void onStart() {
        super.onStart();
        int taskId = getTaskId();
        System.out.println(taskId);
        isStarted = true;

        // Shows an offline dialog that arrived while the activity was stopped.
        showOfflineDialogIfNeeded();

        // Refreshes the user center each time the activity becomes visible again with page 3
        // current.
        refreshUserCenter();
    }

    @Override
    protected void onStop() {
        super.onStop();
        isStarted = false;
    }

    private void showOfflineDialogIfNeeded() {
        // Requires a visible, non-finishing activity and a pending dialog that is not already on
        // screen. The dismiss listener clears the field so that a repeat event creates a fresh
        // dialog.
        if (isStarted && !isFinishing()
                && switchOfflineDialog != null
                && !switchOfflineDialog.isShowing()) {
            switchOfflineDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    switchOfflineDialog = null;
                }
            });
            switchOfflineDialog.show();
        }
    }

    private void refreshUserCenter() {
        // Index 3 is the user center page as added in setupPages.
        if (userCenterFragment != null && mHomePager.getCurrentItem() == 3) {
            userCenterFragment.refreshData();
        }
    }

    /**
     * 绑定需要使用的view
     */
    private void bindViews() {
        ButterKnife.bind(this);
    }

    /**
     * 绑定监听器
     */
    private void bindListeners() {
        // This activity acts as both the page listener and the tab listener, which links tab
        // selection and page selection in both directions.
        mHomePager.addOnPageChangeListener(this);
        mHomeTabGroup.setOnItemChangeListener(this);
    }

    /**
     * 设置页面
     */
    private void setupPages() {
        if (fragments == null) {
            fragments = new ArrayList<>();
        }

        // The order of these adds fixes the page indices used elsewhere in this class.
        fragments.add(HomeFragment.newInstance());
        // The short video page receives the current uid when it is created.
        fragments.add(ShortVideoFragment.newInstance(LocalVerify.get().uid));
        fragments.add(MessageFragment.newInstance());
        userCenterFragment = UserCenterFragment.newInstance(true);
        fragments.add(userCenterFragment);

        // 不需要滚动
        mHomePager.setPagingEnabled(false);
        mHomePager.setAdapter(new BaseFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        // The offscreen limit equals the page count, so all four pages stay attached once created
        // and switching tabs does not rebuild them.
        mHomePager.setOffscreenPageLimit(fragments.size());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // HomeFragment uses this index to run its speaker cycle only on page 0. Every page change
        // also retries the NimManager login and may refresh the user center.
        RxBus.get().post("HOME_PAGE_CHANGED", position);

        NimManager.getInstance().retryLogin();

        refreshUserCenter();

        if (position == 0) {
            EventReport.reportEvent(mContext, "show_hot_page");
        } else if (position == 1) {
            EventReport.reportEvent(mContext, " home_videotab_show");
        }

        // The tab group is updated only when it shows a different position, so a tab change that
        // already matches is not applied again.
        if (mHomeTabGroup.getCheckPosition() != position) {
            mHomeTabGroup.selectPosition(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onItemChanged(int position) {
        // Returns early when the pager already shows this page, so the click event is reported
        // once per real switch. The event name comes from EventReport.clickEvents, indexed by tab
        // position.
        if (mHomePager.getCurrentItem() != position) {
            EventReport.reportEvent(mContext, EventReport.clickEvents[position]);
            mHomePager.setCurrentItem(position, false);
        }
    }

    @Subscribe(tags = {@Tag("EVENT_NOTIFY_DIALOG")})
    public void onNotifyDialog(HomeNotifyMessage notifyMessage) {
        // A new dialog is built for each message unless one is on screen; in that case the message
        // is dropped.
        if (homeNotifyDialog == null || !homeNotifyDialog.isShowing()) {
            homeNotifyDialog = new HomeNotifyDialog(mContext, notifyMessage);
        }

        // While stopped, the dialog just built stays unshown and is replaced by the next message.
        if (isStarted && !isFinishing() && homeNotifyDialog != null
                && !homeNotifyDialog.isShowing()) {
            homeNotifyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    homeNotifyDialog = null;
                }
            });
            homeNotifyDialog.show();
        }
    }


    @Subscribe(tags = {@Tag("EVENT_STATUS_OFFLINE")})
    public void onSwitchOffline(Boolean aBoolean) {
        // The Boolean value is not read. Each event reuses a pending dialog or creates one, which
        // is then shown now or at the next onStart.
        if (switchOfflineDialog == null) {
            switchOfflineDialog = new SwitchOfflineDialog(mContext);
        }
        showOfflineDialogIfNeeded();
    }

    @Subscribe(tags = {@Tag("EVENT_SCHEMA_MESSAGE")})
    public void onSchemaPushVideo(BaseUserParam param) {
        LivePlayActivity.start(mContext, param);
    }

    @Subscribe(tags = {@Tag("EVENT_ASK_CONNECT")})
    public void onCallReceived(LiveRoomParam param) {
        // The result of finishLiveIfClosed decides whether the call may go on, and it is also
        // reported with the ask-connect event.
        boolean finishState = LiveStateManager.getInstance().finishLiveIfClosed();
        EventReporter.reportAskConnectMic(1, 0, finishState);
        if (finishState) {
            // Subtype 70 opens the player, unless the uid is the current user's or
            // MyAccountActivity is among the cached activities. Any other subtype opens the push
            // screen.
            if (param.subtype == 70) {
                if (!LocalVerify.isMyself(param.uid)) {
                    boolean isMyAccountPage = CacheActivityManager.hasActivity(MyAccountActivity.class);
                    if (!isMyAccountPage) {
                        LivePlayActivity.start(mContext, param);
                    }
                }
            } else {
                LivePushActivity.start(mContext, param);
            }
        }

    }

    @Subscribe(tags = {@Tag("HOME_MESSAGE_UNREAD_COUNT")})
    public void onShowUnReadCount(Integer unreadCount) {
        // Null, zero or negative counts hide the badge. Other counts are capped before formatting;
        // for example, 150 is shown as 99 through user_center_newfans_count.
        boolean hasUnread = unreadCount != null && unreadCount > 0;
        if (hasUnread) {
            String text = ResUtils.getStringFormat(R.string.user_center_newfans_count,
                    Math.min(unreadCount, 99));

            mTvUnReadCount.setText(text);
        }
        ViewUtils.setGone(mTvUnReadCount, !hasUnread);
    }

    @Subscribe(tags = {@Tag("HOME_USER_INFO_UNCOMPLETE")})
    public void onShowCompletePoint(Boolean isComplete) {
        // The marker is made invisible when the posted value is false.
        ViewUtils.setInvisible(mTvUnComplete, !isComplete);
    }

    @Subscribe(tags = {@Tag("POPULAR_GUIDE_SHOW")})
    public void onGuideShow(Integer pos) {
        // Each event clears the first-guide flag for the current uid; the posted index is not
        // used.
        SharedPrefs.setFirstGuide(LocalVerify.get().uid, false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards every result, including request 1000 from onPostCreate, to the user center
        // page.
        if (userCenterFragment != null) {
            userCenterFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so back sends the user to the launcher instead of finishing this
        // activity.
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        home.addCategory(Intent.CATEGORY_HOME);
        startActivity(home);
    }
}
