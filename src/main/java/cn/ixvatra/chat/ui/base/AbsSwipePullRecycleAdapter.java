package cn.ixvatra.chat.ui.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.ui.holder.PullFooterViewHolder;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The adapter of a load-more list with swipe menus (MoreSwipeRecycleView): the items, then one
 * footer row with the load-more message, as AbsPullRecycleAdapter. Item rows are made by
 * createItemView (the row content, which the list wraps with the row's swipe menu) and
 * createHolder (the holder of the wrapped row), and bound by bindHolder.
 *
 * @param <T>  the item type
 * @param <VH> the view holder of the item rows
 */
public abstract class AbsSwipePullRecycleAdapter<T, VH extends RecyclerView.ViewHolder>
        extends SwipeMenuAdapter<RecyclerView.ViewHolder> implements AdapterController {

    /** The view type of a row that is not an item (the footer): it gets no swipe menu. */
    public static final int ITEM_TYPE_NORMAL = -1;
    /** The view type of the item rows unless getItemType says otherwise. */
    public static final int ITEM_TYPE_CONTENT = 0;

    protected Context context;
    protected Context mContext;
    protected ArrayList<T> items = new ArrayList<>();
    private String footerMessage;

    public AbsSwipePullRecycleAdapter(Context context) {
        this.context = this.mContext = context;
    }

    public abstract View createItemView(ViewGroup parent, int viewType);

    public abstract VH createHolder(View itemView, int viewType);

    public abstract void bindHolder(VH holder, T item, int position);

    /** The view type of the item at this position (not ITEM_TYPE_NORMAL). */
    public int getItemType(int position) {
        return ITEM_TYPE_CONTENT;
    }

    @Override
    public int getItemCount() {
        return items.size() + getColumnCount();
    }

    @Override
    public int getItemViewType(int position) {
        return position >= items.size() ? ITEM_TYPE_NORMAL : getItemType(position);
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_NORMAL) {
            return ItemInflater.inflateWrapHeight(context, R.layout.item_pull_footer);
        }
        return createItemView(parent, viewType);
    }

    @Override
    public RecyclerView.ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        if (viewType == ITEM_TYPE_NORMAL) {
            return new PullFooterViewHolder(realContentView);
        }
        return createHolder(realContentView, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!AbsPullRecycleAdapter.bindFooter(holder, position >= items.size(), footerMessage)) {
            bindHolder((VH) holder, items.get(position), position);
        }
    }

    // AdapterController

    /** The footer's message; null or empty hides it. */
    @Override
    public void showMessage(String message) {
        footerMessage = message;
        notifyItemChanged(items.size());
    }

    // items

    public T getItem(int position) {
        return items.get(position);
    }

    public int getDataCount() {
        return items.size();
    }

    public void add(int position, T item) {
        items.add(position, item);
    }

    public void addAll(Collection<T> list) {
        if (list != null) {
            items.addAll(list);
        }
    }

    public void remove(T item) {
        items.remove(item);
    }

    public void clear() {
        items.clear();
    }

    /** A row of the layout, the full width of the list and the height of the dimension. */
    public View inflateItemView(int layoutId, int heightRes) {
        return ItemInflater.inflateFixedHeight(context, layoutId, heightRes);
    }
}
