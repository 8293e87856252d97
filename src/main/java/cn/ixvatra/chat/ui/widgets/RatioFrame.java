/*
 * A frame whose height is always its measured width times a ratio taken from layout attributes. It
 * hosts a shadowed image, a check box, and lock and private overlays. After inflation the setters
 * toggle the selection shadow and the check state together and show or hide the overlays. They
 * rely on onFinishInflate having bound the children first.
 */
package cn.ixvatra.chat.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.ixvatra.chat.R;

import org.evvovo.common.utils.ViewUtils;

public class RatioFrame extends FrameLayout {

    private ShadowImageView imageView;
    private CheckBox checkBox;
    private View bottomLayer, lockView;
    private TextView privateView;

    private float ratio;

    public RatioFrame(Context context) {
        this(context, null);
    }

    public RatioFrame(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioFrame(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(attrs);
    }

    private void loadAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.RatioFrame);
        // Index 0 of the RatioFrame styleable; the default of 1.0 gives a square frame when the
        // attribute is unset.
        ratio = typedArray.getFloat(0, 1.0f);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The parent's height spec is discarded. Example: a width of 300 with ratio 1.5 gives an
        // exact height of 450, and the int cast truncates any fraction.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width * ratio), MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        imageView = (ShadowImageView) findViewById(R.id.ratio_frame_iv_logo);
        checkBox = (CheckBox) findViewById(R.id.ratio_frame_chk_box);
        bottomLayer = findViewById(R.id.ratio_album_bottom_layer);
        lockView = findViewById(R.id.ratio_album_little_lock);
        privateView = (TextView) findViewById(R.id.ratio_album_tv_private);
    }

    public void setChecked(boolean check) {
        int color = ContextCompat.getColor(getContext(), R.color.color_20FFFFFF);
        imageView.updateShadow(color, check);
        checkBox.setChecked(check);
    }

    /**
     * Each flag independently shows or hides one overlay: the bottom mask, the private label and
     * the lock icon.
     */
    public void setOverlayVisibility(boolean mask, boolean privateText, boolean locked) {
        ViewUtils.setVisible(bottomLayer, mask);
        ViewUtils.setVisible(privateView, privateText);
        ViewUtils.setVisible(lockView, locked);
    }

    public void setCheckVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden box takes no space.
        checkBox.setVisibility(visible ? VISIBLE : GONE);
    }

}
