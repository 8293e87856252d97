/*
 * Adds a drag-up load-more trigger to a swipe-menu RecyclerView. On an upward move while the last
 * fully visible position is one the AdapterController reports enabled, the OnLoadMoreListener runs
 * and a loading message is shown through the adapter. The loading flag allows one call per gesture
 * and is cleared on UP or CANCEL, not by finishLoadMore. loadMoreEnabled, set by finishLoadMore,
 * stops triggering until finishLoadMore(true) is called. setAdapter and setLayoutManager must run
 * before touch input, since the stored references are used without null checks.
 */
package cn.ixvatra.chat.ui.pullfresh;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.ui.base.AdapterController;
import cn.ixvatra.chat.utils.common.ResUtils;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class MoreSwipeRecycleView extends SwipeMenuRecyclerView {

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

    /**
     * 是否处于加载状态
     */
    private boolean loading;

    public MoreSwipeRecycleView(Context context) {
        this(context, null);
    }

    public MoreSwipeRecycleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoreSwipeRecycleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (!(adapter instanceof AdapterController)) {
            throw new RuntimeException("adapter type must be AbsPullRecycleAdapter");
        }
        this.adapter = (AdapterController) adapter;
        super.setAdapter(adapter);
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        if (layout instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) layout;
            layoutManager = (LinearLayoutManager) layout;
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // With 9 items and 3 columns the threshold is 5, so positions 6 to 8 each take
                    // the full span count and 0 to 5 take one cell.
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
                touchStartY = event.getY();
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                touchStartY = 0;
                // Ending the gesture re-arms the trigger, so each new drag at the end can call the
                // listener again even before finishLoadMore runs.
                loading = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!loading && loadMoreEnabled) {
                    //左上角是原点 0，0点
                    float moveY = event.getY();
                    float distanceY = moveY - touchStartY;
                    // Downward drags skip the end-of-list check.
                    if (distanceY > 0) return super.dispatchTouchEvent(event);//正在往下滑

                    //判断是否已经滑动到了最后
                    lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();
                    // lastVisiblePosition may be RecyclerView.NO_POSITION (-1) when no item is
                    // fully shown, and it is passed to isItemEnabled as is.
                    boolean isLastItem = adapter.isItemEnabled(lastVisiblePosition);
                    if (isLastItem && distanceY <= 25) {
                        if (loadMoreListener != null) {
                            loadMoreListener.onLoadMore();
                            setNotifyText(ResUtils.getString(R.string.notify_loading_now));
                            // Holds off further calls for the rest of this gesture only.
                            loading = true;
                        }
                    }
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    private void setNotifyText(String text) {
        // Rechecked because the listener has just run and may already have called
        // finishLoadMore(false); in that case the loading text does not replace the completion
        // text.
        if (loadMoreEnabled) {
            adapter.showMessage(text);
        }
    }

    /**
     * 上拉加载更多完成操作
     *
     * @param loadCompleted 是否还能继续加载更多
     */
    public void finishLoadMore(boolean loadCompleted) {
        // Leaves loading untouched; that flag only clears when the current gesture ends.
        loadMoreEnabled = loadCompleted;
        // true keeps triggering allowed and shows the load-more text, while false stops it and
        // shows the load-complete text.
        String text = loadCompleted ? ResUtils.getString(R.string.recycleview_load_more) : ResUtils.getString(R.string.recycleview_load_complete);
        adapter.showMessage(text);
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
}
