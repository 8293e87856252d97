/*
 * A dialog for choosing chat ability tags. onCreate binds views and asks a lazily created
 * ChatAbilityPresenter for the abilities; showAbilities fills a ChatAbilityAdapter shown in the
 * AssessFrame. canSelect and onCountChanged answer the adapter through its SelectListener, and the
 * commit button follows the checked count. Committing submits the checked items; on success they
 * are saved to LocalUser as JSON and the dialog closes. The single mTvLoading text view serves in
 * turn as loading notice, click-to-retry prompt and submitting notice.
 */
package cn.ixvatra.chat.module.home;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.req.ChatAbilityParam;
import cn.ixvatra.chat.bean.resp.ChatAbilityItem;
import cn.ixvatra.chat.bean.resp.ChatAbilityResp;
import cn.ixvatra.chat.bean.user.LocalUser;
import cn.ixvatra.chat.manager.EventReport;
import cn.ixvatra.chat.module.assess.widgets.AssessFrame;
import cn.ixvatra.chat.ui.dialog.base.AbsBaseDialog;
import cn.ixvatra.chat.utils.common.JsonUtils;
import cn.ixvatra.chat.utils.common.ResUtils;
import cn.ixvatra.chat.utils.common.ToastUtils;

import java.util.List;

import org.evvovo.common.utils.ViewUtils;

/**
 * 设置标签页
 */
public class ChatTipDialog extends AbsBaseDialog implements View.OnClickListener,
        ChatAbilityAdapter.SelectListener, ChatAbilityContract.ChatAbilityView {

    @BindView(R.id.dialog_chat_tip_frame)
    protected AssessFrame mAssessFrame;

    @BindView(R.id.dialog_chat_tip_tv_ok)
    protected TextView mTvCommit;

    @BindView(R.id.dialog_chat_tip_loading)
    protected TextView mTvLoading;

    private ChatAbilityPresenter presenter;
    private ChatAbilityAdapter adapter;

    public ChatTipDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_chat_tip;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before loading starts, because the load results touch mTvLoading and
        // mAssessFrame.
        ButterKnife.bind(this);
        getPresenter().loadAbilities();
    }

    private ChatAbilityPresenter getPresenter() {
        // Created and attached on first use, so onCreate and every retry share one presenter.
        if(presenter == null){
            presenter = new ChatAbilityPresenter();
            presenter.attachView(this);
        }
        return presenter;
    }

    /**
     * 释放资源
     */
    @Override
    public void release() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showAbilities(ChatAbilityResp abilities) {
        // A null or empty result is treated like a load error and offers a retry.
        if(abilities == null || !abilities.hasItems()){
            setLoadingVisible(false);
        } else {
            // The adapter and its items are set only on the first successful load; a later
            // successful load reuses the existing items.
            if(adapter == null){
                adapter = new ChatAbilityAdapter(context);
                adapter.setSelectListener(this);
                adapter.setItems(abilities.getChats());
            }
            mAssessFrame.setAdapter(adapter);
            setLoadingVisible(true);
        }
    }

    @Override
    public void showLoadError() {
        setLoadingVisible(false);
    }

    /**
     * 数据加载成功时隐藏加载提示，否则显示点击重试
     */
    private void setLoadingVisible(boolean visible) {
        if(visible){
            mTvLoading.setOnClickListener(null);
            ViewUtils.setVisible(mTvLoading,false);
        } else {
            // The notice stays visible and becomes the retry button.
            mTvLoading.setText(R.string.notify_click_retry);
            mTvLoading.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only mTvLoading is given this listener, and only while it shows the retry prompt.
            case R.id.dialog_chat_tip_loading:
                onReloadClicked();
                break;
            default:
                break;
        }
    }

    /**
     * 重新加载数据
     */
    private void onReloadClicked() {
        mTvLoading.setText(R.string.dialog_user_loading);
        // The listener stays cleared until the load answers, so repeated taps cannot start
        // parallel loads.
        mTvLoading.setOnClickListener(null);
        getPresenter().loadAbilities();
    }

    @Override
    public void showSubmitResult(List<ChatAbilityItem> items) {
        // The chosen items are kept locally as JSON before the dialog closes.
        LocalUser.get().setChats(JsonUtils.toJson(items));
        ToastUtils.showToastRes(R.string.play_exit_commit_success_notify);
        mTvCommit.setEnabled(true);
        dismiss();
    }

    @Override
    public void showSubmitError() {
        // Hides the submitting notice and re-enables commit so the user can submit again; the
        // selection is left unchanged.
        mTvLoading.setOnClickListener(null);
        ViewUtils.setVisible(mTvLoading,false);
        mTvCommit.setEnabled(true);
    }

    /**
     * 设置标签
     */
    @OnClick(R.id.dialog_chat_tip_tv_ok)
    public void onSetTipClick(final View v) {
        EventReport.reportEvent(context,"chatlabel_guide_selected_save_click");
        // Nothing happens before the abilities have loaded, since the adapter is created only
        // then.
        if(adapter != null){
            List<ChatAbilityItem> items = adapter.getCheckedItems();
            if(items == null || items.isEmpty()){
                ToastUtils.showToastRes(R.string.dialog_choose_tip_notify);
            } else {
                ChatAbilityParam param = new ChatAbilityParam();
                param.setChats(items);
                getPresenter().submitAbilities(param);
                // Commit stays disabled until showSubmitResult or showSubmitError re-enables it,
                // which blocks a double submission.
                mTvCommit.setEnabled(false);
                mTvLoading.setText(R.string.dialog_chat_tip_commiting);
                mTvLoading.setOnClickListener(null);
                ViewUtils.show(mTvLoading);
            }
        }
    }

    /**
     * 其它再说
     */
    @OnClick(R.id.dialog_chat_tip_later)
    public void onLaterClick(final View v) {
        EventReport.reportEvent(context,"chatlabel_guide_later_click");
        ToastUtils.showToast(ResUtils.getString(R.string.dialog_chat_tip_text));
        dismiss();
    }

    @Override
    public boolean canSelect(ChatAbilityItem item) {
        // Once the adapter reports the selection full, further picks are refused; the notice toast
        // appears only when tryAcquireClick returns true.
        if(adapter != null && adapter.isSelectionFull()){
            if(adapter.tryAcquireClick()){
                ToastUtils.showToastRes(R.string.dialog_chat_ability_six_notify);
            }
            return  false;
        } else {
            return true;
        }
    }

    @Override
    public void onCountChanged(int count) {
        // Commit is enabled only while at least one item is checked.
        mTvCommit.setEnabled(count > 0);
    }
}
