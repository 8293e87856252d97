/*
 * Resizes a text view's compound drawables to sizes from layout attributes and lets callers hide
 * or show one side. The constructor reads the sizes, and onFinishInflate applies them, keeping a
 * snapshot of the four drawables. setDrawableVisible uses that snapshot to restore sides, so it
 * does nothing until inflation has finished. A view built in code without inflation never gets
 * resized drawables or a snapshot.
 */
package cn.ixvatra.chat.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import cn.ixvatra.chat.common.R;

public class DrawableTextView extends AppCompatTextView {

    private int drawableLeftWidth;
    private int drawableLeftHeight;
    private int drawableRightWidth;
    private int drawableRightHeight;
    private int drawableTopWidth;
    private int drawableTopHeight;
    private int drawableBottomWidth;
    private int drawableBottomHeight;
    /**
     * Drawables in the order left, top, right, bottom as they were after resizing; stays null
     * until applyDrawableBounds runs.
     */
    private Drawable[] compoundDrawables;

    public DrawableTextView(Context context) {
        // This passes 0 as the style attribute, whereas the two-argument constructor passes the
        // platform text view style.
        this(context, null, 0);
    }

    public DrawableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public DrawableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(attrs);
    }


    private void loadAttributes(AttributeSet attrs) {
        // Each size is in whole pixels, and a missing attribute gives 0, which later means the
        // matching side keeps its own bounds.
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.DrawableTextView);
        drawableLeftWidth = array.getDimensionPixelOffset(R.styleable.DrawableTextView_drawableLeftWidth, 0);
        drawableLeftHeight = array.getDimensionPixelOffset(R.styleable.DrawableTextView_drawableLeftHeight, 0);
        drawableRightWidth = array.getDimensionPixelOffset(R.styleable.DrawableTextView_drawableRightWidth, 0);
        drawableRightHeight = array.getDimensionPixelOffset(R.styleable.DrawableTextView_drawableRightHeight, 0);
        drawableTopWidth = array.getDimensionPixelOffset(R.styleable.DrawableTextView_drawableTopWidth, 0);
        drawableTopHeight = array.getDimensionPixelOffset(R.styleable.DrawableTextView_drawableTopHeight, 0);
        drawableBottomWidth = array.getDimensionPixelOffset(R.styleable.DrawableTextView_drawableBottomWidth, 0);
        drawableBottomHeight = array.getDimensionPixelOffset(R.styleable.DrawableTextView_drawableBottomHeight, 0);
        array.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // This runs only when the view is inflated from XML, and it is the only caller of
        // applyDrawableBounds.
        applyDrawableBounds();
    }

    private void applyDrawableBounds() {
        compoundDrawables = getCompoundDrawables();
        if (compoundDrawables == null || compoundDrawables.length != 4) return;
        // With a left width and height of 40 px the left drawable gets bounds 0, 0, 40, 40; if
        // either value is 0 the drawable is left untouched.
        if (compoundDrawables[0] != null && drawableLeftWidth > 0 && drawableLeftHeight > 0) {
            compoundDrawables[0].setBounds(0, 0, drawableLeftWidth, drawableLeftHeight);
        }
        if (compoundDrawables[1] != null && drawableTopWidth > 0 && drawableTopHeight > 0) {
            compoundDrawables[1].setBounds(0, 0, drawableTopWidth, drawableTopHeight);
        }
        if (compoundDrawables[2] != null && drawableRightWidth > 0 && drawableRightHeight > 0) {
            compoundDrawables[2].setBounds(0, 0, drawableRightWidth, drawableRightHeight);
        }
        if (compoundDrawables[3] != null && drawableBottomWidth > 0 && drawableBottomHeight > 0) {
            compoundDrawables[3].setBounds(0, 0, drawableBottomWidth, drawableBottomHeight);
        }
        // The plain setCompoundDrawables keeps the bounds just set instead of resetting them to
        // intrinsic sizes.
        setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], compoundDrawables[2], compoundDrawables[3]);
    }

    public void setDrawableVisible(int position, boolean visible) {
        // position indexes the order left 0, top 1, right 2, bottom 3; a value of 4 or more
        // returns here, so callers must pass 0 to 3.
        if (compoundDrawables == null || compoundDrawables.length <= position) return;
        if (visible) {
            // Showing restores all four stored drawables, so any other side hidden earlier
            // reappears too.
            setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], compoundDrawables[2], compoundDrawables[3]);
        } else {
            // Only the shown drawables lose this side; the stored slot is left as it is.
            // A later call with visible set to true can then show the same drawable again.
            Drawable[] shown = getCompoundDrawables();
            shown[position] = null;
            setCompoundDrawables(shown[0], shown[1], shown[2], shown[3]);
        }
    }

}
