package cn.ixvatra.chat.ui.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Grid gaps for the welcome screen, with separate sizes between columns and between rows. Both
 * are in pixels and default to 0; the outer edges of the grid get no gap.
 */
public class WelcomeItemDecoration extends RecyclerView.ItemDecoration {

    private int horizontalSpacing;
    private int verticalSpacing;

    /**
     * Gap between two columns, in pixels.
     */
    public void setHorizontalSpacing(int horizontalSpacing) {
        this.horizontalSpacing = Math.max(0, horizontalSpacing);
    }

    /**
     * Gap between two rows, in pixels.
     */
    public void setVerticalSpacing(int verticalSpacing) {
        this.verticalSpacing = Math.max(0, verticalSpacing);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, 0);
        GridItemDecoration.GridSpacing.setOffsets(outRect, view, parent, horizontalSpacing, verticalSpacing);
    }
}
