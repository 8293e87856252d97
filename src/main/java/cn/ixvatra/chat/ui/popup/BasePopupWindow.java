/*
 * Base popup whose constructors all route through the three-argument one, which stores the
 * context, sizes the window to full width and content height, and makes it focusable and
 * dismissible by a tap outside, on a transparent background. Subclasses then supply their content
 * with setContentLayout.
 */
package cn.ixvatra.chat.ui.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.LayoutRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class BasePopupWindow extends PopupWindow {

    protected Context context;

    public BasePopupWindow(Context context) {
        this(context, null);
    }

    public BasePopupWindow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BasePopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initSize();
        initStyle();
    }

    private void initSize() {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    protected void setContentLayout(@LayoutRes int layout) {
        // Inflating with a null root drops the layout root's own layout params, so the size set in
        // initSize applies instead.
        View contentView = LayoutInflater.from(context).inflate(layout, null);
        setContentView(contentView);
    }

    /**
     * Called from the constructor, so a subclass override runs before that subclass's fields are
     * initialised.
     */
    public void initStyle() {
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setOutsideTouchable(true);
    }
}
