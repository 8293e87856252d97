package cn.ixvatra.chat.ui.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixvatra.chat.R;

/**
 * An activity with a title bar above its content. The content layout is the first of
 * getContentLayout(), getContentLayoutId(), getLayoutId2(), getLayout(), getLayoutRes() that is
 * set, else getLayoutId(); the title bar is the first of getHeaderLayoutId(), getHeaderLayout(),
 * getHeaderLayoutRes(), else getLayoutId() when that isn't the content, else the default bar with
 * a back button, a title and a right-hand text.
 */
public abstract class AbsTitleActivity extends AbsSuperActivity {

    protected View mRootView;
    private View headerView;
    private TextView titleView;
    private TextView rightView;

    @Override
    protected void setupContentView() {
        int content = firstSet(getContentLayout(), getContentLayoutId(), getLayoutId2(), getLayout(), getLayoutRes());
        int header = firstSet(getHeaderLayoutId(), getHeaderLayout(), getHeaderLayoutRes());
        if (content == 0) {
            content = getLayoutId();
        } else if (header == 0) {
            header = getLayoutId();
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(this);
        if (hasTitleBar() && showTitleBar() && showsTitleBar() && isTitleBarEnabled()) {
            headerView = inflater.inflate(header != 0 ? header : R.layout.base_title_header_layer, root, false);
            root.addView(headerView);
            initDefaultHeader(headerView);
        }
        if (content != 0) {
            View contentView = inflater.inflate(content, root, false);
            root.addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        }
        mRootView = root;
        setContentView(root);
        if (headerView != null) {
            initHeader(headerView);
            initActionBar(headerView);
        }
        initViews(root);
    }

    private static int firstSet(int... ids) {
        for (int id : ids) {
            if (id != 0) {
                return id;
            }
        }
        return 0;
    }

    /** Wires the default title bar's views where the header has them. */
    private void initDefaultHeader(View header) {
        View back = header.findViewById(R.id.base_action_iv_back);
        if (back != null) {
            back.setVisibility(isBackEnabled() ? View.VISIBLE : View.GONE);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTitleBackClick();
                }
            });
        }
        titleView = (TextView) header.findViewById(R.id.base_action_tv_title);
        rightView = (TextView) header.findViewById(R.id.base_action_tv_right);
        if (rightView != null) {
            rightView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTitleRightClick(v);
                }
            });
        }
    }

    protected int getContentLayout() {
        return 0;
    }

    protected int getContentLayoutId() {
        return 0;
    }

    protected int getLayoutId2() {
        return 0;
    }

    protected int getLayout() {
        return 0;
    }

    protected int getLayoutRes() {
        return 0;
    }

    protected int getHeaderLayoutId() {
        return 0;
    }

    protected int getHeaderLayout() {
        return 0;
    }

    protected int getHeaderLayoutRes() {
        return 0;
    }

    protected boolean hasTitleBar() {
        return true;
    }

    protected boolean showTitleBar() {
        return true;
    }

    protected boolean showsTitleBar() {
        return true;
    }

    protected boolean isTitleBarEnabled() {
        return true;
    }

    protected boolean isBackEnabled() {
        return true;
    }

    /** Whether the title bar is the one with a clear button (getLayoutId() then gives it). */
    protected boolean hasClearTitle() {
        return false;
    }

    protected int getTitleMode() {
        return 0;
    }

    /** Called with the title bar once it is set up. */
    protected void initHeader(View header) {
    }

    /** Called with the title bar once it is set up. */
    protected void initActionBar(View actionBar) {
    }

    /** Called with the root view once the layout is set. */
    protected void initViews(View rootView) {
    }

    /** The back button of the title bar; each step defaults to the next, the last closes. */
    public void onTitleBackClick() {
        onTitleBack();
    }

    public void onTitleBack() {
        onTitleBackPressed();
    }

    public void onTitleBackPressed() {
        handleBack();
    }

    public void handleBack() {
        finish();
    }

    protected void onTitleRightClick(View view) {
    }

    public View getTitleRightView() {
        return rightView;
    }

    public View getRightTitleView() {
        return getTitleRightView();
    }

    public void setTitleText(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setTitleText(int titleRes) {
        setTitleRes(titleRes);
    }

    protected void setTitleRes(int titleRes) {
        if (titleView != null) {
            titleView.setText(titleRes);
        }
    }
}
