package cn.ixvatra.chat.module.share;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * 微信朋友圈分享
 */
public class WechatTimelineShare extends BaseWxShare {

    @Override
    public int getShareType() {
        return 1;
    }

    @Subscribe(tags = @Tag("SHARE_WECHAT_RESULT"))
    public void onShareSubscribe(BaseResp response) {
        handleResponse(response.errCode, response.transaction);
    }

}
