/*
 * Loads the popular tab in two chained requests. A refresh fetches banners and then the first page
 * of live rooms, while load-more fetches only the next page. lastSeq holds the seq of the last
 * room received and is sent as minseq to page forward; a refresh resets it to 0. While the view is
 * attached, each request path ends by calling onDataResult.
 */
package cn.ixvatra.chat.module.home.popular;

import cn.ixvatra.chat.bean.network.ServerTip;
import cn.ixvatra.chat.bean.req.GetLiveRoomParam;
import cn.ixvatra.chat.manager.ChatApi;
import cn.ixvatra.chat.module.home.base.bean.HomePageLiveRoomResp;
import cn.ixvatra.chat.module.home.popular.bean.BannerResp;
import cn.ixvatra.chat.utils.net.callback.JsonHttpCallback;

import org.evvovo.common.base.BasePresenter;

public class PopularPresenter extends BasePresenter<PopularContract.View2> {
    private int pageType = 0;
    private long lastSeq;

    public void setPageType(int type) {
        pageType = type;
    }

    public void getDisposables() {
        GetLiveRoomParam param = new GetLiveRoomParam();
        // Resets paging to 0 before the banner call.
        param.minseq = lastSeq = 0;

        ChatApi.getBanners(param, new JsonHttpCallback<BannerResp>() {
            @Override
            public void onSuccess(ServerTip tip, BannerResp data) {
                // The banner data is carried into the room request so that both reach the view
                // together after a single clear.
                requestLiveRooms(true, data);
            }

            @Override
            public void showError(ServerTip tip) {
                super.showError(tip);
                if (isViewAttached()) {
                    getView().onDataResult(true, false);
                }
            }
        });
    }

    public void loadMore() {
        requestLiveRooms(false, null);
    }

    private void requestLiveRooms(final boolean refresh, final BannerResp banner) {
        GetLiveRoomParam param = new GetLiveRoomParam();
        param.type = pageType;
        // Example: after a page whose last room had seq 980, load-more sends minseq 980, while a
        // refresh sends 0 and resets lastSeq.
        param.minseq = refresh ? lastSeq = 0 : lastSeq;
        ChatApi.getLiveRooms(param, new JsonHttpCallback<HomePageLiveRoomResp>() {
            @Override
            public void onSuccess(ServerTip tip, HomePageLiveRoomResp data) {
                if (isViewAttached()) {
                    if (refresh) {
                        getView().clearAdapter();
                    }

                    // The load ends without rows only when both parts are missing; otherwise the
                    // banner is shown first so that header rows come before rooms.
                    if (banner == null && data == null) {
                        getView().onDataResult(refresh, false);

                    } else {
                        dispatchBanner(banner);
                        dispatchRooms(data, refresh);
                    }
                }
            }

            @Override
            public void showError(ServerTip tip) {
                super.showError(tip);
                if (isViewAttached()) {
                    getView().onDataResult(refresh, false);
                }
            }
        });
    }

    private void dispatchBanner(BannerResp banner) {
        if (isViewAttached() && banner != null) {
            getView().showBanner(banner);
        }
    }

    private void dispatchRooms(HomePageLiveRoomResp rooms, boolean refresh) {
        boolean hasmore = false;
        if (rooms != null) {
            hasmore = rooms.hasmore;
            if (rooms.hasLiveRooms()) {
                getView().showLiveRooms(rooms.rooms);
                // The next page resumes after the last room in this list.
                lastSeq = rooms.rooms.getLast().seq;
            }
        }
        getView().onDataResult(refresh, hasmore);
    }
}
