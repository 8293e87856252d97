/*
 * Bottom sheet of actions on another user: block after confirmation, report, or cancel. The block
 * confirmation dialog is built on first use and then reused. Its confirm callback sends the block
 * request through a presenter that is also created lazily, and the presenter reports failure back
 * through onBlackFailed. release dismisses the confirmation dialog and drops it.
 */
package cn.ixvatra.chat.module.otherpage;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.resp.UserInfoResp;
import cn.ixvatra.chat.manager.EventReport;
import cn.ixvatra.chat.module.report.ReportActivity;
import cn.ixvatra.chat.ui.dialog.base.AbsBaseBottomDialog2;
import cn.ixvatra.chat.ui.dialog.base.AlertCommonDialog;
import cn.ixvatra.chat.utils.common.ResUtils;
import cn.ixvatra.chat.utils.common.ToastUtils;

public class UserOperatorDialog extends AbsBaseBottomDialog2 implements UserOperatorContract.OtherPageView {

    private UserInfoResp userInfo;
    private UserOperatorPresenter presenter;
    private AlertCommonDialog blackDialog;

    public UserOperatorDialog(Context context, UserInfoResp userInfo) {
        super(context);
        this.userInfo = userInfo;
    }

    /**
     * After this, the next block tap builds a new confirmation dialog.
     */
    @Override public void release() {
        if (blackDialog != null) {
            blackDialog.dismiss();
            blackDialog = null;
        }
    }

    @Override protected int getLayoutId() {
        return R.layout.dialog_user_operator;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Created on first use, so a presenter exists only once a block has been confirmed.
     */
    private UserOperatorPresenter getPresenter(){
        if (presenter == null) {
            presenter = new UserOperatorPresenter();
            presenter.setView(this);
        }
        return presenter;
    }

    @OnClick(R.id.dialog_user_handle_black)
    public void onBlackClick(View view){
        if (blackDialog == null) {
            blackDialog = new AlertCommonDialog(context);
            blackDialog.setMessage(R.string.notify_handle_black_content);
            blackDialog.setOkText(ResUtils.getString(R.string.manage_black_ok));
            blackDialog.setOkCallback(new AlertCommonDialog.OkCallback() {
                @Override
                public boolean onConfirm() {
                    // userInfo is read when the user confirms, not when the confirmation dialog is
                    // built.
                    if (userInfo != null) {
                        EventReport.reportEvent(context, "profile_more_black_click");
                        getPresenter().block(userInfo.getUid());
                    } else {
                        ToastUtils.showToastRes(R.string.error_param);
                    }
                    return true;
                }
            });
        }
        // This sheet is dismissed right after the confirmation is shown, so backing out of the
        // confirmation does not bring the sheet back.
        blackDialog.show();
        dismiss();
    }

    @OnClick(R.id.dialog_user_report)
    public void onReportClick(View view){
        if (userInfo != null) {
            ReportActivity.launch(context, userInfo.uid);
            dismiss();
        } else {
            // With no user data the sheet stays open, and only an error toast is shown.
            ToastUtils.showToastRes(R.string.error_param);
        }
    }

    @OnClick(R.id.dialog_user_tv_cancel)
    public void onCancelClick(View view){
        dismiss();
    }

    @Override public void onBlackFailed() {
        ToastUtils.showToastRes(R.string.notify_handle_black);
    }

}
