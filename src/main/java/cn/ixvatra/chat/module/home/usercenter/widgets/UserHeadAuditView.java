/*
 * Text view that paints a translucent, filled half-circle behind its text. The oval's bounds start
 * above the view's top edge (negative top) at x 0, and width and height come from the same
 * dimension, so it is a circle whose upper part lies outside the view.
 */
package cn.ixvatra.chat.module.home.usercenter.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.utils.common.ResUtils;

/**
 * 用户头像审核视图，在文字下方绘制半圆遮罩
 */

public class UserHeadAuditView extends AppCompatTextView {

    private Paint paint = new Paint();

    private RectF rect;

    public UserHeadAuditView(Context context) {
        this(context, null);
    }

    public UserHeadAuditView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserHeadAuditView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setAntiAlias(true);
        paint.setColor(ResUtils.getColor(R.color.color_black_60));

        rect = new RectF();
        rect.top = -ResUtils.getDimenPixelOffset(R.dimen.px_150);
        rect.right = ResUtils.getDimenPixelOffset(R.dimen.px_206);
        rect.bottom = rect.top + ResUtils.getDimenPixelOffset(R.dimen.px_206);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Sweeping 180 degrees clockwise from angle 0 (the right-hand point) covers the lower
        // half, and useCenter closes it into a filled half-disc. Drawing before super.onDraw keeps
        // the text on top of the mask.
        canvas.drawArc(rect, 0, 180, true, paint);
        super.onDraw(canvas);
    }
}
