/*
 * Requests VIP membership data through ChatApi.getStoreItems and forwards the result or the error
 * to the attached MemberInfoView. setView must be called before loading. After detachView,
 * responses that arrive later reach no view.
 */
package cn.ixvatra.chat.module.vipmember;

import cn.ixvatra.chat.bean.network.ServerTip;
import cn.ixvatra.chat.bean.resp.vip.VipMemberResp;
import cn.ixvatra.chat.manager.ChatApi;
import cn.ixvatra.chat.utils.net.callback.JsonHttpCallback;

public class MemberInfoPresenter
{
	private MemberInfoContract.MemberInfoView view;

	public void setView(MemberInfoContract.MemberInfoView view)
	{
		this.view = view;
	}

	public void detachView()
	{
		view = null;
	}

	public void loadMemberInfo()
	{
		ChatApi.getStoreItems(new JsonHttpCallback<VipMemberResp>() {
			@Override
			public void onSuccess(ServerTip serverTip, VipMemberResp memberInfo)
			{
				if (view != null)
				{
					view.showMemberInfo(memberInfo);
				}
			}

			@Override
			public void showError(ServerTip serverTip)
			{
				// The inherited error handling still runs before the view is told.
				super.showError(serverTip);
				if (view != null)
				{
					view.onMemberInfoError();
				}
			}
		});
	}
}
