package cn.ixvatra.chat.manager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.ixvatra.chat.utils.common.LogUtils;

/**
 * Vertical LinearLayoutManager that swallows the IndexOutOfBoundsException RecyclerView throws
 * when the adapter data changes without a matching notify call, instead of crashing the app.
 */
public class CatchLinearLayoutManager extends LinearLayoutManager {

    private static final String TAG = "CatchLinearLayoutManager";

    public CatchLinearLayoutManager(Context context) {
        super(context);
    }

    /**
     * A caught exception leaves this layout pass incomplete; the next notify call lays the list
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
