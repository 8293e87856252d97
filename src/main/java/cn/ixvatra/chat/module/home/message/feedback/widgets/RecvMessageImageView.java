/*
 * An AppCompatImageView subclass whose three constructors pass their arguments straight to the
 * base view. Its onMeasure hands the incoming width and height specs to super unchanged, so it
 * measures exactly like the base image view.
 */
package cn.ixvatra.chat.module.home.message.feedback.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class RecvMessageImageView extends AppCompatImageView {

    public RecvMessageImageView(Context context) {
        super(context);
    }

    public RecvMessageImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecvMessageImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // The specs reach super as received, so the sizes read above do not change the result.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
