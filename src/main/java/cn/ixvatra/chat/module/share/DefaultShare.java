package cn.ixvatra.chat.module.share;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * 微信分享: share code 1 and unknown codes, sent to a WeChat chat (the session scene).
 */
public class DefaultShare extends BaseWxShare {

    @Override
    public int getShareType() {
        return 1;
    }

    @Subscribe(tags = @Tag("SHARE_WECHAT_RESULT"))
    public void onShareSubscribe(BaseResp response) {
        handleResponse(response.errCode, response.transaction);
    }

}
