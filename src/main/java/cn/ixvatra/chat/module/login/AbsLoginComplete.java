/*
 * Base fragment for the final login step, which collects a sex choice and an optional invitation
 * code and then finishes the signed-in session. A click on the complete button shows a loading
 * dialog only when the subclass's checkInput returns true. completeLogin stores verify and user
 * data, logs in through NimManager, and for new registrations sets guide flags and sends welcome
 * system messages. It then opens either the welcome or the home screen and finishes the activity.
 * Views are bound in onActivityCreated, so the view helpers work only after that.
 */
package cn.ixvatra.chat.module.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.resp.LoginInfoResp;
import cn.ixvatra.chat.bean.user.LocalUser;
import cn.ixvatra.chat.bean.user.LocalVerify;
import cn.ixvatra.chat.config.AppConfig;
import cn.ixvatra.chat.manager.EventReport;
import cn.ixvatra.chat.manager.NimManager;
import cn.ixvatra.chat.manager.SharedPrefs;
import cn.ixvatra.chat.module.home.HomeActivity;
import cn.ixvatra.chat.module.home.message.NimMessageHandler;
import cn.ixvatra.chat.ui.activity.WelcomeActivity;
import cn.ixvatra.chat.ui.base.AbsTitleFragment;
import cn.ixvatra.chat.ui.dialog.custom.LoadingDialog;
import cn.ixvatra.chat.utils.common.ResUtils;
import cn.ixvatra.chat.utils.common.ToastUtils;

import org.evvovo.common.utils.ViewUtils;

public abstract class AbsLoginComplete extends AbsTitleFragment {

    @BindView(R.id.login_tv_title)
    protected TextView mTvLoginTitle;

    @BindView(R.id.login_radio_group)
    protected RadioGroup mSexGroup;

    @BindView(R.id.login_btn_complete)
    protected Button mBtnComplete;

    @BindView(R.id.login_invitate_code_frame)
    protected FrameLayout mInvitationFrame;

    @BindView(R.id.login_setting_sex_frame)
    protected FrameLayout mSexFrame;

    @BindView(R.id.login_tv_sex_tip)
    protected TextView mSexTip;

    @BindView(R.id.login_edit_invitate_code)
    protected EditText mInvitationCode;

    private LoadingDialog progressDialog;

    private NimMessageHandler messageHelper;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login_complete;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate so sendWelcomeMessages has a handler when completeLogin later runs.
        messageHelper = new NimMessageHandler();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Binding uses rootView, and the @BindView fields stay null until this call.
        ButterKnife.bind(this, rootView);
    }

    @Override
    public void onDestroy() {
        // The dialog is released and dropped before the fragment is destroyed, so no dialog
        // outlives it.
        dismissDialog();
        super.onDestroy();
    }

    @OnClick(R.id.login_btn_complete)
    public void onCompleteClick(View v) {
        // The dialog stays up until a subclass calls dismissDialog.
        if (checkInput()) {
            showDialog();
        }
    }

    protected void showDialog() {
        // The dialog is created lazily and reused; after dismissDialog clears it, the next
        // showDialog builds a new one.
        if (progressDialog == null) {
            progressDialog = LoadingDialog.newInstance(activity);
        }
        // When the fragment is not added, the dialog is still created but not shown.
        if (isAdded()) {
            progressDialog.show();
        }
    }

    protected void dismissDialog() {
        if (progressDialog != null) {
            progressDialog.release();
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    protected void setSexVisible(boolean visible) {
        // One flag toggles the sex frame, its tip and the invitation frame together.
        ViewUtils.setVisible(mSexFrame, visible);
        ViewUtils.setVisible(mSexTip, visible);
        ViewUtils.setVisible(mInvitationFrame, visible);
    }

    protected void setTitle(int textId) {
        mTvLoginTitle.setText(textId);
    }

    // Returns 0 for women, 1 for men, -1 when nothing is selected
    protected int getSexSelection() {
        int sex;
        int checkId = mSexGroup.getCheckedRadioButtonId();
        // An id of -1 means no radio button is checked. This path also shows a toast, so calling
        // the method has a visible side effect.
        if (checkId == -1){
            sex = -1;
            ToastUtils.showToastRes(R.string.login_notify_select_sex);
        }else {
            // Any checked id other than the women button maps to 1.
            sex = checkId == R.id.login_radio_women ? 0 : 1;
        }
        return sex;
    }

    protected Integer getInvitationCode() {
        Integer code = null;
        String codeS = mInvitationCode.getText().toString();
        // Empty input gives null. Non-digits or a value beyond int range, such as "3000000000",
        // also give null.
        if (!TextUtils.isEmpty(codeS)) {
            try {
                code = Integer.valueOf(codeS);
            } catch (NumberFormatException e) {
                code = null;
            }
        }
        return code;
    }

    public String getSexText(int sex) {
        // Any value other than 0, including -1, gives the men text.
        return ResUtils.getString(sex == 0 ? R.string.login_sex_women : R.string.login_sex_men);
    }


    protected void completeLogin(LoginInfoResp resp, boolean newRegister) {
        // Verify data must be stored first, because the Nim login below reads it back through
        // LocalVerify.getNimVerify.
        LocalVerify.updateVerify(resp);
        LocalUser.update(resp);
        NimManager.getInstance().login(LocalVerify.getNimVerify(), true);
        if (resp.sex == 1) {
            SharedPrefs.setGuideChatAbility(resp.uid, false);
        }
        if (newRegister) {
            saveUserInfo(resp);
            EventReport.reportEvent(activity, "registration_success");
        }
        //首次引导页
        if (!WelcomeActivity.launchIfDue(activity)) {
            HomeActivity.start(activity);
        }

        // The activity finishes on both paths.
        finishActivity();
    }


    private void saveUserInfo(LoginInfoResp user) {
        if (user != null) {
            SharedPrefs.setFirstGuide(user.uid, true);
            // The photo guide flag is true exactly when the user has no head image.
            SharedPrefs.setGuidePhoto(user.uid, TextUtils.isEmpty(user.head));
            sendWelcomeMessages(user);
        }
    }

    private void sendWelcomeMessages(LoginInfoResp user) {
        if (user != null) {
            String welcome = ResUtils.getString(R.string.system_notify_new_user);
            messageHelper.onSystemMessage(welcome, user);
            // For sex 0, a second system message is sent with AppConfig.WEB_AUTH formatted into
            // it.
            if (user.sex == 0) {
                String certification = ResUtils.getStringFormat(R.string.system_notify_new_women_user, AppConfig.WEB_AUTH);
                messageHelper.onSystemMessage(certification, user);
            }
        }
    }

    public abstract boolean checkInput();
}
