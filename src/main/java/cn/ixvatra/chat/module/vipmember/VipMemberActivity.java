/*
 * Runs the VIP purchase screen. In onCreate it sets up a Google pay provider and reports which
 * entry opened the screen. After the views are bound, it asks MemberInfoPresenter for membership
 * data. That data drives the remaining-days banner, the price list and a bus event when VIP status
 * flips. Tapping a price starts a purchase, whose outcome arrives as a PAY_GOOGLE_RESULT bus event
 * that reloads the data.
 */
package cn.ixvatra.chat.module.vipmember;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.req.AlipayParam;
import cn.ixvatra.chat.bean.req.WxPayParam;
import cn.ixvatra.chat.bean.resp.vip.VipMemberPrice;
import cn.ixvatra.chat.bean.resp.vip.VipMemberResp;
import cn.ixvatra.chat.bean.user.LocalUser;
import cn.ixvatra.chat.config.AppConfig;
import cn.ixvatra.chat.manager.EventReport;
import cn.ixvatra.chat.module.base2.BaseView;
import cn.ixvatra.chat.ui.base.AbsTitleActivity;
import cn.ixvatra.chat.ui.dialog.custom.LoadingDialog;
import cn.ixvatra.chat.utils.common.AppUtils;
import cn.ixvatra.chat.utils.common.ToastUtils;
import cn.ixvatra.chat.utils.image.ImageLoader;

import com.evvovo.google.pay.GooglePayProvider;
import com.evvovo.pay.PayProvider;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import java.util.LinkedList;

import org.evvovo.common.utils.ViewUtils;

/**
 * 功能：会员充值界面
 */
