/*
 * Receives share results tagged with the share type, with a description for failures and cancels.
 */
package cn.ixvatra.chat.module.share;

import cn.ixvatra.chat.bean.resp.share.ShareEntity;

/**
 * 分享回调类
 */

public interface ShareCallback
{
    void onSuccess(int shareType, ShareEntity result);

    void onFailure(int shareType, String desc);

    void onCancel(int shareType, String desc);
}
