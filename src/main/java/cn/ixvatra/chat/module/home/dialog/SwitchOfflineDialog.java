/*
 * Asks a user who has been offline a long time whether to switch online or stay offline, and
 * applies the choice through a SettingPresenter. Each button reports an analytics event, disables
 * itself, asks the presenter to change the setting and closes the dialog. The presenter answers
 * later through the SettingContract.View2 methods, which show toasts and post the new state on
 * RxBus. release detaches the presenter.
 */
package cn.ixvatra.chat.module.home.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.manager.EventReport;
import cn.ixvatra.chat.module.setting.SettingContract;
import cn.ixvatra.chat.module.setting.SettingPresenter;
import cn.ixvatra.chat.ui.dialog.base.AbsBaseDialog;
import cn.ixvatra.chat.utils.common.ResUtils;
import cn.ixvatra.chat.utils.common.ToastUtils;

import com.hwangjr.rxbus.RxBus;

public class SwitchOfflineDialog extends AbsBaseDialog implements SettingContract.View2 {

    @BindView(R.id.dialog_switch_online)
    protected TextView mOnlineView;


    private SettingPresenter presenter;


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_home_switch_offline;
    }

    public SwitchOfflineDialog(Context context) {
        super(context, R.style.BaseNoTitleDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        ButterKnife.bind(this);
    }

    /**
     * Built and attached to this dialog on first use, so no presenter exists until a button is
     * clicked; after release clears it, the next call builds a new one.
     */
    public SettingPresenter getPresenter() {
        if(presenter == null) {
            presenter = new SettingPresenter();
            presenter.setView(this);
        }
        return presenter;
    }


    @OnClick(R.id.dialog_switch_online)
    public void onOnlineClick(View view) {
        EventReport.reportEvent(getContext(),
                "longtimeoffline_switchonline_click");
        // Disabled so a second tap cannot send another request before the dialog closes.
        view.setEnabled(false);
        getPresenter().setSetting(true);
        dismiss();
    }

    @OnClick(R.id.dialog_switch_ignore)
    public void onIgnoreClick(View view) {
        EventReport.reportEvent(getContext(),
                "longtimeoffline_keepoffline_click");
        view.setEnabled(false);
        getPresenter().setSetting(false);
        dismiss();
    }

    @Override
    public void setChecked(boolean isChecked) {
        if(isChecked) {
            ToastUtils.showToast(ResUtils.getString(R.string.dialog_switch_online_text));
        } else {
            ToastUtils.showToast(ResUtils.getString(R.string.dialog_switch_idle_text));
        }
        // Posted under HOME_SET_DISTURB as the inverse of isChecked, so true sends false.
        RxBus.get().post("HOME_SET_DISTURB", !isChecked);
    }

    @Override
    public void showSuccess() {
        ToastUtils.showToast(ResUtils.getString(R.string.dialog_switch_offline_failed));
    }

    @Override
    public void showFailure() {
        mOnlineView.setEnabled(true);
    }


    @Override
    public void release() {
        if(presenter != null) {
            presenter.detach();
            presenter = null;
        }
    }
}
