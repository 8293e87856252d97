/*
 * Pads live-room cells of a two-column grid so adjacent cells share a gap between columns. The
 * column of the first such cell seen is stored once and used as the reference for every later
 * cell.
 */
package cn.ixvatra.chat.module.home.popular.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.module.home.widgets.LiveCustomView;
import cn.ixvatra.chat.utils.common.LogUtils;
import cn.ixvatra.chat.utils.common.ResUtils;

public class PopularItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing = ResUtils.getDimenPixelOffset(R.dimen.px_2);

    //第一个条目的位置
    private int firstPosition = -1;

    //第一个条目所在的列
    private int column = 0;

    private int spanCount = 2;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        if (view instanceof LiveCustomView) {

            int itemPosition = parent.getChildAdapterPosition(view);

            LogUtils.logDebug("PopularItem", "itemPosition " + itemPosition);

            // Set only once. For example, a first cell at adapter position 3 gives column 1, so
            // odd positions get right padding and even positions get left padding.
            if (firstPosition == -1) {

                firstPosition = itemPosition;
                column = firstPosition % spanCount;
            }

            if (itemPosition % spanCount != column) {

                view.setPadding(spacing, 0, 0, 0);
            } else {

                view.setPadding(0, 0, spacing, 0);
            }
        }
    }
}