public class VipMemberActivity extends AbsTitleActivity implements BaseView, VipMemberAdapter.OnMemberClickListener,
		VipRechargeDialog.PayListener, MemberInfoContract.MemberInfoView
{
	@BindView(R.id.vip_member_lv)
	protected ListView mLvVipMember;
	@BindView(R.id.vip_member_iv_vip)
	protected ImageView mIvVip;
	@BindView(R.id.vip_member_iv_message)
	protected ImageView mIvMessage;
	@BindView(R.id.vip_member_iv_connect)
	protected ImageView mIvConnect;
	@BindView(R.id.vip_member_iv_photo)
	protected ImageView mIvPhoto;
	@BindView(R.id.vip_member_top_layer)
	protected LinearLayout mTopLayer;
	@BindView(R.id.vip_member_tv_days)
	protected TextView mTvDays;

	private VipMemberAdapter adapter;
	private VipRechargeDialog rechargeDialog;
	private MemberInfoPresenter presenter;
	/**
	 * Last VIP state this screen knows of, seeded from LocalUser in onCreate, so notifyVipChanged
	 * posts only on a real change.
	 */
	private boolean isVip;
	/**
	 * Entry point passed to start(). The values 0 and 1 each pick an analytics event, and any
	 * other value reports nothing.
	 */
	private int source;
	private LoadingDialog loadingDialog;
	private PayProvider payProvider;
	private VipMemberPrice selectedPrice;

	public static void start(Context context, int source)
	{
		Intent intent = new Intent(context, VipMemberActivity.class);
		intent.putExtra("EXTRA_INTEGER", source);
		AppUtils.startActivitySafely(context, intent);
	}

	@Override
	protected boolean isTitleBarEnabled()
	{
		return true;
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.activity_vip_member;
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The provider must exist before any purchase or activity result is forwarded to it.
		payProvider = new GooglePayProvider();
		payProvider.init(this, true);
		trackRechargeSource();
		setTitleText(R.string.activity_vip_member_title);
		isVip = LocalUser.get().isVip();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (payProvider != null)
		{
			// Purchase flows return through this activity, so their results are handed on to the
			// provider.
			payProvider.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * 统计用户充值来源
	 */
	private void trackRechargeSource()
	{
		// A missing extra defaults to 0, so it is tracked as the chat message-limit entry.
		source = getIntent().getIntExtra("EXTRA_INTEGER", 0);
		switch (source)
		{
			case 0:
				EventReport.reportEvent(mContext, "messagelimit_chat_showtoast_vip");
				break;
			case 1:
				String event = LocalUser.get().isVip() ? "vip_myprofile_clickvipwithdays" : "vip_myprofile_clickvip";
				EventReport.reportEvent(mContext, event);
				break;
		}
	}

	/**
	 * The loading dialog closes whatever the outcome. On success, membership data is reloaded so
	 * the new days and VIP state show.
	 */
	@Subscribe(tags = {@Tag("PAY_GOOGLE_RESULT")})
	public void onGooglePaySuccess(Boolean isSuccess)
	{
		dismissLoadingDialog();
		if (isSuccess)
		{
			getPresenter().loadMemberInfo();
			ToastUtils.showToastRes(R.string.notify_pay_success);
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		dismissLoadingDialog();
	}

	@Override
	protected void onDestroy()
	{
		// Detaching first keeps a network response that arrives after destruction from reaching
		// this activity.
		if (presenter != null)
		{
			presenter.detachView();
			presenter = null;
		}
		if (rechargeDialog != null)
		{
			rechargeDialog.release();
			rechargeDialog.dismiss();
			rechargeDialog = null;
		}
		dismissLoadingDialog();
		super.onDestroy();
	}

	@Override
	protected void onPostCreate(@Nullable Bundle savedInstanceState)
	{
		super.onPostCreate(savedInstanceState);
		// Views are bound here, after onCreate, so that loadIcons and the first load can use the
		// bound fields.
		ButterKnife.bind(this);
		loadIcons();
		getPresenter().loadMemberInfo();
	}

	/**
	 * Creates the presenter lazily and attaches this activity as its view. onDestroy clears the
	 * field, so a later call would build a new presenter.
	 */
	private MemberInfoPresenter getPresenter()
	{
		if (presenter == null)
		{
			presenter = new MemberInfoPresenter();
			presenter.setView(this);
		}
		return presenter;
	}

	private void loadIcons()
	{
		ImageLoader.getInstance().displayResource(mIvVip, R.drawable.icon_vip_vip);
		ImageLoader.getInstance().displayResource(mIvMessage, R.drawable.icon_vip_message);
		ImageLoader.getInstance().displayResource(mIvConnect, R.drawable.icon_vip_connect);
		ImageLoader.getInstance().displayResource(mIvPhoto, R.drawable.icon_vip_photo);
	}

	/**
	 * A null list leaves the shown list alone. The first list creates the adapter with this
	 * activity as its click listener, and later lists replace the items and refresh.
	 */
	private void updatePrices(LinkedList<VipMemberPrice> items)
	{
		if (items == null)
		{
			return;
		}
		if (adapter == null)
		{
			adapter = new VipMemberAdapter(mContext, items);
			adapter.setListener(this);
			mLvVipMember.setAdapter(adapter);
		}
		else
		{
			adapter.setItems(items);
			adapter.notifyDataSetChanged();
		}
	}

	private void notifyVipChanged(boolean isVip)
	{
		if (this.isVip != isVip)
		{
			this.isVip = isVip;
			RxBus.get().post("MESSAGE_RECHARGE_VIP", isVip);
		}
	}

	@Override
	public void showMemberInfo(VipMemberResp memberInfo)
	{
		if (memberInfo != null)
		{
			int days = memberInfo.getDays();
			// Any positive day count means VIP. For example, 30 days shows the banner reading
			// "30天", while 0 days hides it and marks the user as non-VIP.
			boolean isVip = days > 0;
			notifyVipChanged(isVip);
			LocalUser.get().setDays(days);
			ViewUtils.setVisible(mTopLayer, isVip);
			if (isVip)
			{
				mTvDays.setText(String.format("%d天", memberInfo.getDays()));
			}
			updatePrices(memberInfo.getPrice());
		}
	}

	@Override
	public void onMemberInfoError()
	{

	}

	@Override
	public void onMemberSelected(VipMemberPrice price)
	{
		// Starts a Google purchase for the tapped price's item, and the outcome comes back through
		// onGooglePaySuccess.
		payProvider.pay(price.getItem());
	}

	@Override
	public boolean payWithWeChat()
	{
		if (selectedPrice != null)
		{
			showLoadingDialog();
			WxPayParam param = new WxPayParam();
			param.setCgi_version(AppConfig.CGI_VERSION);
			param.setItem(selectedPrice.getItem());
			param.setPrice(selectedPrice.getPrice());
			param.setType(0);
		}
		return true;
	}

	@Override
	public boolean payWithAlipay()
	{
		if (selectedPrice != null)
		{
			showLoadingDialog();
			AlipayParam param = new AlipayParam();
			param.setItem(selectedPrice.getItem());
			param.setPrice(selectedPrice.getPrice());
			param.setType(0);
		}
		return true;
	}

	/**
	 * Reuses a single dialog instance and does not show it once the activity is finishing.
	 */
	private void showLoadingDialog()
	{
		if (loadingDialog == null)
		{
			loadingDialog = LoadingDialog.newInstance(mContext);
		}
		if (!isFinishing())
		{
			loadingDialog.show();
		}
	}

	/**
	 * Releases and drops the dialog so the next showLoadingDialog builds a new one. It does
	 * nothing when no dialog exists.
	 */
	private void dismissLoadingDialog()
	{
		if (loadingDialog != null)
		{
			loadingDialog.release();
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}
}
