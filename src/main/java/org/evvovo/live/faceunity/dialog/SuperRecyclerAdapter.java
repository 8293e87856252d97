package org.evvovo.live.faceunity.dialog;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Base adapter over a lazily created item list; subclasses create through onCreateHolder and bind
 * either by position (override onBindHolder) or by item (override bindViewHolder).
 */
public abstract class SuperRecyclerAdapter<Item, Holder extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<Holder> {

    protected Context context;
    protected LayoutInflater inflater;
    private List<Item> items;

    public SuperRecyclerAdapter(Context context) {
        this(context, null);
    }

    public SuperRecyclerAdapter(Context context, List<Item> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public final Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateHolder(parent, viewType);
    }

    @Override
    public final void onBindViewHolder(Holder holder, int position) {
        onBindHolder(holder, position);
    }

    @Override
    public final void onBindViewHolder(Holder holder, int position, List<Object> payloads) {
        // The base RecyclerView.Adapter forwards payload binds to the two-argument version, so
        // they too end in onBindHolder.
        super.onBindViewHolder(holder, position, payloads);
    }

    protected abstract Holder onCreateHolder(ViewGroup parent, int viewType);

    /**
     * By default hands the item at the position to bindViewHolder.
     */
    protected void onBindHolder(Holder holder, int position) {
        bindViewHolder(holder, getItem(position), position);
    }

    /**
     * Item-level bind hook, used when onBindHolder is not overridden; does nothing by default.
     */
    protected void bindViewHolder(Holder holder, Item item, int position) {
    }

    @Override
    public int getItemCount() {
        // Never fails on a missing list: a null list counts as empty.
        return getItems().size();
    }

    public View inflateView(int layoutRes) {
        // Inflated without a parent, so layout params on the root of layoutRes are not applied.
        return LayoutInflater.from(context).inflate(layoutRes, null);
    }

    public List<Item> getItems() {
        if(items == null) {
            items = new ArrayList<>();
        }
        return items;
    }

    public void setItems(List<Item> items) {
        // Stored as given and with no change notification; set items before attaching the adapter,
        // as the dialog does.
        this.items = items;
    }

    /**
     * Drops all items. The list given to setItems is released, not cleared, since it may be
     * fixed-size (Arrays.asList).
     */
    public void clear() {
        this.items = null;
        notifyDataSetChanged();
    }

    public Item getItem(int position) {
        // Out-of-range positions give null instead of throwing.
        if(position >= 0 && position < getItemCount()) {
            return getItems().get(position);
        }
        return null;
    }

}
