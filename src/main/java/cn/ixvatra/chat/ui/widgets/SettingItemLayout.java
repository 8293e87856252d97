/*
 * Builds a settings row: the constructor inflates item_setting_layout into this RelativeLayout,
 * looks up the title, value and tag text views by id, and then styles them from XML attributes.
 * The lookup must run before the styling. After construction, callers change the title and the
 * value text and colour through the setters, and each setter does nothing if its view was not
 * found. An optional image is inflated from a ViewStub the first time it is asked to show. A
 * separate text tag is shown or hidden through ViewUtils.
 */
package cn.ixvatra.chat.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixvatra.chat.R;

import org.evvovo.common.utils.ViewUtils;

/**
 * 自定义的item
 */

public class SettingItemLayout extends RelativeLayout {
    private ViewGroup contentView;
    private TextView titleView;
    private TextView valueView;
    private TextView newTagView;
    /**
     * Stays null until setNewFeature(true) finds the stub and inflates it.
     */
    private ImageView newFeatureView;     // 功能新上线提示

    public SettingItemLayout(Context context) {
        this(context, null);
    }

    public SettingItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //加载View
        contentView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.item_setting_layout, null);
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        //初始化View
        initViews();

        //读取属性,初始化View
        initAttributes(attrs);

        // Makes the whole row take press state and clicks, even when no listener has been set on
        // it.
        setClickable(true);
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.setting_item_tv_title);
        valueView = (TextView) findViewById(R.id.setting_item_tv_value);
        newTagView = (TextView) findViewById(R.id.setting_item_tv_new);
    }

    private void initAttributes(AttributeSet attrs) {
        // Values are read by index: 0 to 2 style the title (colour, size, text) and 3 to 5 style
        // the value the same way. Colours default to black, and sizes default to the size the
        // inflated view already has.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.SettingItemLayout);
        int titleColor = typedArray.getColor(0, Color.BLACK);
        int titleSize = typedArray.getDimensionPixelOffset(1, (int) titleView.getTextSize());
        String titleText = typedArray.getString(2);
        int valueColor = typedArray.getColor(3, Color.BLACK);
        int valueSize = typedArray.getDimensionPixelOffset(4, (int) valueView.getTextSize());
        String valueText = typedArray.getString(5);
        // The default padding is 10 raw pixels and is not scaled by density.
        int deviation = typedArray.getDimensionPixelOffset(6, 10);
        boolean isDeviation = typedArray.getBoolean(7, false);
        // All reads happen before recycle, because the TypedArray must not be used after it.
        typedArray.recycle();

        //初始化值
        titleView.setTextColor(titleColor);
        // Sizes come back in pixels, so they are applied in px units; the default sp unit would
        // scale them a second time.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        titleView.setText(titleText);

        valueView.setTextColor(valueColor);
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueSize);
        valueView.setText(valueText);
        valueView.setCompoundDrawablePadding(deviation);

        // When the flag is set, all four compound drawables of the value view are cleared, so the
        // padding above has no drawable to space.
        if (isDeviation){
            valueView.setCompoundDrawables(null,null,null,null);

        }
    }

    public void setTitleText(String titleText) {
        if (titleView != null) {
            titleView.setText(titleText);
        }
    }

    public void setTitleText(int resId) {
        if (titleView != null) {
            titleView.setText(resId);
        }
    }

    public void setValue(String valueText) {
        if (valueView != null) {
            valueView.setText(valueText);
        }
    }

    public void setValue(int resId) {
        if (valueView != null) {
            valueView.setText(resId);
        }
    }

    // The name UserEditActivity uses for setValueAndColor.
    public void setColoredValue(int color, String valueText) { setValueAndColor(color, valueText); }
    public void setColoredValue(int color, int resId) { setValueAndColor(color, resId); }

    public void setValueAndColor(int color, String valueText) {
        if (valueView != null) {
            valueView.setTextColor(color);
            valueView.setText(valueText);
        }
    }

    public void setValueAndColor(int color, int resId) {
        if (valueView != null) {
            valueView.setTextColor(color);
            valueView.setText(resId);
        }
    }

    /**
     * 设置是否显示 '新功能上线' 标志
     */
    public void setNewFeature(boolean isNew) {
        // A request to hide before any inflation returns at once, so the stub is never inflated
        // just to be hidden.
        if (newFeatureView == null) {
            if (!isNew) {
                return;
            }

            ViewStub newViewStub = (ViewStub) findViewById(R.id.setting_item_new_stub);
            // Inflating a stub replaces it in the hierarchy, so a later findViewById would return
            // null; the inflated view is kept in the field instead.
            if (newViewStub != null) {
                newFeatureView = (ImageView) newViewStub.inflate();
            }
        }

        if (!isNew) {
            if (newFeatureView != null) {
                newFeatureView.setVisibility(GONE);
                removeView(newFeatureView);
            }
        } else if (newFeatureView != null) {
            newFeatureView.setVisibility(VISIBLE);
        }
    }

    public void setNewTagVisible(boolean visible){
        // ViewUtils decides the visibility of newTagView from the flag.
        ViewUtils.setVisible(newTagView, visible);
    }
}
