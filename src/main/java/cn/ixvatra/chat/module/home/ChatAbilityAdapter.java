/*
 * Backs a list of checkbox rows, one per chat ability, and tracks which abilities are checked.
 * setItems stores the list and copies every item already flagged as checked into the shared
 * checkedItems map. getView binds each row through an AbilityViewHolder, and that holder's click
 * handler flips the item's flag, asks the SelectListener whether selection is allowed, updates
 * checkedItems and reports the new count. Callers read or change the selection through
 * isSelectionFull, getCheckedItems and uncheckItem, and can use tryAcquireClick to throttle
 * repeated taps.
 */
package cn.ixvatra.chat.module.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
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
    private Context context;
    private List<ChatAbilityItem> items;
    private SelectListener selectListener;

    private long lastClickTime;
    /**
     * Keyed by item.hashCode(). An item is present here only while it is checked, and the map is
     * shared by restoreChecked, the row click handler and uncheckItem.
     */
    private SparseArray<ChatAbilityItem> checkedItems = new SparseArray<>();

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
        return i;
    }

    /**
     * 设置数据
     */
    public void setItems(List<ChatAbilityItem> items) {
        this.items = items;
        // This only adds entries for items already flagged as checked; it removes nothing from
        // checkedItems.
        restoreChecked(items);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CheckBox checkBox;
        AbilityViewHolder abilityViewHolder;
        if (view == null) {
            abilityViewHolder = new AbilityViewHolder();
            // The layout's root view must be a CheckBox for this cast to work, and each row is 52
            // units tall, taken from the px_52 dimension.
            checkBox = (CheckBox) inflateItemView(R.layout.dialog_chat_tip_item_text, R.dimen.px_52);
            abilityViewHolder.setCheckBox(checkBox);

            // The holder is stored as the view's tag so that a recycled view passed back into
            // getView can find it again.
            checkBox.setTag(abilityViewHolder);
            view = checkBox;
        } else {
            abilityViewHolder = (AbilityViewHolder) view.getTag();
        }
        // Binding again on every call points the click listener at the item now shown in this row.
        abilityViewHolder.bind(items.get(i));
        return view;
    }

    /**
     * 加载一个 view
     */
    public View inflateItemView(int resId, int height) {
        // Inflating with a null parent drops the layout params of the XML root, so the next lines
        // set the width and height explicitly.
        View view = LayoutInflater.from(context).inflate(resId, null);
        int pixelHeight = ResUtils.getDimenPixelOffset(height);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, pixelHeight));
        return view;
    }

    /**
     * 恢复选中
     */
    private void restoreChecked(List<ChatAbilityItem> items) {
        if (items != null) {
            for (ChatAbilityItem item : items) {
                if (item.isChecked()) {
                    checkedItems.put(item.hashCode(), item);
                }
            }
        }
    }

    /**
     * 是否选择了足够的项目
     */
    public boolean isSelectionFull() {
        // True once six or more abilities are checked.
        return checkedItems.size() >= 6;
    }

    /**
     * 防止短时间内重复点击
     */
    public boolean tryAcquireClick() {
        long time = System.currentTimeMillis();
        boolean acquired;
        // Clicks closer than 800 ms to the last accepted one are refused. For example, with
        // accepted clicks at 1000 and then 1500, the second is refused because 500 < 800, while a
        // click at 1900 is accepted because 900 ≥ 800. Only accepted clicks move lastClickTime.
        if (time - lastClickTime < 800) {
            acquired = false;
        } else {
            acquired = true;
            lastClickTime = time;
        }
        return acquired;
    }

    /**
     * 获取选择的能力
     */
    public List<ChatAbilityItem> getCheckedItems() {
        // Returns null, not an empty list, when nothing is checked. Otherwise items come in
        // SparseArray key order, which is ascending hash code, not list order.
        int size = checkedItems.size();
        if (size == 0) {
            return null;
        }
        List<ChatAbilityItem> items = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            ChatAbilityItem item = checkedItems.valueAt(i);
            items.add(item);
        }
        return items;
    }

    /**
     * 取消选中一个 item
     */
    public void uncheckItem(ChatAbilityItem item) {
        if (item == null) {
            return;
        }

        // Acts only if the item is being tracked, then refreshes the rows so the checkbox redraws
        // as unchecked.
        int code = item.hashCode();
        ChatAbilityItem checkedItem = checkedItems.get(code);
        if (checkedItem != null) {
            checkedItems.remove(code);
            checkedItem.setChecked(false);
            notifyDataSetChanged();
        }
    }

    /**
     * 设置选中监听
     */
    public void setSelectListener(SelectListener listener) {
        this.selectListener = listener;
    }

    /**
     * canSelect is asked on every row click, whether the click checks or unchecks. onCountChanged
     * then receives the number of checked items after that click.
     */
    public interface SelectListener {
        boolean canSelect(ChatAbilityItem item);

        void onCountChanged(int count);
    }

    private class AbilityViewHolder implements View.OnClickListener {
        private CheckBox checkBox;
        private ChatAbilityItem item;

        /**
         * 设置 check box
         */
        public void setCheckBox(CheckBox checkBox) {
            this.checkBox = checkBox;
        }

        /**
         * 绑定数据
         */
        public void bind(ChatAbilityItem item) {
            this.item = item;
            checkBox.setChecked(item.isChecked());
            checkBox.setText(item.getAbility());
            checkBox.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (item == null) {
                ToastUtils.showToastRes(R.string.error_param);
                return;
            }

            // This is the state before the click, and it decides whether the click checks the item
            // or unchecks it.
            boolean checked = item.isChecked();

            boolean canSelect = true;
            if (selectListener != null) {
                canSelect = selectListener.canSelect(item);
            }

            // If the item was unchecked, it becomes checked and is added to the map. If it was
            // checked, it becomes unchecked and is removed.
            if (canSelect) {
                item.setChecked(!checked);
                if (!checked) {
                    checkedItems.put(item.hashCode(), item);
                } else {
                    checkedItems.remove(item.hashCode());
                }
            } else {
                // 检查不通过则取消选中
                item.setChecked(false);
                // The CheckBox has already toggled its own display on the click, so it must be
                // reset here to match the refused item.
                checkBox.setChecked(false);
                checkedItems.remove(item.hashCode());
            }

            if (selectListener != null) {
                selectListener.onCountChanged(checkedItems.size());
            }
        }
    }
}
