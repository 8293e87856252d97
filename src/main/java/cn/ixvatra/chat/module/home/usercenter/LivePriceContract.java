package cn.ixvatra.chat.module.home.usercenter;

import cn.ixvatra.chat.bean.resp.home.usercenter.GetLivePriceResp;

/**
 * The call prices a user may choose, as the price dialog shows them.
 */
public interface LivePriceContract {

    interface LivePriceView {

        void showLivePrice(GetLivePriceResp resp);

        void showLivePriceError();
    }
}
