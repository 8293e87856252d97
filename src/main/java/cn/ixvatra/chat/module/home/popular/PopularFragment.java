/*
 * Hosts the popular tab as a pull-to-refresh grid with two columns. lazyLoad reads the arguments,
 * wires pull and load-more to PopularPresenter and triggers the first refresh. The presenter then
 * calls back through PopularContract.View2 to clear the list and add header rows and rooms to
 * PopularAdapter, and finally calls onDataResult to redraw and end loading. When an hourly-top
 * section arrives, an HourNoticeTimer is started; its ticks are enabled only while the home page
 * index is 0. onDestroy stops the timer and detaches the presenter.
 */
package cn.ixvatra.chat.module.home.popular;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import cn.ixvatra.chat.bean.resp.popular.LiveRoomResp;
import cn.ixvatra.chat.bean.resp.popular.SpeakerResp;
import cn.ixvatra.chat.manager.CatchGridLayoutManager;
import cn.ixvatra.chat.manager.EventReport;
import cn.ixvatra.chat.module.home.popular.bean.BannerItem;
import cn.ixvatra.chat.module.home.popular.bean.BannerResp;
import cn.ixvatra.chat.module.home.popular.bean.HourTopResp;
import cn.ixvatra.chat.module.home.popular.decoration.PopularItemDecoration;
import cn.ixvatra.chat.ui.base.AbsPullFragment;
import cn.ixvatra.chat.ui.lazy.LazyItem;
import cn.ixvatra.chat.ui.pullfresh.MoreRecycleView;
import cn.ixvatra.chat.utils.common.LogUtils;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.LinkedList;

public class PopularFragment extends AbsPullFragment implements PopularContract.View2, LazyItem {
    // data
    private PopularPresenter presenter;
    private PopularAdapter adapter;
    /**
     * Read from the arguments in readArguments; 0 when the key is missing.
     */
    private int pageType;
    private String notifyTag;
    /**
     * Last index received on HOME_PAGE_CHANGED; starts at 0.
     */
    private int homePageIndex;

    // timer
    private HourNoticeTimer hourNoticeTimer;

    public static PopularFragment newInstance(int type, String emptyNotify) {
        Bundle arg = new Bundle();
        arg.putInt("PAGE_TYPE", type);
        arg.putString("PAGE_NOTIFY", emptyNotify);

        PopularFragment fragment = new PopularFragment();
        fragment.setArguments(arg);

        return fragment;
    }

    @Override
    protected boolean usePullRefresh() {
        return true;
    }

