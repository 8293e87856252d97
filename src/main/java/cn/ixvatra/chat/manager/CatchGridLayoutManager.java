package cn.ixvatra.chat.manager;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.ixvatra.chat.utils.common.LogUtils;

/**
 * Vertical GridLayoutManager that swallows the IndexOutOfBoundsException RecyclerView throws when
 * the adapter data changes without a matching notify call, instead of crashing the app.
 */
public class CatchGridLayoutManager extends GridLayoutManager {

    private static final String TAG = "CatchGridLayoutManager";

    public CatchGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    /**
     * A caught exception leaves this layout pass incomplete; the next notify call lays the grid
     * out again from the current data.
     */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            LogUtils.logException(TAG, e);
        }
    }
}
