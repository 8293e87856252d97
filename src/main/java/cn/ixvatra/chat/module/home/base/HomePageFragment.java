/*
 * Base fragment for a home list tab: a two-column pull-to-refresh grid that is fed by a
 * LiveRoomListPresenter. lazyLoad reads the page type and empty-state text from the arguments and
 * installs the listeners. A pull-down then calls loadPage(true), which creates the presenter on
 * first use, and scrolling to the end loads the next page. The presenter reports back through
 * showList, appendList, showEmpty and finishRefresh.
 */
package cn.ixvatra.chat.module.home.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import cn.ixvatra.chat.bean.resp.popular.LiveRoomResp;
import cn.ixvatra.chat.manager.CatchGridLayoutManager;
import cn.ixvatra.chat.module.home.popular.decoration.PopularItemDecoration;
import cn.ixvatra.chat.ui.base.AbsPullFragment;
import cn.ixvatra.chat.ui.lazy.LazyItem;
import cn.ixvatra.chat.ui.pullfresh.MoreRecycleView;
import cn.ixvatra.chat.utils.common.LogUtils;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.LinkedList;

public class HomePageFragment extends AbsPullFragment implements HomePageContract.HomePageView, LazyItem {
    private HomePageAdapter adapter;
    /**
     * Created lazily by getPresenter, and detached and cleared in onDestroy.
     */
    private LiveRoomListPresenter presenter;
    /**
     * Taken from the PAGE_TYPE argument and 0 when that argument is absent. It picks both the
     * rooms requested and the click event the adapter reports.
     */
    private int pageType;
    private String pageNotify;

    @Override
    protected void initRecycleView(MoreRecycleView view) {
        adapter = new HomePageAdapter(context);
        setAdapter(adapter);
        addItemDecoration(new PopularItemDecoration());
        // Two columns per row.
        setLayoutManager(new CatchGridLayoutManager(context, 2));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.detach();
            presenter = null;
        }
        super.onDestroy();
    }

    /**
     * 自动触发下拉刷新
     */
    protected void autoRefresh() {
        if (ptrFrameLayout != null) {
            ptrFrameLayout.autoRefresh();
        }
    }

    /**
     * 初始化监听者
     */
    private void initListeners() {
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadPage(true);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });

        recycleView.setOnLoadMoreListener(new MoreRecycleView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more is skipped until a refresh has created the presenter.
                if (presenter != null) {
                    presenter.loadRooms(getPageType(), false);
                }
            }
        });
    }

    /**
     * 加载当前页面的数据
     */
    protected void loadPage(boolean refresh) {
        // getPresenter creates the presenter and sets this fragment as its view on first use.
        getPresenter().loadRooms(getPageType(), refresh);
    }

    /**
     * 获取当前页面的 presenter
     */
    private LiveRoomListPresenter getPresenter() {
        if (presenter == null) {
            presenter = new LiveRoomListPresenter();
            presenter.setView(this);
        }
        return presenter;
    }

    /**
     * 展示数据
     */
    @Override
    public void showList(LinkedList<LiveRoomResp> items) {
        // Clearing first also resets the adapter's record of shown uids, so a refreshed list is
        // not filtered against the old one.
        adapter.clear();
        adapter.addAll(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * 追加列表数据
     */
    @Override
    public void appendList(LinkedList<LiveRoomResp> items) {
        adapter.addAll(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * 展示空数据
     */
    @Override
    public void showEmpty() {
        adapter.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * 完成刷新
     */
    @Override
    public void finishRefresh(boolean refresh, boolean more) {
        if (adapter != null) {
            // The empty-state notice with pageNotify text is shown only when the adapter holds no
            // data after the load.
            setEmptyNotify(adapter.getDataCount() == 0, pageNotify);
        }
        finishLoad(refresh, more);
    }

    @Override
    public void lazyLoad() {
        // This relies on initRecycleView having already created the adapter, because the page type
        // is pushed into it here.
        Bundle arguments = getArguments();
        if (arguments != null) {
            pageType = arguments.getInt("PAGE_TYPE", 0);
            adapter.setPageType(pageType);
            pageNotify = arguments.getString("PAGE_NOTIFY");
        }
        // Listeners are installed here and not at view creation, so no refresh or load-more can
        // start before the page type is known.
        initListeners();
        LogUtils.logDebug("HomePageFragment", "setupFragment " + pageType);
    }

    protected int getPageType() {
        return pageType;
    }

    @Override
    public void release() {
        LogUtils.logDebug("HomePageFragment", "cancelFragment " + this);
    }

    @Override
    public void setUserVisible(boolean isVisibleToUser) {
        LogUtils.logDebug("HomePageFragment", "onVisibleChanged " + this + " / " + isVisibleToUser);
    }
}
