/*
 * Defines a platform share handler: set the callback, then share, forward activity results and new
 * intents, and release when done.
 */
package cn.ixvatra.chat.module.share;

import android.content.Intent;

import cn.ixvatra.chat.bean.resp.share.ShareInfo;

/**
 * 分享处理类
 */

public interface ShareHandler
{
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent intent);

    void share(ShareInfo info);

    void setCallback(ShareCallback callback);

    void release();

    int getShareType();
}
