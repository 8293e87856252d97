/*
 * RecyclerView adapter base that holds a list of items and routes view-holder creation and binding
 * to the abstract createItemHolder and bindItem. Because the payload overload calls the superclass
 * version, bindItem handles every bind. The item list may start out null and is created empty the
 * first time it is read.
 */
package org.evvovo.common.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerAdapter基类
 *
 */
public abstract class SuperRecyclerAdapter<Item, Holder extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<Holder> {

    protected Context context;
    private List<Item> items;

    public SuperRecyclerAdapter(Context context) {
        this(context, null);
    }

    public SuperRecyclerAdapter(Context context, List<Item> items) {
        this.context = context;
        this.items = items;
    }


    @Override
    public final Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public final void onBindViewHolder(Holder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public final void onBindViewHolder(Holder holder, int position, List<Object> payloads) {
        // The RecyclerView default ignores payloads and calls onBindViewHolder(holder, position),
        // so partial updates fall back to bindItem.
        super.onBindViewHolder(holder, position, payloads);
    }

    /**
     * 创建 ItemHolder
     */
    protected abstract Holder createItemHolder(ViewGroup parent, int viewType);

    /**
     * 填充 View
     */
    protected abstract void bindItem(Holder holder, int position);

    @Override
    public int getItemCount() {
        return getItems().size();
    }

    public List<Item> getItems() {
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
    }

    public void setItems(List<Item> items) {
        // Keeps the given list as-is, and null is accepted because getItems rebuilds an empty one;
        // no change notification is sent.
        this.items = items;
    }

    public Item getItem(int position) {
        // Out-of-range positions such as -1 or the item count return null instead of throwing.
        if (position >= 0 && position < getItemCount()) {
            return getItems().get(position);
        } else {
            return null;
        }
    }

    protected View inflateView(int layoutRes) {
        // With no parent passed, layout attributes on the inflated root are not applied.
        return LayoutInflater.from(context).inflate(layoutRes, null);
    }
}
