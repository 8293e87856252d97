package cn.ixvatra.chat.ui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.hwangjr.rxbus.RxBus;

/**
 * Root of the app's fragments. Its view is the layout of getLayoutId() (or getLayoutResId()), or
 * getTitleLayoutId() above getContentLayoutId(); bindViews and initViews get it once it is made.
 * Registers with RxBus when the fragment has @Subscribe methods.
 */
public abstract class AbsSuperFragment extends Fragment {

    protected Context mContext;
    protected Context context;
    protected Activity mActivity;
    protected Activity activity;

    private View rootView;
    private View contentView;
    private boolean rxBusRegistered;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = this.context = context;
        this.mActivity = this.activity = getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isRegisterRxBus()) {
            RxBus.get().register(this);
            rxBusRegistered = true;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = createRootView(inflater, container);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (needsFullScreenLayout()) {
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        bindViews(view);
        initViews(view);
    }

    @Override
    public void onDestroy() {
        if (rxBusRegistered) {
            RxBus.get().unregister(this);
            rxBusRegistered = false;
        }
        super.onDestroy();
    }

    /**
     * The fragment's view: a title above the content when both are given, else the one layout.
     */
    protected View createRootView(LayoutInflater inflater, ViewGroup container) {
        int title = getTitleLayoutId();
        int content = getContentLayoutId();
        if (title != 0 || content != 0) {
            LinearLayout root = new LinearLayout(inflater.getContext());
            root.setOrientation(LinearLayout.VERTICAL);
            if (title != 0) {
                root.addView(inflater.inflate(title, root, false));
            }
            if (content != 0) {
                contentView = inflater.inflate(content, root, false);
                root.addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            }
            return root;
        }
        int layout = getLayoutId() != 0 ? getLayoutId() : getLayoutResId();
        contentView = layout != 0 ? inflater.inflate(layout, container, false) : null;
        return contentView;
    }

    protected int getLayoutId() {
        return 0;
    }

    protected int getLayoutResId() {
        return 0;
    }

    protected int getTitleLayoutId() {
        return 0;
    }

    protected int getContentLayoutId() {
        return 0;
    }

    protected void bindViews(View rootView) {
    }

    protected void initViews(View rootView) {
    }

    /** Whether the fragment loads its data only once it is shown; the subclass acts on it. */
    protected boolean isLazyLoad() {
        return false;
    }

    /** Whether the fragment is its screen's header (the call room's user bar). */
    protected boolean enableHeader() {
        return false;
    }

    /** Whether the view reaches under the status bar. */
    protected boolean needsFullScreenLayout() {
        return false;
    }

    /** Whether the fragment joins RxBus: by default when it has @Subscribe methods. */
    protected boolean isRegisterRxBus() {
        return RxBusTargets.hasSubscribers(this, AbsSuperFragment.class);
    }

    public View getRootView() {
        return rootView;
    }

    public View getContentView() {
        return contentView != null ? contentView : rootView;
    }

    public View findView(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }

    /** Whether the fragment is attached to a live activity. */
    public boolean isIn() {
        Activity host = getActivity();
        return isAdded() && host != null && !host.isFinishing();
    }

    public boolean isPageAlive() {
        return isIn() && !isRemoving();
    }

    public boolean isViewAlive() {
        return isIn() && rootView != null;
    }

    /** Closes the screen the fragment is on. */
    public void closePage() {
        Activity host = getActivity();
        if (host != null) {
            host.finish();
        }
    }

    public void finishPage() {
        closePage();
    }

    public void exitWithAnimation() {
        closePage();
    }

    public void overridePendingTransition(int enterAnim, int exitAnim) {
        Activity host = getActivity();
        if (host != null) {
            host.overridePendingTransition(enterAnim, exitAnim);
        }
    }
}
