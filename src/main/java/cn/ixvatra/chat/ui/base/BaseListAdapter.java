/*
 * Holds the items of a ListView or GridView adapter and redraws through notifyDataSetChanged()
 * after each change; subclasses supply getView.
 */
package cn.ixvatra.chat.ui.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A ListView/GridView adapter over a list of items; subclasses give getView.
 *
 * @param <T> the item type
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context context;
    protected ArrayList<T> items = new ArrayList<>();

    public BaseListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so when the list changes, ids follow the rows rather
        // than the items.
        return position;
    }

    public ArrayList<T> getItems() {
        return items;
    }

    public void setItems(List<T> list) {
        // Clearing first means a null list empties the adapter; the given list's elements are
        // copied in, and the list itself is not kept.
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addItem(T item) {
        items.add(item);
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        // Out-of-range positions are ignored, and nothing is redrawn.
        if (position >= 0 && position < items.size()) {
            items.remove(position);
            notifyDataSetChanged();
        }
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    /** A row the full width of the list with its own height. */
    public View inflateWrapHeight(int layoutId) {
        // Inflating against a throwaway FrameLayout resolves the layout's own attributes without
        // attaching it; the params are then replaced with AbsListView ones, the type that list
        // children use.
        View view = LayoutInflater.from(context).inflate(layoutId, new FrameLayout(context), false);
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        return view;
    }
}
