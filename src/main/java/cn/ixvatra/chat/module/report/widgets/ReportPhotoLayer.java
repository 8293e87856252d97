/*
 * Turns a click on one of its photo cells into that cell's position for a registered
 * ItemClickListener. onClick compares the clicked view by identity with each entry of photoViews
 * and passes every matching index to onItemClick. Nothing is reported while photoViews is null or
 * empty, while no listener is set, or when the view is not in the array.
 */
package cn.ixvatra.chat.module.report.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class ReportPhotoLayer extends GridView implements View.OnClickListener {

    private ReportPhotoView[] photoViews;
    private ItemClickListener itemClickListener;


    public ReportPhotoLayer(Context context) {
        super(context);
    }

    public ReportPhotoLayer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ReportPhotoLayer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

    }

    @Override
    public void onClick(View view) {
        if (photoViews != null && photoViews.length > 0) {
            int size = photoViews.length;
            for (int i = 0; i < size; i++) {
                if (view == photoViews[i]) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(i);
                    }
                }
            }
        }
    }

    public void setOnItemClickListener(ItemClickListener l) {
        itemClickListener = l;
    }


    /**
     * pos is the zero-based index into photoViews.
     */
    public interface ItemClickListener {
        void onItemClick(int pos);
    }
}
