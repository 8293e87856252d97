/*
 * Loads pages of live rooms for the home page view and pushes them into it, paging with a sequence
 * cursor. loadRooms builds the request from the stored location, the local user's sex and the show
 * type, and requestRooms sends it through ChatApi. onRoomsLoaded then replaces the list, appends
 * to it or shows the empty state. lastSeq is shared between calls.
 */
package cn.ixvatra.chat.module.home.base;

import cn.ixvatra.chat.bean.network.ServerTip;
import cn.ixvatra.chat.bean.req.GetLiveRoomParam;
import cn.ixvatra.chat.bean.user.LocalUser;
import cn.ixvatra.chat.manager.ChatApi;
import cn.ixvatra.chat.manager.SharedPrefs;
import cn.ixvatra.chat.module.home.base.bean.HomePageLiveRoomResp;
import cn.ixvatra.chat.utils.net.callback.JsonHttpCallback;

import org.evvovo.common.base.BasePresenter;

public class LiveRoomListPresenter extends BasePresenter<HomePageContract.HomePageView> {

    // 记录的序列号
    private long lastSeq;


    public void loadRooms(int showType, final boolean isRefresh) {
        GetLiveRoomParam param = new GetLiveRoomParam();
        // 刷新清空
        param.minseq = (isRefresh) ? (lastSeq = 0) : lastSeq;
        param.longitude = SharedPrefs.getLongitude();
        param.latitude = SharedPrefs.getLatitude();
        param.sex = LocalUser.get().getSex();
        param.type = showType;

        requestRooms(param, isRefresh);
    }

    private void requestRooms(GetLiveRoomParam param, final boolean isRefresh) {
        ChatApi.getLiveRooms(param, new JsonHttpCallback<HomePageLiveRoomResp>() {
            @Override
            public void onSuccess(ServerTip responseTip,
                                  HomePageLiveRoomResp response) {
                // The view may have been detached while the request was in flight; UI work is
                // skipped then.
                if(isViewAttached()) {
                    onRoomsLoaded(response, isRefresh);
                }
            }

            @Override
            public void showError(ServerTip errorTip) {
                super.showError(errorTip);
                // Tells the view the load ended, passing false for more data.
                if(isViewAttached()) {
                    getView().finishRefresh(isRefresh, false);
                }
            }
        });
    }

    private void onRoomsLoaded(HomePageLiveRoomResp response, boolean isRefresh) {
        boolean hasMoreData = false;
        // 如果有数据
        if(response != null) {
            hasMoreData = response.hasmore;

            if(response.hasLiveRooms()) {
                if(isRefresh) {
                    getView().showList(response.rooms);
                } else {
                    getView().appendList(response.rooms);
                }
                // Moves only when the page has rooms, so an empty load-more keeps the previous
                // cursor.
                lastSeq = response.rooms.getLast().seq;
            } else {
                // 刷新还是没数据，显示无数据界面
                if(isRefresh) {
                    getView().showEmpty();
                }
            }
        } else {
            // 刷新还是没数据，显示无数据界面
            if(isRefresh) {
                getView().showEmpty();
            }
        }

        // Reached on every success path; for a null response hasMoreData stays false.
        getView().finishRefresh(isRefresh, hasMoreData);
    }


}
