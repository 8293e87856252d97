/*
 * CheckBox that resizes its compound drawables to widths and heights given in XML. The constructor
 * reads eight sizes, then applies them once to the drawables the base CheckBox already set up from
 * its attributes. A drawable added later keeps its own bounds unless applyDrawableBounds is called
 * again. Both methods are protected, so a subclass can supply other sizes or reapply them.
 */
package cn.ixvatra.chat.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CheckBox;

import cn.ixvatra.chat.common.R;

/**
 * 可以设置左右、上、下drawable图标的大小
 */
public class DrawableCheckBox extends CheckBox {

    /**
     * Pixel sizes per side; a side changes only when both its width and height are above 0.
     */
    private int leftWidth;
    private int leftHeight;
    private int rightWidth;
    private int rightHeight;
    private int topWidth;
    private int topHeight;
    private int bottomWidth;
    private int bottomHeight;

    public DrawableCheckBox(Context context) {
        this(context, null);
    }

    public DrawableCheckBox(Context context, AttributeSet attrs) {
        // Uses the platform checkbox style as the default, so an XML-inflated view keeps standard
        // CheckBox styling.
        this(context, attrs, android.R.attr.checkboxStyle);
    }

    public DrawableCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        readAttributes(attrs);
        applyDrawableBounds();
    }

    protected void readAttributes(AttributeSet attrs) {
        // The styleable comes from cn.ixvatra.chat.common.R. Sizes that are not given default to
        // 0.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.DrawableCheckBox);
        leftWidth = ta.getDimensionPixelOffset(R.styleable.DrawableCheckBox_drawableLeftWidth, 0);
        leftHeight = ta.getDimensionPixelOffset(R.styleable.DrawableCheckBox_drawableLeftHeight, 0);

        rightWidth = ta.getDimensionPixelOffset(R.styleable.DrawableCheckBox_drawableRightWidth, 0);
        rightHeight = ta.getDimensionPixelOffset(R.styleable.DrawableCheckBox_drawableRightHeight, 0);

        topWidth = ta.getDimensionPixelOffset(R.styleable.DrawableCheckBox_drawableTopWidth, 0);
        topHeight = ta.getDimensionPixelOffset(R.styleable.DrawableCheckBox_drawableTopHeight, 0);

        bottomWidth = ta.getDimensionPixelOffset(R.styleable.DrawableCheckBox_drawableBottomWidth, 0);
        bottomHeight = ta.getDimensionPixelOffset(R.styleable.DrawableCheckBox_drawableBottomHeight, 0);

        ta.recycle();
    }

    protected void applyDrawableBounds() {
        Drawable[] drawables = this.getCompoundDrawables();
        if (drawables == null) return;
        if (drawables.length != 4) return;//0 left 1 top 2 right 3 bottom
        // With leftWidth 40 and leftHeight 0 this check fails, and the left drawable keeps its
        // existing bounds.
        if (drawables[0] != null && leftWidth > 0 && leftHeight > 0) {
            drawables[0].setBounds(0, 0, leftWidth, leftHeight);
        }
        if (drawables[1] != null && topWidth > 0 && topHeight > 0) {
            drawables[1].setBounds(0, 0, topWidth, topHeight);
        }

        if (drawables[2] != null && rightWidth > 0 && rightHeight > 0) {
            drawables[2].setBounds(0, 0, rightWidth, rightHeight);
        }

        if (drawables[3] != null && bottomWidth > 0 && bottomHeight > 0) {
            drawables[3].setBounds(0, 0, bottomWidth, bottomHeight);
        }

        // setCompoundDrawables uses each drawable's current bounds, unlike the WithIntrinsicBounds
        // variant, so the sizes set above take effect and unsized drawables keep the bounds they
        // had.
        this.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }
}
