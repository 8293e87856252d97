/*
 * A square photo cell for the report screen that exposes its picture and delete-badge image views.
 * The child views are looked up when inflation finishes, so the getters and setAddState depend on
 * the layout having been inflated first.
 */
package cn.ixvatra.chat.module.report.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.ixvatra.chat.R;

import org.evvovo.common.utils.ViewUtils;

public class ReportPhotoView extends FrameLayout {

    private ImageView imageView;
    private ImageView deleteView;

    public ReportPhotoView(Context context) {
        super(context);
    }

    public ReportPhotoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ReportPhotoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height gets the same constraint as the width, so a cell with an exact width of 200px
        // is also measured 200px tall.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        initViews();
    }

    private void initViews() {
        imageView = (ImageView) findViewById(R.id.report_photo_iv_photo);
        deleteView = (ImageView) findViewById(R.id.report_photo_iv_delete);
    }

    public ImageView getImageView() {
        return imageView;
    }

    public ImageView getDeleteView() {
        return deleteView;
    }

    /**
     * Shows the add icon and hides the delete badge; imageView is null before inflation, so
     * calling this earlier throws.
     */
    public void setAddState() {
        imageView.setImageResource(R.drawable.icon_report_photo_add);

        ViewUtils.setVisible(deleteView, false);
    }


}
