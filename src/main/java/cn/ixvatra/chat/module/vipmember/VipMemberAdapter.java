/*
 * List adapter that shows each VipMemberPrice as a row with its description and formatted price,
 * and reports row taps to an OnMemberClickListener. Rows are recycled: a new row gets a ViewHolder
 * that is bound once and stored as the view's tag. That holder is then rebound to whatever item
 * the position holds.
 */
package cn.ixvatra.chat.module.vipmember;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.resp.vip.VipMemberPrice;
import cn.ixvatra.chat.module.base.SimpleListAdapter;
import cn.ixvatra.chat.utils.common.PercentUtils;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.List;

import org.evvovo.common.utils.ViewUtils;

public class VipMemberAdapter extends SimpleListAdapter<VipMemberPrice>
{
	private OnMemberClickListener listener;

	public VipMemberAdapter(Context context, List<VipMemberPrice> items)
	{
		super(context, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		if (convertView == null)
		{
			// The holder captures the listener set at this moment, so setListener must run before
			// rows are created for them to report taps.
			holder = new ViewHolder(listener);
			convertView = inflateWithHeight(R.layout.activity_vip_member_price_item, R.dimen.px_110);
			holder.bindView(convertView);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.bind(getItemAt(position));
		return convertView;
	}

	public void setListener(OnMemberClickListener listener)
	{
		this.listener = listener;
	}

	protected static class ViewHolder
	{
		@BindView(R.id.vip_member_tv_title)
		protected TextView mTvTitle;
		@BindView(R.id.vip_member_tv_tip)
		protected TextView mTvTip;
		@BindView(R.id.vip_member_tv_price)
		protected TextView mTvPrice;

		/**
		 * Always prints two decimals and a fixed suffix, so 9.9 formats as "9.90 USD".
		 */
		private DecimalFormat priceFormat = new DecimalFormat("#.00 USD");
		/**
		 * Held weakly so that a row does not keep its listener alive.
		 */
		private WeakReference<OnMemberClickListener> listenerRef;
		private VipMemberPrice member;

		public ViewHolder(OnMemberClickListener listener)
		{
			listenerRef = new WeakReference<>(listener);
		}

		public void bindView(View view)
		{
			ButterKnife.bind(this, view);
		}

		@OnClick(R.id.vip_member_container)
		public void onMemberClick(View view)
		{
			// If the listener has been collected, the tap is ignored.
			OnMemberClickListener listener = listenerRef.get();
			if (listener != null)
			{
				listener.onMemberSelected(member);
			}
		}

		public void bind(VipMemberPrice price)
		{
			this.member = price;
			mTvTitle.setText(price.getDesc());
			ViewUtils.hide(mTvTip);
			// The raw price passes through PercentUtils.percentToFloat before formatting.
			mTvPrice.setText(priceFormat.format(PercentUtils.percentToFloat(price.price)));
		}
	}

	public interface OnMemberClickListener
	{
		void onMemberSelected(VipMemberPrice price);
	}
}
