/*
 * Shows a paged list of fans or followed users for the uid in a FollowFansParam passed as an
 * extra. onPostCreate binds views, sets up the list and pull-to-refresh, reads the param and, if
 * its type is 0 or 1, asks FollowFansPresenter for the first page. Pull-to-refresh reloads from
 * cursor 0 and replaces the list, while reaching the end of the list asks for the page after
 * lastSeq. The presenter reports back through the Callback methods, which fill the adapter and end
 * the loading states.
 */
package cn.ixvatra.chat.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.req.FollowFansParam;
import cn.ixvatra.chat.bean.resp.FollowFansResp;
import cn.ixvatra.chat.bean.user.LocalVerify;
import cn.ixvatra.chat.manager.CacheActivityManager;
import cn.ixvatra.chat.manager.CatchLinearLayoutManager;
import cn.ixvatra.chat.module.follow.FollowFansContract;
import cn.ixvatra.chat.module.follow.FollowFansPresenter;
import cn.ixvatra.chat.ui.adapter.FollowFansAdapter;
import cn.ixvatra.chat.ui.base.AbsTitleActivity;
import cn.ixvatra.chat.ui.decoration.CustomItemDecoration;
import cn.ixvatra.chat.ui.pullfresh.MoreRecycleView;
import cn.ixvatra.chat.utils.common.AppUtils;
import cn.ixvatra.chat.utils.common.ResUtils;
import cn.ixvatra.chat.utils.common.ToastUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 功 能：关注 or 粉丝界面
 */
public class FollowFansActivity extends AbsTitleActivity implements FollowFansContract.Callback {
    /**
     * Created in onCreate with this activity as its callback, before any load starts in
     * onPostCreate.
     */
    private FollowFansPresenter presenter;

    private FollowFansParam param;
    /**
     * Paging cursor: the seq of the last member received, sent with each load-more request, while
     * a refresh sends 0 instead.
     */
    private long lastSeq;

    // adapter
    private FollowFansAdapter adapter;

    @BindView(R.id.ptr_fresh_frame)
    protected PtrClassicFrameLayout mPtrFrame;
    @BindView(R.id.base_pull_recycleview)
    protected MoreRecycleView mPullRecycleView;

    /**
     * <p>
     * 功能描述：跳转到 关注 or 粉丝界面
     * <p>参数说明：
     *
     * @param context 上下文
     * @param param   参数
     */
    public static void start(Context context, FollowFansParam param) {
        Intent intent = new Intent(context, FollowFansActivity.class);
        intent.putExtra("EXTRA_FOLLOW_FANS_PARAM", param);
        AppUtils.startActivitySafely(context, intent);
    }

    /**
     * 功 能：跳转 关注 or 粉丝 界面
     * 参 数：上下文 上下文
     * 参 数：类型 0：粉丝；1：关注
     * 返 回：void
     */
    public static void startByType(Context context, int type) {
        Intent intent = new Intent(context, FollowFansActivity.class);

        FollowFansParam param = new FollowFansParam();
        // The list owner is the logged-in user's uid, so this shows the current user's own fans or
        // follows.
        param.tuid = LocalVerify.get().uid;
        param.type = type;
        intent.putExtra("EXTRA_FOLLOW_FANS_PARAM", param);
        AppUtils.startActivitySafely(context, intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_pull_recycleview;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CacheActivityManager.getInstance().finishOtherActivities(FollowFansActivity.class, this);

        // 初始化mvp
        presenter = new FollowFansPresenter(this);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // view初始化
        ButterKnife.bind(this);
        // 初始化recycle
        initRecycleView();
        // 初始化事件
        initListeners();

        // 解析参数
        if (parseParam()) {
            // Nothing is requested when the param is missing or its type is unknown; the user only
            // sees the error toast.
            presenter.loadFollowFans(param, 0L, true);
        }
    }

    // 初始化recycle
    private void initRecycleView() {
        int dividerHeight = ResUtils.getDimenPixelOffset(R.dimen.px_2);
        mPullRecycleView.addItemDecoration(new CustomItemDecoration(mContext,
                0, dividerHeight, ContextCompat.getColor(mContext, R.color.color_F9F9FC)));
        mPullRecycleView.setLayoutManager(new CatchLinearLayoutManager(mContext));
        adapter = new FollowFansAdapter(mContext);
        mPullRecycleView.setAdapter(adapter);
    }

    // 初始化事件
    private void initListeners() {
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                presenter.loadFollowFans(param, 0L, true);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down refresh starts only when PtrDefaultHandler finds the list scrolled to
                // its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });

        mPullRecycleView.setOnLoadMoreListener(new MoreRecycleView.OnLoadMoreListener() {
            // Load-more sends the current lastSeq with isRefresh false, so the result is appended
            // instead of replacing the list.
            @Override
            public void onLoadMore() {
                // 请求下一页
                presenter.loadFollowFans(param, lastSeq, false);
            }
        });
    }

    // 解析参数
    private boolean parseParam() {
        param = getIntent().getParcelableExtra("EXTRA_FOLLOW_FANS_PARAM");
        if (param != null) {
            // Only types 0 (fans) and 1 (follows) are accepted; any other type, like a null param,
            // falls through to the error toast and returns false.
            if (param.type == 0) {
                // 粉丝
                setTitleRes(R.string.activity_fans_title);
                return true;
            } else if (param.type == 1) {
                // 关注
                setTitleRes(R.string.activity_follow_title);
                return true;
            }
        }

        onNoParams();
        return false;
    }

    @Override
    public void onFollowFansError(boolean isRefresh) {
        finishLoading(isRefresh, false);
    }

    @Override
    public void onNoParams() {
        ToastUtils.showToastRes(R.string.error_param);
    }

    @Override
    public void onFollowFansSuccess(FollowFansResp resp, boolean isRefresh) {
        // hasMore stays false for a null response, so the list stops offering more pages.
        boolean hasMore = false;
        if (resp != null) {
            hasMore = resp.hasMore();
            if (isRefresh) {
                // A null response skips this clear and keeps the previous rows, while a non-null
                // refresh clears them even if it brings no members.
                adapter.clearData();
            }

            if (resp.members != null) {
                // An empty page leaves lastSeq unchanged; otherwise it becomes the last member's
                // seq. For example, a page ending with seq 120 makes the next load-more ask for
                // cursor 120.
                if (resp.members.size() > 0) {
                    lastSeq = resp.members.getLast().seq;
                }
                adapter.addData(resp.members);
            }
        }

        finishLoading(isRefresh, hasMore);
    }

    // 结束loading
    protected void finishLoading(boolean isFresh, boolean hasMore) {
        // refreshComplete is needed only after a pull-to-refresh. finishLoadMore runs in both
        // cases; after an error it gets false, so more loading stops.
        if (isFresh) {
            mPtrFrame.refreshComplete();
        }
        mPullRecycleView.finishLoadMore(hasMore);
    }
}
