/*
 * Collects a sex choice and an invitation code after a first third-party login, using the
 * LoginInfoResp that LoginActivity.showAuthComplete passes in the arguments. On completion it
 * submits them through ModifyUserPresenter, which reports back through onModifySuccess or
 * onModifyFailed. On success the returned real_name is copied into the login info before
 * completeLogin runs.
 */
package cn.ixvatra.chat.module.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Button;
import android.widget.RadioGroup;

import butterknife.BindView;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.resp.LoginInfoResp;
import cn.ixvatra.chat.bean.resp.ModifyUserResp;
import cn.ixvatra.chat.manager.EventReport;
import cn.ixvatra.chat.utils.common.ResUtils;
import cn.ixvatra.chat.utils.common.ToastUtils;

public class LoginAuthComplete extends AbsLoginComplete implements ModifyUserContract.View2 {

	@BindView(R.id.login_btn_complete)
	protected Button mBtnComplete;
	@BindView(R.id.login_radio_group)
	protected RadioGroup mSexGroup;

	/**
	 * Null when the arguments are missing; checkInput then only shows an error toast.
	 */
	private LoginInfoResp loginInfo;
	private ModifyUserPresenter presenter;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The presenter is built in onCreate and detached in onDestroy, so its callbacks stop once
		// the fragment is gone.
		presenter = new ModifyUserPresenter();
		presenter.setListener(this);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		loadArguments();
		setupViews();
	}

	@Override
	public void onDestroy() {
		if (presenter != null) {
			presenter.detachListener();
			presenter = null;
		}
		super.onDestroy();
	}

	private void loadArguments() {
		Bundle arguments = getArguments();
		if (arguments != null) {
			// Reads the key written by LoginActivity.showAuthComplete.
			loginInfo = arguments.getParcelable("EXTRA_AUTH_LOGIN_PARAMS");
		}
	}

	private void setupViews() {
		setTitle(R.string.login_text_auth_title);
		setSexVisible(true);
	}

	@Override
	public boolean checkInput() {
		/*第三方登录信息页面，点击完成*/
		EventReport.reportEvent(context, "click_finish_from_the_third");
		// -1 means no sex was chosen, and the method returns false without submitting anything.
		int sex = getSexSelection();
		if (sex == -1) {
			return false;
		} else {
			if (loginInfo != null) {
				/*第三方登陆选择性别，点击完成*/
				EventReport.reportEvent(context, "set_gender_from_the_third",
						getSexText(sex));
				presenter.modifyUser(sex, getInvitationCode());
			} else {
				ToastUtils.showToastRes(R.string.error_login_auth);
			}
			// Returns true once a sex is chosen, even when loginInfo is null and nothing was
			// submitted.
			return true;
		}
	}

	@Override
	public String getSexText(int sex) {
		// 0 maps to the women label; any other value maps to the men label.
		return ResUtils.getString(sex == 0 ? R.string.login_sex_women :
				R.string.login_sex_men);
	}

	@Override
	public void onModifySuccess(ModifyUserResp rst) {
		dismissDialog();
		/*第三方登录信息页面点击完成进入热门界面*/
		EventReport.reportEvent(context, "click_finish_to_hot_from_the_third");
		// real_name is copied only when both objects exist; completeLogin runs either way.
		if (loginInfo != null && rst != null) {
			loginInfo.real_name = rst.real_name;
		}
		completeLogin(loginInfo, true);
	}

	@Override
	public void onModifyFailed() {
		dismissDialog();
	}
}
