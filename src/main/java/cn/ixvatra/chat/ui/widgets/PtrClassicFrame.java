/*
 * A pull-to-refresh frame that applies fixed tuning and installs the app's own header once
 * inflation finishes.
 */
package cn.ixvatra.chat.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.ui.pullfresh.PullFreshHeader;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class PtrClassicFrame extends PtrClassicFrameLayout {

    public PtrClassicFrame(Context context) {
        this(context, null);
    }

    public PtrClassicFrame(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrClassicFrame(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initHeader();
    }

    private void initHeader() {
        setDurationToClose(200);
        setDurationToCloseHeader(600);
        setKeepHeaderWhenRefresh(true);
        // With false, refresh fires on release rather than as soon as the threshold is reached.
        // The threshold is 1.2 times the header height, and a resistance of 2 halves finger
        // travel.
        setPullToRefresh(false);
        setRatioOfHeaderHeightToRefresh(1.2f);
        setResistance(2.0f);

        PullFreshHeader header = (PullFreshHeader) LayoutInflater
                .from(getContext())
                .inflate(R.layout.action_pull_header, null);

        // The header is both shown and registered as a UI handler, so it receives pull and refresh
        // state changes.
        setHeaderView(header);
        addPtrUIHandler(header);
    }

}
