/*
 * Resizes a radio button's compound drawables to pixel sizes given as layout attributes. Each
 * constructor leads to the three-argument one, which first reads the eight width and height
 * attributes and then applies them as drawable bounds. A side is resized only when it has a
 * drawable and both its width and height are above zero; otherwise it keeps its own bounds. The
 * sizes are applied once at construction, so drawables set later from code keep their own bounds
 * unless applyDrawableBounds runs again.
 */
package cn.ixvatra.chat.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

import cn.ixvatra.chat.common.R;

public class DrawableRadioButton extends RadioButton {

    private int drawableLeftWidth;
    private int drawableLeftHeight;
    private int drawableRightWidth;
    private int drawableRightHeight;
    private int drawableTopWidth;
    private int drawableTopHeight;
    private int drawableBottomWidth;
    private int drawableBottomHeight;

    public DrawableRadioButton(Context context) {
        this(context, null);
    }

    public DrawableRadioButton(Context context, AttributeSet attrs) {
        // Passing the platform radio button style attribute keeps the default radio look when the
        // view is inflated from XML.
        this(context, attrs, android.R.attr.radioButtonStyle);
    }

    public DrawableRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(attrs);
        applyDrawableBounds();
    }

    protected void loadAttributes(AttributeSet attrs) {
        // An absent attribute reads as 0, and applyDrawableBounds takes 0 as "leave this side
        // alone"; the TypedArray is recycled once all eight values are read.
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.DrawableRadioButton);
        drawableLeftWidth = array.getDimensionPixelOffset(R.styleable.DrawableRadioButton_drawableLeftWidth, 0);
        drawableLeftHeight = array.getDimensionPixelOffset(R.styleable.DrawableRadioButton_drawableLeftHeight, 0);
        drawableRightWidth = array.getDimensionPixelOffset(R.styleable.DrawableRadioButton_drawableRightWidth, 0);
        drawableRightHeight = array.getDimensionPixelOffset(R.styleable.DrawableRadioButton_drawableRightHeight, 0);
        drawableTopWidth = array.getDimensionPixelOffset(R.styleable.DrawableRadioButton_drawableTopWidth, 0);
        drawableTopHeight = array.getDimensionPixelOffset(R.styleable.DrawableRadioButton_drawableTopHeight, 0);
        drawableBottomWidth = array.getDimensionPixelOffset(R.styleable.DrawableRadioButton_drawableBottomWidth, 0);
        drawableBottomHeight = array.getDimensionPixelOffset(R.styleable.DrawableRadioButton_drawableBottomHeight, 0);
        array.recycle();
    }

    protected void applyDrawableBounds() {
        Drawable[] drawables = getCompoundDrawables();
        // getCompoundDrawables gives the drawables in the order left, top, right, bottom, which is
        // why index 1 pairs with the top sizes and index 2 with the right sizes.
        if (drawables == null || drawables.length != 4) return;
        // Both sizes must be positive: a left width of 48 with no height attribute leaves the left
        // drawable at its previous bounds.
        if (drawables[0] != null && drawableLeftWidth > 0 && drawableLeftHeight > 0) {
            drawables[0].setBounds(0, 0, drawableLeftWidth, drawableLeftHeight);
        }
        if (drawables[1] != null && drawableTopWidth > 0 && drawableTopHeight > 0) {
            drawables[1].setBounds(0, 0, drawableTopWidth, drawableTopHeight);
        }
        if (drawables[2] != null && drawableRightWidth > 0 && drawableRightHeight > 0) {
            drawables[2].setBounds(0, 0, drawableRightWidth, drawableRightHeight);
        }
        if (drawables[3] != null && drawableBottomWidth > 0 && drawableBottomHeight > 0) {
            drawables[3].setBounds(0, 0, drawableBottomWidth, drawableBottomHeight);
        }
        // setCompoundDrawables, unlike the intrinsic-bounds variant, uses the bounds set above,
        // and setting the drawables again lets the view lay out for the new sizes.
        setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }
}
