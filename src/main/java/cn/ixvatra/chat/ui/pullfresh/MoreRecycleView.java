/*
 * Extends RecyclerView so that an upward drag, made while the last fully visible position is one
 * the AdapterController reports enabled, calls an OnLoadMoreListener once and shows a loading
 * message through the adapter's showMessage. dispatchTouchEvent measures the drag from the down
 * position. The layout manager supplies the last fully visible position, and the adapter decides
 * whether that position counts as the end. loadState and loadMoreEnabled are shared by the touch
 * path and finishLoadMore, which re-arms or disables triggering. setAdapter and setLayoutManager
 * must both run before any drag, since neither stored reference is null-checked.
 */
package cn.ixvatra.chat.ui.pullfresh;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.ui.base.AdapterController;
import cn.ixvatra.chat.utils.common.ResUtils;

public class MoreRecycleView extends RecyclerView {

    /**
     * Starts as null, which is neither INIT nor LOADING, so the move branch can only fire once
     * finishLoadMore has set it to INIT; LOADING then blocks further callbacks until the next
     * finishLoadMore.
     */
    private LoadState loadState;
    /**
     * Typed as LinearLayoutManager because GridLayoutManager extends it, so both accepted kinds
     * answer findLastCompletelyVisibleItemPosition.
     */
    private LinearLayoutManager layoutManager;

    /**
     * 是否启用加载更多
     */
    private boolean loadMoreEnabled = true;

    /**
     * 按下时的Y坐标
     */
    private float touchStartY;

    /**
     * 加载更多回调
     */
    private OnLoadMoreListener loadMoreListener;

    /**
     * 自定义的适配器
     */
    private AdapterController adapter;

    /**
     * 最后一个完整显示的位置
     */
    private int lastVisiblePosition;

    public MoreRecycleView(Context context) {
        this(context, null);
    }

    public MoreRecycleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoreRecycleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Any other adapter type is refused before super.setAdapter, so this field always supports
        // the isItemEnabled and showMessage calls made later.
        if (!(adapter instanceof AdapterController)) {
            throw new RuntimeException("adapter type must be AbsPullRecycleAdapter");
        }
        this.adapter = (AdapterController) adapter;
        super.setAdapter(adapter);
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        // The manager is installed before the type check, so an unsupported one is already set on
        // the RecyclerView when the exception is thrown.
        super.setLayoutManager(layout);
        if (layout instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) layout;
            layoutManager = (LinearLayoutManager) layout;
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Positions past itemCount - columnCount - 1 take the whole span: with 10
                    // items and 2 columns the threshold is 7, so positions 8 and 9 each fill a row
                    // while 0 to 7 take one cell.
                    if (position > adapter.getItemCount() - adapter.getColumnCount() - 1) {//最后一行
                        return gridManager.getSpanCount();
                    } else {
                        return 1;
                    }
                }
            });
        } else if (layout instanceof LinearLayoutManager) {
            layoutManager = (LinearLayoutManager) layout;
        } else {
            throw new RuntimeException("layoutmanager must be LinearLayoutManager");
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Baseline for the move distance; UP and CANCEL put it back to 0.
                touchStartY = event.getY();
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                touchStartY = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (loadState == LoadState.INIT && loadMoreEnabled) {
                    //左上角是原点 0，0点
                    float moveY = event.getY();
                    // Negative when the finger has moved up the screen, because y grows downward
                    // from the top-left origin.
                    float distanceY = moveY - touchStartY;
                    // Downward drags are handed on without checking for the end of the list.
                    if (distanceY > 0) return super.dispatchTouchEvent(event);//正在往下滑

                    //判断是否已经滑动到了最后
                    lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();
                    // The position can be RecyclerView.NO_POSITION (-1) when no item is fully
                    // visible; it is passed to isItemEnabled unchanged.
                    boolean isLastItem = adapter.isItemEnabled(lastVisiblePosition);
                    if (isLastItem && distanceY <= 25) {
                        // With no listener the state stays INIT and no loading text is shown, so
                        // the same drag can trigger once a listener is set.
                        if (loadMoreListener != null) {
                            loadMoreListener.onLoadMore();
                            setNotifyText(ResUtils.getString(R.string.notify_loading_now));
                            // Blocks every later move from triggering until finishLoadMore resets
                            // it.
                            loadState = LoadState.LOADING;
                        }
                    }
                }
                break;
        }
        // Every action, including the one that started loading, still reaches normal RecyclerView
        // handling, so scrolling continues.
        return super.dispatchTouchEvent(event);
    }

    private void setNotifyText(String text) {
        adapter.showMessage(text);
    }

    /**
     * Re-arms triggering; true shows the load-more text, while false shows the load-complete text
     * and stops further triggers.
     */
    public void finishLoadMore(boolean loadCompleted) {
        loadState = LoadState.INIT;
        loadMoreEnabled = loadCompleted;
        String text = loadCompleted ? ResUtils.getString(R.string.recycleview_load_more) : ResUtils.getString(R.string.recycleview_load_complete);
        adapter.showMessage(text);
    }

    /**
     * 上拉加载更多完成操作
     *
     * @param loadCompleted 是否还能继续加载更多
     * @param showText      是否显示提示文本
     */
    public void finishLoadMore(boolean loadCompleted, boolean showText) {
        loadState = LoadState.INIT;
        loadMoreEnabled = loadCompleted;
        if (showText) {
            String text = loadCompleted ? ResUtils.getString(R.string.recycleview_load_more) : ResUtils.getString(R.string.recycleview_load_complete);
            adapter.showMessage(text);
        } else {
            // Passes null to the adapter instead of a string, leaving its effect to
            // AdapterController.showMessage.
            adapter.showMessage(null);
        }

    }

    public void notifyDataChanged() {
        // Delegates to the adapter stored in setAdapter, so an adapter must have been set first.
        adapter.notifyDataSetChanged();
    }

    /**
     * 设置加载更多回调
     *
     * @param loadMoreListener 监听器
     */
    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public interface OnLoadMoreListener {

        void onLoadMore();

    }

    /**
     * Gates the move branch together with loadMoreEnabled; the field holding it starts null.
     */
    private enum LoadState {

        /**
         * 初始加载
         */
        INIT,
        /**
         * 正在加载
         */
        LOADING

    }

}
