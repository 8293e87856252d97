/*
 * Shows the comments about one user as a list with a pull-to-refresh header and a load-more
 * footer. The uid comes from the launch intent. onPostCreate and each pull-down request seq 0 as a
 * refresh, while load-more requests from the seq of the last comment shown. The presenter is
 * created on first use and detached in onDestroy. Its results arrive in showAssess, which rebuilds
 * the header on a refresh, appends the comments and ends the refresh and load-more states.
 */
package cn.ixvatra.chat.module.assess.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.resp.assess.AssessItemResp;
import cn.ixvatra.chat.bean.resp.assess.AssessResp;
import cn.ixvatra.chat.bean.resp.assess.AssessSpaceResp;
import cn.ixvatra.chat.bean.resp.assess.AssessTopResp;
import cn.ixvatra.chat.manager.CatchLinearLayoutManager;
import cn.ixvatra.chat.module.assess.AssessContract;
import cn.ixvatra.chat.module.assess.AssessPresenter;
import cn.ixvatra.chat.ui.base.AbsTitleActivity;
import cn.ixvatra.chat.ui.decoration.CustomItemDecoration;
import cn.ixvatra.chat.ui.pullfresh.MoreRecycleView;
import cn.ixvatra.chat.ui.widgets.PtrClassicFrame;
import cn.ixvatra.chat.utils.common.AppUtils;
import cn.ixvatra.chat.utils.common.ResUtils;
import cn.ixvatra.chat.utils.common.ToastUtils;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 对Ta评价页面
 */

public class AssessActivity extends AbsTitleActivity implements AssessContract.AssessView {

    @BindView(R.id.ptr_assess_fresh_frame)
    protected PtrClassicFrame mPtrFrame;

    @BindView(R.id.assess_pull_recycleview)
    protected MoreRecycleView mMoreRecycle;

    private long uid;
    /**
     * Seq of the last comment appended; load-more sends it as the cursor for the next page.
     */
    private long lastSeq;
    /**
     * Hash of the last response that was shown; a new response with the same hash is treated as a
     * repeat and not added.
     */
    private int lastHash;
    private AssessAdapter adapter;
    private AssessPresenter presenter;

    /**
     * Puts uid under the same extra key that readArguments reads back.
     */
    public static void start(Context context, long uid) {
        Intent intent = new Intent(context, AssessActivity.class);
        intent.putExtra("EXTRA_UID", uid);
        AppUtils.startActivitySafely(context, intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_assess;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // readArguments runs before binding. ButterKnife.bind must come before initRecycleView and
        // initListeners, because both use the bound views.
        readArguments();
        setTitleText(R.string.activity_assess_title);
        ButterKnife.bind(this);
        initRecycleView();
        initListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }

    }

    private void readArguments() {
        uid = getIntent().getLongExtra("EXTRA_UID", -1);
        // A missing extra gives -1, and the only reaction is a toast; the activity stays open and
        // still loads with that uid.
        if (uid <= 0) {
            ToastUtils.showToastRes(R.string.error_param);
        }
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The first page loads here, after onCreate has set up views and listeners, as a refresh
        // from seq 0.
        getPresenter().loadAssess(uid, 0, true);
    }

    private void initListeners() {
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getPresenter().loadAssess(uid, 0, true);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });

        mMoreRecycle.setOnLoadMoreListener(new MoreRecycleView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getPresenter().loadAssess(uid, lastSeq, false);
            }
        });
    }

    /**
     * Created and attached on first use; onDestroy detaches it and clears the field.
     */
    public AssessPresenter getPresenter() {
        if (presenter == null) {
            presenter = new AssessPresenter();
            presenter.attachView(this);
        }
        return presenter;
    }

    private void initRecycleView() {
        int px12 = ResUtils.getDimenPixelOffset(R.dimen.px_2);
        mMoreRecycle.addItemDecoration(new CustomItemDecoration(mContext, 1, px12,
                ContextCompat.getColor(mContext, R.color.color_F9F9FC)));
        mMoreRecycle.setLayoutManager(new CatchLinearLayoutManager(mContext));
        adapter = new AssessAdapter(mContext);
        mMoreRecycle.setAdapter(adapter);
    }

    @Override
    public void showAssess(AssessResp resp, boolean isRefresh) {
        // A null response hashes to 0 and takes the else branch, ending loading with no further
        // pages.
        int hashCode = resp != null ? resp.hashCode() : 0;
        // A response whose hash matches the previous one is skipped, and load-more is switched
        // off.
        if (resp != null && hashCode != lastHash) {
            lastHash = hashCode;
            boolean hasMore = resp.hasmore;
            // 数据不同则先添加header
            addHeader(resp, isRefresh);

            // 再添加数据
            if (resp.hasComments()) {
                // The cursor is taken from the last comment of this page; if that comment has seq
                // 31, the next load-more asks for seq 31.
                lastSeq = resp.getComments().getLast().getSeq();
                for (AssessItemResp itemResp : resp.getComments()) {
                    adapter.addItem(itemResp);
                }
                adapter.notifyDataSetChanged();
            }

            // hasMore was read before the items were added. A refresh also stops the pull header,
            // and the footer is told whether more pages exist.
            finishRefresh(isRefresh, hasMore);
        } else {
            finishRefresh(isRefresh, false);
        }
    }

    @Override
    public void showAssessError(boolean isRefresh) {
        finishRefresh(isRefresh, false);
    }

    /**
     * Only a refresh clears the list and puts the score header and a spacer first; load-more pages
     * are appended after the existing items.
     */
    private void addHeader(AssessResp resp, boolean isRefresh) {
        if (isRefresh) {
            adapter.clearItems();
            adapter.addItem(new AssessTopResp(resp.getLevel(), resp.getCommentsType()));
            adapter.addItem(new AssessSpaceResp());
        }
    }

    /**
     * The footer is finished on every path, while the pull header is completed only for a refresh.
     */
    private void finishRefresh(boolean isRefresh, boolean hasMore) {
        if (isRefresh) {
            mPtrFrame.refreshComplete();
        }
        mMoreRecycle.finishLoadMore(hasMore);
    }
}
