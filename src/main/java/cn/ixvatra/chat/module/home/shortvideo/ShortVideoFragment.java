/*
 * Shows a two-column grid of short videos for the user ID passed in its arguments, with
 * pull-to-refresh and load-more. initData builds the presenter and adapter and starts the first
 * load only once, when the fragment becomes visible or its activity is created. Each load goes to
 * the presenter, which calls clearVideos, showVideos and then onLoadComplete; that last call
 * updates the empty view, redraws the grid and ends the loading state.
 */
package cn.ixvatra.chat.module.home.shortvideo;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.user.LocalVerify;
import cn.ixvatra.chat.manager.CatchGridLayoutManager;
import cn.ixvatra.chat.ui.base.AbsPullFragment;
import cn.ixvatra.chat.ui.decoration.GridItemDecoration;
import cn.ixvatra.chat.ui.pullfresh.MoreRecycleView;
import cn.ixvatra.chat.videoplay.bean.ShortVideoItem;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

import org.evvovo.common.utils.ResourceUtils;
import org.evvovo.common.utils.ViewUtils;

public class ShortVideoFragment extends AbsPullFragment implements ShortVideoContract.ShortVideoView {

    @BindView(R.id.base_action_tv_title)
    protected TextView mTvTitle;

    private ShortVideoAdapter adapter;
    private ShortVideoPresenter presenter;

    private long uid;

    /**
     * The user ID travels in the arguments bundle; onCreate reads it back, and a missing bundle
     * leaves uid at 0.
     */
    public static ShortVideoFragment newInstance(long uid) {

        Bundle args = new Bundle();

        args.putLong("EXTRA_UID", uid);

        ShortVideoFragment fragment = new ShortVideoFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected int getLayoutId() {

        return R.layout.base_title_header_layer;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {

            uid = arguments.getLong("EXTRA_UID");
        }
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);

        ButterKnife.bind(this, rootView);

        // For another user's list, the title changes and the back button is shown.
        boolean isMyself = LocalVerify.isMyself(uid);

        mTvTitle.setText(isMyself ? R.string.home_short_video_title : R.string.other_page_video_title);

        if(!isMyself) {

            ViewUtils.setVisible((ImageView) rootView.findViewById(R.id.base_action_iv_back), true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // getView is null before the view exists; in that case onActivityCreated decides whether
        // to load.
        if (isVisibleToUser && getView() != null) {

            initData();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Another user's list loads right away. The user's own list waits until the fragment is
        // visible.
        if (!LocalVerify.isMyself(uid) || getUserVisibleHint()) {

            initData();
        }
    }

    private void initData() {

        // presenter also serves as a done-once flag, so repeated visibility changes neither
        // rebuild the adapter nor reload.
        if (presenter == null) {

            presenter = new ShortVideoPresenter();
            presenter.setView(this);

            adapter = new ShortVideoAdapter(mContext, uid);
            setAdapter(adapter);

            initListeners();

            loadVideos(true);
        }
    }

    private void loadVideos(boolean refresh) {

        if (presenter != null) {

            // The user's own list and any other user's list use different paths; both request 10
            // items per page.
            String path = "/video/hot";
            if (!LocalVerify.isMyself(uid)) {

                path = "/video/list";
            }

            presenter.loadPage(path, uid, refresh, 10);
        }
    }

    private void initListeners() {

        mPtrLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {

                // Ends the pull animation at once; the list updates later, when onLoadComplete
                // arrives.
                mPtrLayout.refreshComplete();

                loadVideos(true);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View recyclerView, View pinnedView) {
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, recyclerView, pinnedView);
            }
        });

        mRecycleView.setOnLoadMoreListener(new MoreRecycleView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

                loadVideos(false);
            }
        });
    }

    @Override
    protected void initRecycleView(MoreRecycleView recycleView) {

        setLayoutManager(new CatchGridLayoutManager(mContext, 2));
        addItemDecoration(new GridItemDecoration(R.dimen.px_2));
    }

    @OnClick(R.id.base_action_iv_back)
    public void onBackClick(View view) {

        goBack();
    }

    @Override
    public void clearVideos() {

        if (adapter != null) {

            adapter.clearData();
        }
    }

    @Override
    public void showVideos(List<ShortVideoItem> videos) {

        if (adapter != null) {

            adapter.addData(videos);
        }
    }

    /**
     * Failed loads arrive here with hasMore false and are finished like a normal completion.
     */
    @Override
    public void onLoadMoreComplete(boolean refresh, boolean hasMore) {

        onLoadComplete(refresh, hasMore);
    }

    @Override
    public void onLoadComplete(boolean refresh, boolean hasMore) {

        // Checked after clearVideos, so a refresh that returns no videos shows the empty message.
        updateEmptyState();

        notifyAdapterChanged();

        onLoadFinished(refresh, hasMore);
    }

    private void notifyAdapterChanged() {

        if (adapter != null) {

            adapter.notifyDataSetChanged();
        }
    }

    private void updateEmptyState() {

        if (adapter != null) {

            showEmptyView(adapter.getDataSize() == 0, ResourceUtils.getString(R.string.short_video_empty));
        }
    }
}
