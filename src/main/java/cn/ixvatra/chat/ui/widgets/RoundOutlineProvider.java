package cn.ixvatra.chat.ui.widgets;

import android.graphics.Outline;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.ViewOutlineProvider;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class RoundOutlineProvider extends ViewOutlineProvider {
    private float radius;

    public RoundOutlineProvider(float radius) {
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        Rect rect = new Rect();
        // The whole view counts, so the outline keeps the view's own size when it is clipped or
        // partly off screen.
        rect.set(0, 0, view.getWidth(), view.getHeight());

        int leftMargin = 0;
        int topMargin = 0;
        // With both margins at zero this is the view size at origin 0,0. For example, a view
        // of 200x100 gives (0, 0, 200, 100).
        Rect selfRect = new Rect(leftMargin, topMargin,
                rect.right - rect.left - leftMargin, rect.bottom - rect.top - topMargin);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            outline.setRoundRect(selfRect, radius);
        }
    }
}
