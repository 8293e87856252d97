/*
 * Shows the settings screen: audio switch, cache size and clearing, the blocked-user list, an
 * optional norms page, about, and logout. Stored flags in SharedPrefs decide which "new" badges
 * appear, and opening the matching entry clears its flag and hides the badge. The audio switch is
 * found and set by hand before the other views are bound. Logout is refused while a live session
 * is running.
 */
package cn.ixvatra.chat.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.ConfigServer;
import cn.ixvatra.chat.bean.user.LocalVerify;
import cn.ixvatra.chat.manager.CacheActivityManager;
import cn.ixvatra.chat.manager.ChatApi;
import cn.ixvatra.chat.manager.EventReport;
import cn.ixvatra.chat.manager.MessageDispatcher;
import cn.ixvatra.chat.manager.SharedPrefs;
import cn.ixvatra.chat.module.black.BlackManageActivity;
import cn.ixvatra.chat.module.login.LoginActivity;
import cn.ixvatra.chat.ui.base.AbsTitleActivity;
import cn.ixvatra.chat.ui.dialog.custom.CommonDialog;
import cn.ixvatra.chat.ui.widgets.SettingItemLayout;
import cn.ixvatra.chat.utils.common.AppUtils;
import cn.ixvatra.chat.utils.common.CacheUtils;
import cn.ixvatra.chat.utils.common.ResUtils;
import cn.ixvatra.chat.utils.common.ToastUtils;

import org.evvovo.common.utils.ViewUtils;

public class SettingActivity extends AbsTitleActivity {

    /**
     * Not annotated, so bindAudioSwitch fills it with findViewById instead of through the binder.
     */
    protected Switch audioSwitch;
    @BindView(R.id.setting_item_clear_cache)
    protected SettingItemLayout mCacheClear;
    @BindView(R.id.setting_item_black_new)
    protected View mBlackNewView;
    @BindView(R.id.setting_item_norm_new)
    protected View mNormNewView;
    @BindView(R.id.setting_item_norm)
    protected SettingItemLayout mItemNorm;

    private CommonDialog clearCacheDialog;
    private CommonDialog logoutDialog;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_setting;
    }

    public static void start(Context context) {
        AppUtils.startActivitySafely(context, new Intent(context, SettingActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the window's background drawable, leaving only the layout's own background
        // drawn.
        getWindow().setBackgroundDrawable(null);
        setTitleText(R.string.activity_setting_title);
        // The saved state is restored before ButterKnife.bind attaches the checked-change handler,
        // so setChecked here does not call onAudeoChange and write the value back.
        bindAudioSwitch();
        ButterKnife.bind(this);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        updateNewBadges();
        refreshCacheSize();
        ConfigServer configServer = ConfigServer.get();
        // The norms entry is shown only when the server config supplies a non-empty userNorm.
        ViewUtils.setVisible(mItemNorm, !TextUtils.isEmpty(configServer.userNorm));
    }

    private void bindAudioSwitch() {
        audioSwitch = (Switch) findViewById(R.id.setting_item_audio_switch);
        boolean switchOn = ConfigServer.getSwitchAudioState();
        audioSwitch.setChecked(switchOn);
    }

    private void refreshCacheSize() {
        try {
            // Any exception while measuring leaves the previously shown value in place.
            String cache = CacheUtils.getCacheSize(mContext);
            mCacheClear.setValue(cache);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateNewBadges() {
        // Badges are only switched on here; a cleared flag leaves the view's visibility as it is.
        if (SharedPrefs.isFlagBlack()) {
            ViewUtils.setVisible(mBlackNewView, true);
        }
        if (SharedPrefs.isFlagNorm()) {
            ViewUtils.setVisible(mNormNewView, true);
        }
    }

    @OnCheckedChanged(R.id.setting_item_audio_switch)
    public void onAudeoChange(CompoundButton button, boolean isChecked) {
        // Each toggle is stored straight away through ConfigServer.
        ConfigServer.updateSwitchAudioState(isChecked);
    }

    @OnClick(R.id.setting_item_clear_cache)
    public void onCacheClearClick(View view) {
        EventReport.reportEvent(mContext, "click_clear_cache");
        clearCacheDialog = new CommonDialog();
        clearCacheDialog.setTitle(ResUtils.getString(R.string.dialog_clear_cache));
        clearCacheDialog.setContent(ResUtils.getString(R.string.dialog_clear_text));
        clearCacheDialog.setOkCallback(new CommonDialog.OkCallback() {
            @Override
            public void onOk() {
                CacheUtils.clearCache(mContext);
                // After clearing, the label is set to 0KB directly instead of measuring again.
                mCacheClear.setValue("0KB");
            }
        });
        clearCacheDialog.show(getSupportFragmentManager(), "CacheClear");
    }

    @OnClick(R.id.setting_item_about)
    public void onAboutClick(View view) {
        EventReport.reportEvent(mContext, "click_about_us");
        AboutActivity.start(mContext);
    }

    @OnClick(R.id.setting_item_black)
    public void onBlackClick(View view) {
        BlackManageActivity.start(mContext);
        // Clearing the flag after opening the list keeps the badge from appearing the next time
        // this screen runs updateNewBadges.
        SharedPrefs.setFlagBlack(false);
        ViewUtils.hide(mBlackNewView);
    }

    @OnClick(R.id.setting_item_norm)
    public void onItemNorm(View view) {
        ConfigServer configServer = ConfigServer.get();
        // Opens the configured userNorm page, then clears its flag and hides its badge, the same
        // way as the blocked list.
        ExWebActivity.start(mContext, configServer.userNorm);
        SharedPrefs.setFlagNorm(false);
        ViewUtils.hide(mNormNewView);
    }

    @OnClick(R.id.setting_item_logout)
    public void onLogoutClick(View view) {
        // Logging out is refused with a toast while a live activity is running.
        if (CacheActivityManager.isLiveActivityRunning()) {
            ToastUtils.showToast(ResUtils.getString(R.string.dialog_notify_living_logout));
        } else {
            showLogoutDialog();
        }
    }

    private void showLogoutDialog() {
        logoutDialog = new CommonDialog();
        logoutDialog.setTitle(R.string.dialog_ok_cancel_logout);
        logoutDialog.setOkCallback(new CommonDialog.OkCallback() {
            @Override
            public void onOk() {
                EventReport.reportEvent(mContext, "click_logout");
                // Confirming releases the message dispatcher, sends logout for the current uid and
                // then opens the login screen.
                MessageDispatcher.release();
                ChatApi.logout(LocalVerify.get().uid, null);
                LoginActivity.start(mContext);
            }
        });
        logoutDialog.show(getSupportFragmentManager(), "Logout");
    }

}
