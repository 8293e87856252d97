/*
 * Shares a link through the Tencent SDK, to QQ friends when getShareType returns 0 and to Qzone
 * otherwise. setCallback must run before share, because it builds the QqShareListener that both
 * the share calls and onActivityResult hand to the SDK. With QQ absent, share reports onCancel
 * with an install prompt and sends nothing. release clears only the activity and the callback.
 */
package cn.ixvatra.chat.module.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.ixvatra.chat.bean.resp.share.ShareInfo;
import cn.ixvatra.chat.utils.common.AppUtils;

import com.tencent.tauth.Tencent;

import java.util.ArrayList;

/**
 * 分享QQ对象
 */
public abstract class BaseQqShare implements ShareHandler
{

    private ShareCallback callback;

    private QqShareListener listener;

    private Activity activity;

    private Tencent tencent;

    /**
     * The SDK instance is created once per share object, with the given activity as its context.
     */
    public BaseQqShare(Activity activity)
    {
        this.activity = activity;
        if (tencent == null) {
            tencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity);
        }
    }

    /**
     * 检测是否安装QQ
     */
    public boolean isQqInstalled()
    {
        return AppUtils.isPackageInstalled("com.tencent.mobileqq");
    }

    @Override
    public void setCallback(ShareCallback callback)
    {
        this.callback = callback;
        // The listener captures the share type and callback at this moment, so setting a new
        // callback later also replaces the listener.
        this.listener = new QqShareListener(getShareType(), callback);
    }

    /**
     * 分享到QQ
     */
    @Override
    public void share(ShareInfo info)
    {
        if (isQqInstalled()) {
            dispatchShare(info);
        }else {
            if (callback != null) {
                callback.onCancel(getShareType(), "请先安装QQ客户端!");
            }
        }
    }

    /**
     * 调度分享类型
     */
    public void dispatchShare(ShareInfo info)
    {
        // With no callback set, nothing is shared. ShareActivity sets the callback before every
        // share call, so this case does not arise there.
        if (callback != null) {
            if (getShareType() == 0) {
                shareToQq(info);
            }else {
                shareToQzone(info);
            }
        }
    }

    /**
     * 分享给QQ好友
     */
    private void shareToQq(ShareInfo info)
    {
        Bundle bundle = new Bundle();
        bundle.putInt("req_type", 1);
        bundle.putString("imageUrl", info.cover);
        bundle.putString("targetUrl", info.url);
        bundle.putString("title", info.title);
        bundle.putString("summary", info.summary);
        tencent.shareToQQ(activity, bundle, listener);
    }

    /**
     * 分享给QQ空间
     */
    private void shareToQzone(ShareInfo info)
    {
        // Qzone takes images as a list; an empty cover sends an empty list, not a null entry.
        ArrayList<String> list = new ArrayList<>();
        Bundle bundle = new Bundle();
        bundle.putInt("req_type", 1);
        bundle.putString("title", info.title);
        bundle.putString("summary", info.summary);
        bundle.putString("targetUrl", info.url);
        if (!TextUtils.isEmpty(info.cover)) {
            list.add(info.cover);
        }
        bundle.putStringArrayList("imageUrl", list);
        tencent.shareToQzone(activity, bundle, listener);
    }

    @Override
    public void onNewIntent(Intent intent)
    {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // The SDK result only reaches the callback if ShareActivity forwards its onActivityResult
        // here.
        Tencent.onActivityResultData(requestCode, resultCode, data, listener);
    }

    @Override
    public void release()
    {
        // The listener keeps its own callback reference after release.
        this.activity = null;
        this.callback = null;
    }

}
