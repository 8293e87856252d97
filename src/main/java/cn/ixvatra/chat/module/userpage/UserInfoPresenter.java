package cn.ixvatra.chat.module.userpage;

import cn.ixvatra.chat.bean.network.ServerTip;
import cn.ixvatra.chat.bean.resp.UserInfoResp;
import cn.ixvatra.chat.manager.ChatApi;
import cn.ixvatra.chat.utils.net.callback.JsonHttpCallback;

/**
 * Sends user info and follow-state requests to ChatApi and passes the results to the attached view,
 * if there is one.
 */
public class UserInfoPresenter
{
	private UserInfoContract.UserInfoView view;

	public void setView(UserInfoContract.UserInfoView view)
	{
		this.view = view;
	}

	/**
	 * After this, results that arrive late are dropped by the null checks.
	 */
	public void detachView()
	{
		this.view = null;
	}

	public void loadUserInfo(long id)
	{
		ChatApi.getUserInfoDetail(id, new JsonHttpCallback<UserInfoResp>() {
			@Override
			public void onSuccess(ServerTip serverTip, UserInfoResp userInfoResp)
			{
				if (view != null)
				{
					view.showUserInfo(userInfoResp);
				}
			}

			@Override
			public void onFinish()
			{
				if (view != null)
				{
					view.onRefreshComplete();
				}
			}
		});
	}

	public void updateBlockState(long id, final boolean attention)
	{
		ChatApi.setAttention(id, attention, new JsonHttpCallback() {
			@Override
			public void onSuccess(ServerTip serverTip, Object o)
			{
				if (view != null)
				{
					// The view receives the negation of the attention flag it sent (the follow state
					// before the request) as its new follow state.
					view.onFollowChanged(!attention);
				}
			}

			@Override
			public void onFinish()
			{
				if (view != null)
				{
					view.onFollowFailed();
				}
			}
		});
	}
}
