/*
 * Screen for editing the user's chat labels: one AssessFrame lists the labels already chosen, and
 * the other lists every label the server offers. onCreate binds the views and asks the presenter
 * to load labels. hideLoading then builds the chosen list from the JSON stored on LocalUser and
 * records its hash, and showAbilities builds the offer list with those choices marked. Selecting
 * or removing a label in either list keeps both lists in step through canSelect and onItemRemoved.
 * Saving or going back compares the current list's hash with the recorded one and submits only
 * when they differ; on success the new list is written back to LocalUser and the screen closes.
 */
package cn.ixvatra.chat.module.chatability;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.req.ChatAbilityParam;
import cn.ixvatra.chat.bean.resp.ChatAbilityItem;
import cn.ixvatra.chat.bean.resp.ChatAbilityResp;
import cn.ixvatra.chat.bean.user.LocalUser;
import cn.ixvatra.chat.manager.EventReport;
import cn.ixvatra.chat.module.assess.widgets.AssessFrame;
import cn.ixvatra.chat.module.home.ChatAbilityContract;
import cn.ixvatra.chat.module.home.ChatAbilityPresenter;
import cn.ixvatra.chat.ui.base.AbsTitleActivity;
import cn.ixvatra.chat.ui.dialog.base.AlertCommonDialog;
import cn.ixvatra.chat.ui.dialog.custom.LoadingDialog;
import cn.ixvatra.chat.utils.common.AppUtils;
import cn.ixvatra.chat.utils.common.JsonUtils;
import cn.ixvatra.chat.utils.common.ToastUtils;

import java.util.List;

import org.evvovo.common.utils.ViewUtils;

