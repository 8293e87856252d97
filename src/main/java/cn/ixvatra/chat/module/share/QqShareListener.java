/*
 * Passes QQ SDK outcomes to a ShareCallback, tagged with the share type fixed at construction:
 * onComplete becomes onSuccess, onError becomes onFailure, and onCancel becomes onCancel. Each
 * call does nothing when the callback is null.
 */
package cn.ixvatra.chat.module.share;

import cn.ixvatra.chat.bean.resp.share.ShareEntity;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * 分享回调
 */
public class QqShareListener implements IUiListener
{

    private int shareType;
    private ShareCallback callback;

    public QqShareListener(int shareType, ShareCallback callback)
    {
        this.shareType = shareType;
        this.callback = callback;
    }

    @Override
    public void onComplete(Object o)
    {
        if (callback != null) {
            callback.onSuccess(shareType, new ShareEntity());
        }
    }

    @Override
    public void onError(UiError uiError)
    {
        if (callback != null) {
            callback.onFailure(shareType, "分享失败~");
        }
    }

    @Override
    public void onCancel()
    {
        if (callback != null) {
            callback.onCancel(shareType, "分享取消～");
        }
    }
}
