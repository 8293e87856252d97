/*
 * Adapts a list of items to a RecyclerView and adds one trailing footer row that shows a load-more
 * message. Positions below items.size() are item rows, made and bound through the overridable hook
 * chains. Every position from items.size() up is the footer: it gets TYPE_FOOTER and a
 * PullFooterViewHolder, and bindFooter fills it. showMessage stores the footer text and rebinds
 * only the footer row. The item mutators change the list without notifying, so callers must notify
 * afterwards.
 */
package cn.ixvatra.chat.ui.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.ui.holder.PullFooterViewHolder;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The adapter of a load-more list (MoreRecycleView): the items, then one footer row with the
 * load-more message. Subclasses make and bind the item rows through one of the hook spellings
 * (createItemViewHolder, createHolder, createItemHolder, onCreateHolder; bindItemViewHolder,
 * bindHolder, bindItem, onBindHolder; getViewType, getItemType, getContentViewType): each
 * defaults to the next one.
 *
 * @param <T>  the item type
 * @param <VH> the view holder of the item rows
 */
public abstract class AbsPullRecycleAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements AdapterController {

    /**
     * View type of the footer row; Integer.MIN_VALUE keeps it apart from the item types, which
     * default to 0 and must never take this value.
     */
    private static final int TYPE_FOOTER = Integer.MIN_VALUE;

    protected Context context;
    protected Context mContext;
    protected ArrayList<T> items = new ArrayList<>();
    private String footerMessage;

    public AbsPullRecycleAdapter(Context context) {
        this.context = this.mContext = context;
    }

    @Override
    public int getItemCount() {
        // With the default getColumnCount() of 1 there is one more row than items: 3 items give 4
        // rows, positions 0 to 2 for items and 3 for the footer.
        return items.size() + getColumnCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Any position at or past items.size() is a footer, so a getColumnCount() above 1 makes
        // each extra row a footer too.
        return position >= items.size() ? TYPE_FOOTER : getViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new PullFooterViewHolder(inflateWrapHeight(R.layout.item_pull_footer));
        }
        return createItemViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // bindFooter returns false for every position below items.size(), and the cast to VH holds
        // because those rows came from createItemViewHolder.
        if (!bindFooter(holder, position >= items.size(), footerMessage)) {
            bindItemViewHolder((VH) holder, items.get(position), position);
        }
    }

    /** Shows the message in the footer row (null or empty hides it); false for an item row. */
    static boolean bindFooter(RecyclerView.ViewHolder holder, boolean footerRow, String message) {
        // Both checks are needed: the holder type tells a footer view from an item view, and the
        // position tells whether this row lies past the items; the swipe adapter calls this too.
        if (!(holder instanceof PullFooterViewHolder) || !footerRow) {
            return false;
        }
        TextView more = ((PullFooterViewHolder) holder).tvMore;
        more.setText(message);
        more.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        return true;
    }

    public VH createItemViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public VH createHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public VH createItemHolder(ViewGroup parent, int viewType) {
        return onCreateHolder(parent, viewType);
    }

    public VH onCreateHolder(ViewGroup parent, int viewType) {
        // Reached only when a subclass overrides none of the create hooks, so the first item row
        // fails.
        throw new IllegalStateException(getClass().getName() + " makes no item rows");
    }

    public void bindItemViewHolder(VH holder, T item, int position) {
        bindHolder(holder, item, position);
    }

    public void bindHolder(VH holder, T item, int position) {
        bindItem(holder, item, position);
    }

    public void bindItem(VH holder, T item, int position) {
        onBindHolder(holder, item, position);
    }

    public void onBindHolder(VH holder, T item, int position) {
    }

    public int getViewType(int position) {
        return getItemType(position);
    }

    public int getItemType(int position) {
        return getContentViewType(position);
    }

    /**
     * Default type of every item row.
     */
    public int getContentViewType(int position) {
        return 0;
    }

    // AdapterController

    /** The footer's message; null or empty hides it. */
    @Override
    public void showMessage(String message) {
        footerMessage = message;
        // The footer sits at position items.size(), for example 5 with five items, so only that
        // row is rebound with the new message.
        notifyItemChanged(items.size());
    }

    // items

    public T getItem(int position) {
        return items.get(position);
    }

    public ArrayList<T> getItems() {
        // The live list, not a copy; changes made through it need a notify call from the caller.
        return items;
    }

    public ArrayList<T> getDataList() {
        return items;
    }

    public int getDataCount() {
        return items.size();
    }

    public int getDataSize() {
        return items.size();
    }

    public void add(T item) {
        // None of the mutators below notify the RecyclerView; callers follow them with
        // notifyDataSetChanged() or a finer notify call.
        items.add(item);
    }

    public void addItem(T item) {
        items.add(item);
    }

    public void insertItem(int position, T item) {
        items.add(position, item);
    }

    /** Adds the item unless an equal one is there. */
    public void addItemIfNew(T item) {
        // The check uses equals() and scans the whole list, so each added item costs one full
        // pass.
        if (!items.contains(item)) {
            items.add(item);
        }
    }

    public void addAll(Collection<T> list) {
        if (list != null) {
            items.addAll(list);
        }
    }

    public void addData(Collection<? extends T> list) {
        if (list != null) {
            items.addAll(list);
        }
    }

    public void remove(T item) {
        // Removes only the first equal item.
        items.remove(item);
    }

    public void clear() {
        items.clear();
    }

    public void clearData() {
        clear();
    }

    public void clearItems() {
        clear();
    }

    // rows

    public View inflate(int layoutId) {
        return ItemInflater.inflate(context, layoutId);
    }

    public View inflate(int layoutId, int heightRes) {
        return ItemInflater.inflateFixedHeight(context, layoutId, heightRes);
    }

    public View inflateView(int layoutId) {
        return ItemInflater.inflate(context, layoutId);
    }

    public View inflateWrapHeight(int layoutId) {
        return ItemInflater.inflateWrapHeight(context, layoutId);
    }

    public View inflateFixedHeight(int layoutId, int heightRes) {
        return ItemInflater.inflateFixedHeight(context, layoutId, heightRes);
    }

    public View inflateWithHeight(int layoutId, int heightRes) {
        return ItemInflater.inflateFixedHeight(context, layoutId, heightRes);
    }
}
