package cn.ixvatra.chat.ui.base;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A fragment with a title above its content: the title is getHeaderLayoutId() (shown when
 * hasTitleBar() and shouldShowTitleBar()), the content getContentLayoutId() or getLayoutId().
 * rootView/mRootView hold the whole view, contentView the content.
 */
public abstract class AbsTitleFragment extends AbsSuperFragment {

    protected View rootView;
    protected View mRootView;
    protected View contentView;
    protected View titleView;

    @Override
    protected View createRootView(LayoutInflater inflater, ViewGroup container) {
        int content = getContentLayoutId() != 0 ? getContentLayoutId() : getLayoutId();
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        if (getHeaderLayoutId() != 0 && hasTitleBar() && shouldShowTitleBar()) {
            titleView = inflater.inflate(getHeaderLayoutId(), root, false);
            root.addView(titleView);
        }
        if (content != 0) {
            contentView = inflater.inflate(content, root, false);
            root.addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        }
        rootView = mRootView = root;
        if (titleView != null) {
            initTitleView(titleView);
        }
        return root;
    }

    protected int getHeaderLayoutId() {
        return 0;
    }

    protected boolean hasTitleBar() {
        return true;
    }

    protected boolean shouldShowTitleBar() {
        return true;
    }

    protected void initTitleView(View titleView) {
    }

    /** Whether the screen shows a loading view while its content loads; the subclass acts on it. */
    protected boolean isNeedLoadingView() {
        return false;
    }

    /** Whether the fragment joins RxBus. */
    protected boolean registerRxBus() {
        return super.isRegisterRxBus();
    }

    @Override
    protected boolean isRegisterRxBus() {
        return registerRxBus();
    }

    /** Leaves the screen as the back key does. */
    public void goBack() {
        Activity host = getActivity();
        if (host != null) {
            host.onBackPressed();
        }
    }

    public void finishActivity() {
        closePage();
    }
}
