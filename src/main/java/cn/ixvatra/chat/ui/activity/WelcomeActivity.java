/*
 * Shows a greeting picker that opens at most once per four hours for the current user. launchIfDue
 * checks and updates a per-user timestamp in SharedPrefs. onPostCreate binds the views, sets up a
 * three-column grid and runs the retry handler at once, which disables the retry button and calls
 * the presenter. The presenter answers through onWelcomeAnchorLoaded or onWelcomeAnchorFailed,
 * which fill the adapter with up to nine anchors or re-enable retry. Saying hello sends the
 * adapter's greet parameters and goes to the home screen, while skipping or pressing back goes
 * home without greeting; the presenter and adapter are created lazily and the presenter is
 * released on destroy.
 */
package cn.ixvatra.chat.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.req.GreetUserParam;
import cn.ixvatra.chat.bean.resp.WelcomeAnchor;
import cn.ixvatra.chat.bean.resp.WelcomeAnchorResp;
import cn.ixvatra.chat.bean.user.LocalVerify;
import cn.ixvatra.chat.manager.CatchGridLayoutManager;
import cn.ixvatra.chat.manager.SharedPrefs;
import cn.ixvatra.chat.manager.EventReport;
import cn.ixvatra.chat.module.home.HomeActivity;
import cn.ixvatra.chat.module.greet.WelcomeAnchorContract;
import cn.ixvatra.chat.module.greet.WelcomeAnchorPresenter;
import cn.ixvatra.chat.ui.adapter.WelcomeItemAdapter;
import cn.ixvatra.chat.ui.base.AbsTitleActivity;
import cn.ixvatra.chat.ui.decoration.WelcomeItemDecoration;
import cn.ixvatra.chat.utils.common.AppUtils;
import cn.ixvatra.chat.utils.common.ResUtils;
import cn.ixvatra.chat.utils.common.ToastUtils;
import cn.ixvatra.chat.utils.image.ImageLoader;

import java.util.LinkedList;
import java.util.List;

import org.evvovo.common.utils.ViewUtils;

public class WelcomeActivity extends AbsTitleActivity implements WelcomeAnchorContract.WelcomeAnchorView {

    @BindView(R.id.welcome_action_tv_title)
    protected TextView mTvTitle;
    @BindView(R.id.welcome_recycle_view)
    protected RecyclerView mRecycleView;
    @BindView(R.id.welcome_btn_retry)
    protected TextView mBtnRetry;
    @BindView(R.id.welcome_btn_hello)
    protected TextView mBtnHello;

    private WelcomeAnchorPresenter presenter;
    private WelcomeItemAdapter adapter;

    /**
     * Returns true only when it started the screen, and then stores the current time as the user's
     * new mark, so a second call inside the window returns false. The test is strictly greater
     * than 14,400,000 ms (4 × 3,600,000), so a call exactly four hours later still does not
     * launch.
     */
    public static boolean launchIfDue(Context context) {
        boolean result = false;

        long currMillis = System.currentTimeMillis();
        // The stored mark is keyed by the uid from LocalVerify, so each account on the device has
        // its own window.
        long oldMillis = SharedPrefs.getNeedWelcome(LocalVerify.get().uid);
        // shown at most once every four hours per user
        if (currMillis - oldMillis > 14400000L) {
            Intent intent = new Intent(context, WelcomeActivity.class);
            AppUtils.startActivitySafely(context, intent);
            SharedPrefs.setNeedWelcome(LocalVerify.get().uid, currMillis);
            result = true;
        }

        return result;
    }

    @Override
    protected int getHeaderLayoutId() {
        return R.layout.welcome_action_header;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome_layout;
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Binding must come before the next lines, because the annotated view fields stay null
        // until bind assigns them.
        ButterKnife.bind(this);
        mTvTitle.setText(R.string.activity_welcome_title);
        setupRecycler();
        // The first load goes through the retry handler, so the button shows the loading text and
        // stays disabled until the presenter calls back.
        onRetryClick(mBtnRetry);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The presenter exists only if getPresenter was called. Clearing the field after release
        // lets getPresenter build a fresh one if it is asked for again.
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
    }

