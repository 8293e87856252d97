/*
 * List adapter for the chosen chat labels, with each row shown as a checked CheckBox holding the
 * label text. Tapping a row removes its label, redraws the list and reports the removal through
 * OnSelectListener. addItem and removeItem let the owner change the list from outside, and the
 * owner then calls notifyDataSetChanged. setItems keeps the given list object itself, so edits
 * here also change the caller's list, and getItems returns that same list.
 */
package cn.ixvatra.chat.module.chatability;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.resp.ChatAbilityItem;
import cn.ixvatra.chat.utils.common.ResUtils;
import cn.ixvatra.chat.utils.common.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ChatAbilityAdapter extends BaseAdapter {
    private List<ChatAbilityItem> items = new ArrayList<>();
    private Context context;
    private OnSelectListener listener;

    public ChatAbilityAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across removals.
        return position;
    }

    public void setItems(List<ChatAbilityItem> items) {
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        if (convertView == null) {
            holder = new ItemHolder();
            CheckBox checkBox = (CheckBox) createItemView(R.layout.dialog_chat_tip_item_text, R.dimen.px_48);
            holder.setCheckBox(checkBox);
            // A new row is inflated only when no view can be reused, and its holder is kept in the
            // view's tag.
            convertView = checkBox;
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        holder.bind(items.get(position));
        return convertView;
    }

    public View createItemView(int layoutId, int height) {
        // The view is inflated without a parent, so layout params are set by hand: the width wraps
        // its content and the height comes from the given dimension resource in pixels.
        View itemView = LayoutInflater.from(context).inflate(layoutId, null);
        int h = ResUtils.getDimenPixelOffset(height);
        itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, h));
        return itemView;
    }

    public void addItem(ChatAbilityItem item) {
        if (item != null) {
            items.add(item);
        }
    }

    public void removeItem(ChatAbilityItem item) {
        if (item != null) {
            // List.remove uses equals and removes the first matching label; a label that is not in
            // the list leaves it unchanged.
            items.remove(item);
        }
    }

    public List<ChatAbilityItem> getItems() {
        return items;
    }

    public void setListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public interface OnSelectListener {
        void onItemRemoved(ChatAbilityItem item);
    }

    private class ItemHolder implements View.OnClickListener {
        private CheckBox checkBox;
        private ChatAbilityItem item;

        public void setCheckBox(CheckBox checkBox) {
            this.checkBox = checkBox;
        }

        public void bind(ChatAbilityItem configItem) {
            this.item = configItem;
            // Every row is shown checked, because only chosen labels are listed here.
            checkBox.setChecked(true);
            checkBox.setText(configItem.getAbility());
            checkBox.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (item == null) {
                ToastUtils.showToastRes(R.string.error_param);
                return;
            }
            // The list is changed and redrawn before the listener hears of it, so the listener
            // already sees the count without the removed label.
            removeItem(item);
            notifyDataSetChanged();
            if (listener != null) {
                listener.onItemRemoved(item);
            }

        }
    }

}
