package cn.ixvatra.chat.module.home.usercenter;

import cn.ixvatra.chat.bean.resp.UserInfoResp;
import cn.ixvatra.chat.bean.resp.home.usercenter.GetLivePriceItem;

import org.evvovo.common.base.BaseView;

/**
 * The user centre tab and its presenter: the signed-in user's profile and call price.
 */
public interface UserCenterContract {

    interface UserCenterView extends BaseView {

        /**
         * The profile as the server answered it.
         */
        void showUserInfo(UserInfoResp user);

        /**
         * Every load ends here, answered or not: the tab stops its pull-to-refresh.
         */
        void showLoadFailed();

        /**
         * The server took this price.
         */
        void showLivePriceItem(GetLivePriceItem priceItem);
    }
}
