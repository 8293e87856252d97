/*
 * Reflects stream quality through the view's selected flag. A latency below 10.0 maps to LOW and
 * selects the view; any other value maps to HIGH and clears the flag.
 */
package cn.ixvatra.chat.module.live.widgets;

import android.content.Context;
import android.util.AttributeSet;

import cn.ixvatra.chat.ui.widgets.DrawableTextView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.evvovo.common.utils.ViewUtils;

public class LiveQualityView extends DrawableTextView {

    private int quality = QUALITY.HIGH;

    public LiveQualityView(Context context) {
        super(context);
    }

    public LiveQualityView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveQualityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLatency(double latency) {
        applyQuality(latency < 10.0 ? QUALITY.LOW : QUALITY.HIGH);
    }

    private void applyQuality(int quality) {
        // The state starts at HIGH, so the flag changes only on a transition. For example, 5.0
        // selects the view, a repeated 5.0 does nothing, and a later 12.0 deselects it.
        if (this.quality != quality) {
            this.quality = quality;
            ViewUtils.setSelected(this, quality == QUALITY.LOW);
        }
    }

    @Retention(RetentionPolicy.CLASS)
    private @interface QUALITY {
        int HIGH = 0;
        int LOW = 1;
    }
}
