/*
 * Binds a list of ChatAbilityItem objects to single-TextView rows, showing each item's ability
 * text. getView inflates a row only when no recycled view is given, stores a holder in the row's
 * tag and reuses it afterwards. setItems swaps the list without notifying, so callers refresh the
 * view themselves.
 */
package cn.ixvatra.chat.module.usermodify;

import android.content.Context;
import android.support.annotation.DimenRes;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.resp.ChatAbilityItem;
import cn.ixvatra.chat.utils.common.ResUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 能力标签
 */

public class ChatAbilityAdapter extends BaseAdapter {

	private Context context;

	/**
	 * Starts empty so getCount returns 0 before setItems is called; setItems keeps the caller's
	 * list by reference.
	 */
	private List<ChatAbilityItem> items = new ArrayList<>();

	public ChatAbilityAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int i) {
		return items.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The position doubles as the id, so an id only identifies the same item while the list is
		// unchanged.
		return i;
	}

	public void setItems(List<ChatAbilityItem> items) {
		this.items = items;
	}

	@Override
	public View getView(int i, View v, ViewGroup viewGroup) {
		AbilityHolder holder;
		if (v == null) {
			holder = new AbilityHolder();
			TextView textView = (TextView) inflateItemView(R.layout.activity_user_edit_chat_tip_item_text, R.dimen.px_48);
			holder.setTextView(textView);
			textView.setTag(holder);
			v = textView;
		} else {
			// A recycled row already carries the holder set when it was first inflated, so no
			// lookup or inflation is repeated.
			holder = (AbilityHolder) v.getTag();
		}

		ChatAbilityItem item = items.get(i);
		holder.bind(item);
		return v;
	}

	/**
	 * Inflating with a null parent leaves the root without layout params, so explicit ones are
	 * set: wrap-content width and a fixed height read from the dimension resource.
	 */
	public View inflateItemView(@LayoutRes int layoutId, @DimenRes int dimenId) {
		View view = LayoutInflater.from(context).inflate(layoutId, null);
		int height = ResUtils.getDimenPixelOffset(dimenId);
		RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
		view.setLayoutParams(params);
		return view;
	}

	private class AbilityHolder {
		private TextView textView;

		public void setTextView(TextView textView) {
			this.textView = textView;
		}

		public void bind(ChatAbilityItem item) {
			textView.setText(item.getAbility());
		}
	}
}
