/*
 * A ViewPager with no added behaviour; the one-argument constructor passes a null attribute set to
 * the two-argument one.
 */
package cn.ixvatra.chat.ui.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class PhotoPager extends ViewPager {

    public PhotoPager(Context context) {
        this(context, null);
    }

    public PhotoPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