public class ChatAbilityActivity extends AbsTitleActivity implements ChatAbilityAdapter.OnSelectListener,
        cn.ixvatra.chat.module.home.ChatAbilityAdapter.SelectListener, ChatAbilityContract.ChatAbilityView {

    private TextView tipView;

    private ChatAbilityPresenter abilityPresenter;
    private ChatAbilityAdapter abilityAdapter;
    private cn.ixvatra.chat.module.home.ChatAbilityAdapter homeAdapter;
    private LoadingDialog loadingDialog;

    /**
     * When it is non-empty, this is the same list object handed to abilityAdapter, so adds and
     * removes in the adapter change it too.
     */
    private List<ChatAbilityItem> chatAbilityItems;
    private AlertCommonDialog saveTipDialog;

    @BindView(R.id.chat_ability_content)
    protected AssessFrame mChatTipContent;
    @BindView(R.id.chat_ability_select)
    protected AssessFrame mChatTipSelect;
    @BindView(R.id.chat_ability_notify)
    protected TextView mTvNotify;

    /**
     * Hash of the chosen labels as loaded, or 0 when none were loaded; it is compared with the
     * live list's hash to detect edits.
     */
    private int saved = 0;

    public static void start(Context context) {
        AppUtils.startActivitySafely(context, new Intent(context, ChatAbilityActivity.class));
    }

    @Override
    protected int getHeaderLayoutId() {
        return R.layout.activity_chatability_header_layer;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_ability;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(R.string.activity_chat_ability);
        // Views are bound before loading starts, so the presenter's callbacks find them set.
        ButterKnife.bind(this);
        getPresenter().loadAbilities();
    }

    @Override
    protected void onDestroy() {
        dismissLoading();

        // Detaches the view and drops the presenter; a later getPresenter call would create and
        // attach a new one.
        if (abilityPresenter != null) {
            abilityPresenter.detachView();
            abilityPresenter = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initHeader(View header) {
        header.findViewById(R.id.chat_ability_iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tipView = (TextView) header.findViewById(R.id.chat_ability_tv_tip);
        tipView.setText(R.string.chat_ability_save_text);
        tipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventReport.reportEvent(context, "chatlabel_modifed_save_click");
                saveChanges();
            }
        });
    }

    @Override
    public void hideLoading() {
        // Also reached through showLoadError, so the chosen list is built from local data even
        // when the server load fails. A new adapter is built on every call, which discards unsaved
        // edits in that list.
        abilityAdapter = new ChatAbilityAdapter(context);
        abilityAdapter.setListener(this);
        mChatTipSelect.setAdapter(abilityAdapter);

        chatAbilityItems = JsonUtils.fromJsonArray(LocalUser.get().getChats(), ChatAbilityItem.class);

        if (chatAbilityItems != null && !chatAbilityItems.isEmpty()) {
            // List.hashCode combines the element hashes in order, so a later add, remove or
            // reorder normally changes it. An empty or null list leaves saved at 0, which matches
            // the 0 that saveChanges and handleBack use for an empty list.
            saved = chatAbilityItems.hashCode();
            abilityAdapter.setItems(chatAbilityItems);
            abilityAdapter.notifyDataSetChanged();
        }
        refreshNotify();
    }

    public ChatAbilityPresenter getPresenter() {
        if (abilityPresenter == null) {
            abilityPresenter = new ChatAbilityPresenter();
            abilityPresenter.attachView(this);
        }
        return abilityPresenter;
    }

    private void saveChanges() {
        if (abilityAdapter == null) {
            finish();
            return;
        }
        List<ChatAbilityItem> items = abilityAdapter.getItems();
        // Worked case: loading two labels and then removing both gives an empty list with hash 0,
        // which differs from saved, so the empty list is submitted. Loading none and adding none
        // gives 0 == 0, and the screen just closes.
        int hash = (items == null || items.isEmpty()) ? 0 : items.hashCode();
        if (saved == hash) {
            // 未改变则退出
            finish();
        } else {
            final ChatAbilityParam param = new ChatAbilityParam();
            param.setChats(items);
            getPresenter().submitAbilities(param);
            // The save button stays disabled until showSubmitError re-enables it or
            // showSubmitResult closes the screen, which blocks a second submit in the meantime.
            tipView.setEnabled(false);
            showLoading();
        }
    }

    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        // The dialog is not shown while the activity is finishing.
        if (!isFinishing()) {
            loadingDialog.show();
        }
    }

    private void dismissLoading() {
        if (loadingDialog != null) {
            // The dialog is released, dismissed and dropped, so the next showLoading builds a new
            // one.
            loadingDialog.release();
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void handleBack() {
        if (abilityAdapter == null) {
            finish();
            return;
        }
        List<ChatAbilityItem> items = abilityAdapter.getItems();
        int hash = (items == null || items.isEmpty()) ? 0 : items.hashCode();
        // Unsaved edits bring up a confirm dialog; otherwise back just closes the screen.
        if (saved != hash) {
            showSaveConfirm();
        } else {
            finish();
        }

    }

    private void showSaveConfirm() {
        // Built once and reused. Cancel discards the edits by finishing, and confirm runs the same
        // save path as the header button.
        if (saveTipDialog == null) {
            saveTipDialog = new AlertCommonDialog(context);
            saveTipDialog.setMessage(R.string.dialog_save_chat_tip_content);
            saveTipDialog.setCancelText(R.string.dialog_save_chat_tip_cancel);
            saveTipDialog.setOkText(R.string.dialog_save_chat_tip_ok);
            saveTipDialog.setCancelCallback(new AlertCommonDialog.CancelCallback() {
                @Override
                public boolean onCancel() {
                    finish();
                    return true;
                }
            });
            saveTipDialog.setOkCallback(new AlertCommonDialog.OkCallback() {
                @Override
                public boolean onConfirm() {
                    saveChanges();
                    return true;
                }
            });
        }
        if (!isFinishing()) {
            saveTipDialog.show();
        }
    }

    @Override
    public boolean canSelect(ChatAbilityItem ability) {
        // Called before an offered label toggles; returning false keeps its current state, and it
        // relies on abilityAdapter, which only hideLoading creates. Checking a new label is
        // refused once six are chosen: with six chosen, tapping a seventh returns false, and the
        // limit toast appears only when homeAdapter.tryAcquireClick() returns true. Otherwise the
        // label is added to the chosen list, or removed from it if already checked.
        if (!ability.isChecked()) {
            if (abilityAdapter.getCount() >= 6) {
                if (homeAdapter != null && homeAdapter.tryAcquireClick()) {
                    ToastUtils.showToastRes(R.string.dialog_chat_ability_six_notify);
                }
                return false;
            } else {
                abilityAdapter.addItem(ability);
                abilityAdapter.notifyDataSetChanged();
            }
        } else {
            abilityAdapter.removeItem(ability);
            abilityAdapter.notifyDataSetChanged();
        }
        refreshNotify();
        return true;
    }

    @Override
    public void onCountChanged(int count) {

    }

    @Override
    public void onItemRemoved(ChatAbilityItem item) {
        // A label removed from the chosen list is also unchecked in the offer list, so the two
        // lists stay in step.
        if (homeAdapter != null) {
            homeAdapter.uncheckItem(item);
        }
        refreshNotify();
    }

    private void refreshNotify() {
        // The notice shows only while at least one label is chosen; abilityAdapter must already
        // exist.
        ViewUtils.setVisible(mTvNotify, abilityAdapter.getCount() > 0);
    }

    private List<ChatAbilityItem> markChecked(List<ChatAbilityItem> list) {
        if (chatAbilityItems != null) {
            for (ChatAbilityItem item : list) {
                // contains uses ChatAbilityItem.equals, so offered items are matched to stored
                // ones by equality, not identity. When nothing was loaded from LocalUser, the
                // items' flags are left as received.
                item.setChecked(chatAbilityItems.contains(item));
            }
        }
        return list;
    }

    // 聊天标签回调
    @Override
    public void showAbilities(ChatAbilityResp chatAbilityResp) {
        if (chatAbilityResp != null && chatAbilityResp.hasItems()) {
            // The offer adapter is built only from the first non-empty response; later responses
            // just reattach it, and their items are not used.
            if (homeAdapter == null) {
                List<ChatAbilityItem> abilities = markChecked(chatAbilityResp.getChats());
                homeAdapter = new cn.ixvatra.chat.module.home.ChatAbilityAdapter(context);
                homeAdapter.setItems(abilities);
                homeAdapter.setSelectListener(this);
            }
            mChatTipContent.setAdapter(homeAdapter);
        }
    }

    @Override
    public void showLoadError() {
        hideLoading();
    }

    @Override
    public void showSubmitResult(List<ChatAbilityItem> abilities) {
        // Stores the server's returned list as JSON, which the next hideLoading reads back as the
        // chosen labels.
        LocalUser.get().setChats(JsonUtils.toJson(abilities));
        dismissLoading();
        ToastUtils.showToastRes(R.string.play_exit_commit_success_notify);
        finish();
    }

    @Override
    public void showSubmitError() {
        dismissLoading();
        // Re-enables the save button that saveChanges disabled, so the user can try again.
        if (tipView != null) {
            tipView.setEnabled(true);
        }
    }

}
