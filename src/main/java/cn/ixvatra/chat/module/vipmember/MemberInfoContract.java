/*
 * Callback contract through which MemberInfoPresenter hands VIP membership data, or a failure,
 * back to its view.
 */
package cn.ixvatra.chat.module.vipmember;

import cn.ixvatra.chat.bean.resp.vip.VipMemberResp;

import org.evvovo.common.base.BaseView;

public interface MemberInfoContract
{
	interface MemberInfoView extends BaseView
	{
		void showMemberInfo(VipMemberResp memberInfo);

		void onMemberInfoError();
	}
}
