/*
 * Generic BaseAdapter over a List: subclasses supply getView and can use the inflate helpers to
 * build rows sized for AbsListView. The add, set and remove methods change the list but do not
 * call notifyDataSetChanged, so callers must call it to refresh the view.
 */
package cn.ixvatra.chat.module.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import cn.ixvatra.chat.utils.common.ResUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 简单的列表适配器
 */

public abstract class SimpleListAdapter<T> extends BaseAdapter {

    private Context context;
    private List<T> items = new ArrayList<>();

    public SimpleListAdapter(Context context, List<T> items) {
        this.context = context;
        // The given list is kept, not copied, so changes made here and by the caller are seen by
        // both; null becomes an empty list.
        this.items = items == null ? new ArrayList<T>() : items;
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
        // The id is the position, so ids shift when items are removed.
        return position;
    }

    /**
     * 返回固定高度的item
     *
     * @param layout 布局
     * @param dp     高度
     */
    public View inflateWithHeight(int layout, int dp) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with a null root drops the layout's own root layout params, which is why
        // explicit AbsListView params are set afterwards.
        View view = inflater.inflate(layout, null);
        // dp is passed to ResUtils.getDimenPixelOffset to get the row height in pixels.
        int height = ResUtils.getDimenPixelOffset(dp);
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
        return view;
    }

    /**
     * 返回控件
     *
     * @param layout 布局
     */
    public View inflateView(int layout) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(layout, null);
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        return view;
    }

    /**
     * 添加对象
     */
    public void addItem(T t) {
        items.add(t);
    }

    /**
     * 添加多个
     */
    public void addItems(List<T> list) {
        if (list != null) {
            for (T item : list) {
                addItem(item);
            }
        }
    }

    /**
     * 重置列表
     */
    public void setItems(List<T> list) {
        items.clear();
        addItems(list);
    }

    /**
     * 移除位置
     */
    public void removeItem(int position) {
        // Removes by index; an out-of-range position throws IndexOutOfBoundsException.
        items.remove(position);
    }

    /**
     * 获取指定位置的对象
     */
    public T getItemAt(int position) {
        return items.get(position);
    }

}
