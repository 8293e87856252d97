/*
 * Holds the items of a RecyclerView adapter and binds each row with its item through
 * bindItemViewHolder. Each change sends the narrowest notify call it allows: inserts and removals
 * notify by position or range, while a replace or clear refreshes the whole list.
 */
package cn.ixvatra.chat.ui.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items: subclasses make the rows in
 * createItemViewHolder and bind them in bindItemViewHolder (or onBindViewHolder2).
 *
 * @param <T>  the item type
 * @param <VH> the view holder
 */
public abstract class BaseRecycleAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context context;
    protected ArrayList<T> items = new ArrayList<>();

    public BaseRecycleAdapter(Context context) {
        this.context = context;
    }

    public abstract VH createItemViewHolder(ViewGroup parent, int viewType);

    public void bindItemViewHolder(VH holder, T item, int position) {
        onBindViewHolder2(holder, item, position);
    }

    public void onBindViewHolder2(VH holder, T item, int position) {
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        if (context == null) {
            // A null context from the constructor falls back to the list's own, so the inflate
            // helpers work once the first row is made.
            context = parent.getContext();
        }
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        bindItemViewHolder(holder, items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public ArrayList<T> getItems() {
        return items;
    }

    /** Replaces the items and redraws. */
    public void setItems(List<T> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setData(List<T> list) {
        setItems(list);
    }

    public void addItem(T item) {
        items.add(item);
        // The notify comes after the add: 3 items become 4, and the new one is at position 3.
        notifyItemInserted(items.size() - 1);
    }

    public void addItem(int position, T item) {
        items.add(position, item);
        // The position must be 0 to items.size(), or ArrayList.add throws before any notify.
        notifyItemInserted(position);
    }

    public void insertItem(int position, T item) {
        addItem(position, item);
    }

    public void addAll(Collection<T> list) {
        // An empty or null list is skipped, so no zero-length range is notified.
        if (list != null && !list.isEmpty()) {
            int start = items.size();
            items.addAll(list);
            // The range starts at the old size: 3 items plus 2 more notify 2 inserted from
            // position 3.
            notifyItemRangeInserted(start, list.size());
        }
    }

    public void removeItem(int position) {
        // Out-of-range positions are ignored without a notify.
        if (position >= 0 && position < items.size()) {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public View inflateWrapHeight(int layoutId) {
        return ItemInflater.inflateWrapHeight(context, layoutId);
    }

    public View inflateFixedHeight(int layoutId, int heightRes) {
        return ItemInflater.inflateFixedHeight(context, layoutId, heightRes);
    }
}
