package cn.ixvatra.chat.module.home.usercenter;

import cn.ixvatra.chat.bean.network.ServerTip;
import cn.ixvatra.chat.bean.resp.SetPriceResp;
import cn.ixvatra.chat.bean.resp.UserInfoResp;
import cn.ixvatra.chat.bean.resp.home.usercenter.GetLivePriceItem;
import cn.ixvatra.chat.bean.user.LocalVerify;
import cn.ixvatra.chat.manager.ChatApi;
import cn.ixvatra.chat.utils.common.PrefsUtils;
import cn.ixvatra.chat.utils.net.callback.JsonHttpCallback;

/**
 * Loads the signed-in user's profile for the user centre and submits the call price chosen there.
 * Answers that come after detachView are dropped.
 */
public class UserCenterPresenter {

    private UserCenterContract.UserCenterView view;

    public void attachView(UserCenterContract.UserCenterView view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public void loadUserInfo(long uid) {
        ChatApi.getUserInfo(uid, new JsonHttpCallback<UserInfoResp>() {
            @Override
            public void onSuccess(ServerTip tip, UserInfoResp user) {
                if (view != null) {
                    view.showUserInfo(user);
                }
            }

            @Override
            public void onFinish() {
                // After an answer or an error alike, the pull-to-refresh must stop.
                if (view != null) {
                    view.showLoadFailed();
                }
            }
        });
    }

    /**
     * set_fee takes the price under "form"; the server answers the tier it set.
     */
    public void submitLivePriceItem(final GetLivePriceItem item) {
        ChatApi.setFee(item.price, new JsonHttpCallback<SetPriceResp>() {
            @Override
            public void onSuccess(ServerTip tip, SetPriceResp resp) {
                if (view != null) {
                    view.showLivePriceItem(item);
                }
            }
        });
    }

    /**
     * The fans gained since the previous load of this user's profile (0 on the first one); the
     * count given is remembered for the next call.
     */
    public int updateNewFansCount(int fanCount) {
        String key = "SP_FANS_COUNT:" + LocalVerify.get().uid;
        long last = PrefsUtils.getLong(key, -1L);
        PrefsUtils.put(key, (long) fanCount);
        return last < 0 ? 0 : (int) Math.max(0, fanCount - last);
    }
}