    @Override
    protected void setupRecyclerView(MoreRecycleView recyclerView) {
        // The span lookup below reads this adapter field, so it must be set before the grid lays
        // out.
        adapter = new PopularAdapter(activity);
        setAdapter(adapter);
        addItemDecoration(new PopularItemDecoration());

        CatchGridLayoutManager manager = new CatchGridLayoutManager(activity, 2);
        setLayoutManager(manager);
        // With 2 spans, type 1 rows sit two to a row, while banners, notices, the hourly top,
        // default rows and the -1 type for out-of-range positions each fill a whole row.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // live rooms take one column, everything else the full row
                switch (adapter.getItemViewType(position)) {
                    case 1:
                        return 1;

                    default:
                        return 2;

                }
            }
        });
    }

    private PopularPresenter getPresenter() {
        // Created lazily so that it picks up pageType, which is only set once readArguments has
        // run in lazyLoad.
        if (presenter == null) {
            presenter = new PopularPresenter();
            presenter.setPageType(pageType);
            presenter.setView(this);
        }
        return presenter;
    }

    @Override
    public void lazyLoad() {
        EventReport.reportEvent(this.activity, "home_hottab_show");
        readArguments();
        bindListeners();

        if (ptrFrame != null) {
            // autoRefresh starts a pull refresh, which leads to onRefreshBegin and the banner
            // request.
            ptrFrame.autoRefresh();
        }

        LogUtils.logDebug("HomePageFragment", "setupFragment " + this);
    }

    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            pageType = arguments.getInt("PAGE_TYPE", 0);
            notifyTag = arguments.getString("PAGE_NOTIFY");
        }
    }

    @Override
    public void onDestroy() {
        if (hourNoticeTimer != null) {
            // The timer is stopped before the presenter is detached, so its interval no longer
            // posts hour items.
            hourNoticeTimer.stop();
            hourNoticeTimer = null;
        }
        if (presenter != null) {
            presenter.detach();
            presenter = null;
        }
        super.onDestroy();
    }

    private void bindListeners() {
        ptrFrame.setPtrHandler(new in.srain.cube.views.ptr.PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull refresh restarts from the first page: banners first, then live rooms.
                getPresenter().getDisposables();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return in.srain.cube.views.ptr.PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });

        recyclerView.setOnLoadMoreListener(new MoreRecycleView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getPresenter().loadMore();
            }
        });
    }

    private HourNoticeTimer getNoticeTimer() {
        if (hourNoticeTimer == null) {
            hourNoticeTimer = new HourNoticeTimer();
        }
        return hourNoticeTimer;
    }

    // interfaces
    @Override
    public void clearAdapter() {
        if (adapter != null) {
            adapter.clearItems();
        }
    }

    @Override
    public void showBanner(BannerResp banner) {
        if (adapter != null) {
            // Clearing here keeps the header rows at the top, ahead of the rooms that
            // showLiveRooms adds afterwards.
            adapter.clearItems();
            if (banner.hasBanners()) {
                adapter.addItemIfNew(new BannerItem(banner.banners));
            }
            if (banner.hasNotices()) {
                adapter.addItemIfNew(new SpeakerResp(banner.notices));
            }
            if (banner.hasTop()) {
                HourTopResp hourTop = new HourTopResp(banner.top);
                adapter.addItemIfNew(hourTop);
                // start does nothing while the timer is already subscribed, so repeated refreshes
                // keep a single interval.
                getNoticeTimer().start();
            }
        }
    }

    @Override
    public void showLiveRooms(LinkedList<LiveRoomResp> rooms) {
        // Content is marked as loaded before the rows are added; the adapter skips users who are
        // already shown.
        onContentLoaded(false);
        if (adapter != null) {
            for (LiveRoomResp resp : rooms) {
                adapter.addItemIfNew(resp);
            }
        }
    }

    @Override
    public void onDataResult(boolean refresh, boolean hasMore) {
        // Load-more state is set from the row count before redrawing, so an empty list passes true
        // along with the notify text from the arguments; finishRefresh then ends the pull or
        // load-more.
        updateLoadMore();
        notifyAdapter();
        finishRefresh(refresh, hasMore);
    }

    private void updateLoadMore() {
        if (adapter != null) {
            setLoadMore(adapter.getDataCount() == 0, notifyTag);
        }
    }

    private void notifyAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void release() {
        LogUtils.logDebug("HomePageFragment", "cancelFragment " + this);
    }

    @Override
    public void setUserVisible(boolean visible) {
        // Visibility only enables ticks while the home page index is 0; on other pages the
        // HOME_PAGE_CHANGED handler keeps them off.
        if (hourNoticeTimer != null && homePageIndex == 0) {
            hourNoticeTimer.setCycleEnabled(visible);
        }
        LogUtils.logDebug("HomePageFragment", "onVisibleChanged " + this + " / " + visible);
    }

    @Subscribe(tags = @Tag("HOME_PAGE_CHANGED"))
    public void onHomePageChange(Integer index) {
        homePageIndex = index;
        LogUtils.logDebug("HomePageFragment", "home page change " + index);
        if (hourNoticeTimer != null) {
            hourNoticeTimer.setCycleEnabled(index == 0);
        }
    }
}