    public WelcomeAnchorPresenter getPresenter() {
        // Lazy creation attaches this activity as the view exactly once per presenter instance.
        if (presenter == null) {
            presenter = new WelcomeAnchorPresenter();
            presenter.setView(this);
        }

        return presenter;
    }

    private void setupRecycler() {
        // Three columns, so the at most nine anchors added by addAnchors fill a grid of up to 3 ×
        // 3.
        mRecycleView.setLayoutManager(new CatchGridLayoutManager(context, 3));

        WelcomeItemDecoration decoration = new WelcomeItemDecoration();
        decoration.setHorizontalSpacing(ResUtils.getDimenPixelOffset(R.dimen.px_24));
        decoration.setVerticalSpacing(ResUtils.getDimenPixelOffset(R.dimen.px_36));
        mRecycleView.addItemDecoration(decoration);
        mRecycleView.setAdapter(getAdapter());

        ImageLoader.getInstance().displayResourceOnView(mRecycleView, R.drawable.icon_welcome_background);
    }

    public WelcomeItemAdapter getAdapter() {
        if (adapter == null) {
            adapter = new WelcomeItemAdapter(context);
        }

        return adapter;
    }

    @OnClick(R.id.welcome_btn_hello)
    public void onHelloClick(View view) {

        // An empty list means no user was picked, so the toast is shown and the screen stays open.
        List<GreetUserParam> params = getAdapter().buildGreetParams();
        if (!params.isEmpty()) {
            EventReport.reportEvent(context, "click_hi_from_login_page");
            // The greet call is made before the home screen starts and this activity finishes, so
            // the request leaves while the presenter is still alive.
            getPresenter().greetUsers(params);
            HomeActivity.start(context);
            finish();

        } else {
            ToastUtils.showToastRes(R.string.notify_welcome_please_check_users);
        }
    }

    @OnClick(R.id.welcome_btn_retry)
    public void onRetryClick(View view) {

        mBtnRetry.setEnabled(false);
        mBtnRetry.setText(R.string.notify_loading);
        // The button stays disabled until onWelcomeAnchorLoaded or onWelcomeAnchorFailed runs.
        getPresenter().getDisposables();
    }

    @OnClick(R.id.welcome_action_tv_jmp)
    public void onJmpClick(View view) {

        EventReport.reportEvent(context, "click_omitted_from_login_page");
        HomeActivity.start(context);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back acts exactly like skip, including the event report; null is passed because
        // onJmpClick does not read its view.
        onJmpClick(null);
    }

    @Override
    public void onWelcomeAnchorLoaded(WelcomeAnchorResp result) {

        // A null response or a null list counts as a failure. An empty list counts as loaded, so
        // the hello button appears with no items in the grid.
        if (result != null && result.anchors != null) {
            addAnchors(result.anchors);
            ViewUtils.hide(mBtnRetry);
            ViewUtils.setVisible(mBtnHello, true);

        } else {
            onWelcomeAnchorFailed();
        }
    }

    @Override
    public void onWelcomeAnchorFailed() {

        ViewUtils.setVisible(mBtnHello, false);
        mBtnRetry.setEnabled(true);
        mBtnRetry.setText(R.string.notify_click_retry);
    }

    /**
     * Copies at most the first nine anchors, for example 9 of 12, or all 4 of 4. They are appended
     * to whatever the adapter already holds, with one full refresh after the loop.
     */
    private void addAnchors(LinkedList<WelcomeAnchor> anchors) {

        int begin = 0;
        int max = Math.min(9, anchors.size());
        for (int index = begin; index < max; index++) {
            getAdapter().addItem(anchors.get(index));
        }
        getAdapter().notifyDataSetChanged();
    }
}
