/*
 * Posts a WeChat share to the timeline (type 4) and takes its results from RxBus events.
 */
package cn.ixvatra.chat.module.share;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * 微信朋友圈分享
 */
public class WeChatTimelineShare extends BaseWxShare
{
    /**
     * Receives every "SHARE_WECHAT_RESULT" event; handleResponse drops those whose transaction
     * does not match this handler's last request.
     */
    @Subscribe(tags = {@Tag("SHARE_WECHAT_RESULT")})
    public void onShareSubscribe(BaseResp resp)
    {
        handleResponse(resp.errCode, resp.transaction);
    }

    @Override
    public int getShareType()
    {
        return 4;
    }
}
