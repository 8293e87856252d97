/*
 * The view is attached and detached explicitly. setPrice sends the given SetPriceParam through
 * ChatApi.getLivePrice and passes the answer, or an error signal, to the view only while one is
 * attached.
 */
package cn.ixvatra.chat.module.home.usercenter;

import cn.ixvatra.chat.bean.network.ServerTip;
import cn.ixvatra.chat.bean.req.SetPriceParam;
import cn.ixvatra.chat.bean.resp.home.usercenter.GetLivePriceResp;
import cn.ixvatra.chat.manager.ChatApi;
import cn.ixvatra.chat.utils.net.callback.JsonHttpCallback;

/**
 * Loads the call prices the user may choose (get_live_price with the user's experience and tag);
 * the view hears back only while attached.
 */
public class LivePricePresenter {

    /**
     * Null until attachView and after detachView; both callbacks check it before use.
     */
    private LivePriceContract.LivePriceView view;

    public void attachView(LivePriceContract.LivePriceView view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }

    public void setPrice(SetPriceParam param) {
        ChatApi.getLivePrice(param, new JsonHttpCallback<GetLivePriceResp>() {
            @Override
            public void onSuccess(ServerTip tip, GetLivePriceResp resp) {
                if (view != null) {
                    view.showLivePrice(resp);
                }
            }

            @Override
            public void showError(ServerTip tip) {
                // The base error handling runs before the view is told, so the view only has to
                // end its own loading state.
                super.showError(tip);
                if (view != null) {
                    view.showLivePriceError();
                }
            }
        });
    }
}
