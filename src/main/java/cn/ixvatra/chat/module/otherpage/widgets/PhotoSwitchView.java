/*
 * Image view for a carousel cover that can draw a short-video icon on top of the image.
 * PhotoSwitchPager sets the flag when it binds a page.
 */
package cn.ixvatra.chat.module.otherpage.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.utils.common.ResUtils;

/**
 * 轮播图封面
 */

public class PhotoSwitchView extends AppCompatImageView {

    // 画笔
    private Paint paint = new Paint();

    // 是否显示短视频标记
    private boolean showVideoFlag;

    public PhotoSwitchView(Context context) {
        this(context, null);
    }

    public PhotoSwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (showVideoFlag) {
            //  绘制短视频图标
            Bitmap image = BitmapFactory.decodeResource(getResources(), R.drawable.other_page_video_flag);
            Rect rect = new Rect();
            // The left and top offsets center the decoded bitmap's own size. The drawn width and
            // height come from the px_104 dimension instead, so the icon appears exactly centered
            // only when the two sizes match.
            rect.left = getMeasuredWidth() / 2 - (image.getWidth()/2);
            rect.top = getMeasuredHeight() / 2 - (image.getHeight()/2);
            rect.right = rect.left + ResUtils.getDimenPixelOffset(R.dimen.px_104);
            rect.bottom = rect.top + ResUtils.getDimenPixelOffset(R.dimen.px_104);
            canvas.drawBitmap(image, null, rect, paint);
        }
    }

    /**
     * This does not invalidate, so a change takes effect on the next redraw. The pager sets it
     * before the page is first drawn.
     */
    public void setShowVideoFlag(boolean showVideoFlag) {
        this.showVideoFlag = showVideoFlag;
    }
}
