package cn.ixvatra.chat.module.userpage;

import cn.ixvatra.chat.bean.resp.UserInfoResp;

import org.evvovo.common.base.BaseView;

public interface UserInfoContract
{
	/**
	 * Callbacks through which UserInfoPresenter delivers user info and follow-state results.
	 */
	interface UserInfoView extends BaseView
	{
		void showUserInfo(UserInfoResp info);

		void onFollowChanged(boolean hasFollow);

		void onRefreshComplete();

		void onFollowFailed();
	}
}
