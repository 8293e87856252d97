package cn.ixvatra.chat.ui.decoration;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Even gap between the cells of a vertical grid, the same size across columns and between rows.
 * The outer edges of the grid get no gap, and every column loses the same width to the gaps.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacingRes;
    /**
     * Resolved from spacingRes on first use, since the constructor has no Context; -1 until then.
     */
    private int spacing = -1;

    /**
     * @param spacingRes dimension resource id of the gap, such as R.dimen.px_8
     */
    public GridItemDecoration(int spacingRes) {
        this.spacingRes = spacingRes;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, 0);
        if (spacing < 0) {
            spacing = parent.getResources().getDimensionPixelOffset(spacingRes);
        }
        GridSpacing.setOffsets(outRect, view, parent, spacing, spacing);
    }

    /**
     * Offset arithmetic shared with WelcomeItemDecoration.
     */
    static final class GridSpacing {

        private GridSpacing() {
        }

        /**
         * A cell in column i of n gets left = i * h / n and right = h - (i + 1) * h / n, so two
         * neighbours add up to h. For example, h = 9 in 3 columns gives 0|6, 3|3 and 6|0. Rows
         * after the first get v on top. A cell spanning the whole row gets no side gaps.
         */
        static void setOffsets(Rect outRect, View view, RecyclerView parent, int horizontal, int vertical) {
            RecyclerView.LayoutManager manager = parent.getLayoutManager();
            int position = parent.getChildAdapterPosition(view);
            if (position == RecyclerView.NO_POSITION) {
                position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
            }
            if (position < 0) {
                // A view with no position yet keeps zero offsets until its next layout.
                return;
            }
            if (!(manager instanceof GridLayoutManager)) {
                // A plain list: only the gap between rows applies.
                outRect.top = position > 0 ? vertical : 0;
                return;
            }
            GridLayoutManager grid = (GridLayoutManager) manager;
            int spanCount = grid.getSpanCount();
            GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
            int spanIndex;
            int spanSize;
            // The layout params hold the spans the grid actually assigned; before the first
            // assignment they are invalid and the lookup answers instead.
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params instanceof GridLayoutManager.LayoutParams
                    && ((GridLayoutManager.LayoutParams) params).getSpanIndex()
                    != GridLayoutManager.LayoutParams.INVALID_SPAN_ID) {
                spanIndex = ((GridLayoutManager.LayoutParams) params).getSpanIndex();
                spanSize = ((GridLayoutManager.LayoutParams) params).getSpanSize();
            } else {
                spanIndex = lookup.getSpanIndex(position, spanCount);
                spanSize = lookup.getSpanSize(position);
            }
            outRect.left = spanIndex * horizontal / spanCount;
            outRect.right = horizontal - (spanIndex + spanSize) * horizontal / spanCount;
            outRect.top = lookup.getSpanGroupIndex(position, spanCount) > 0 ? vertical : 0;
        }
    }
}
