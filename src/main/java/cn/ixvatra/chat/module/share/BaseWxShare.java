/*
 * Base class for WeChat link shares; subclasses choose the scene through getShareType. share loads
 * a thumbnail, and ShareBitmapTarget then hands off to shareWebpage and on to sendRequest. That
 * call stamps a transaction id and sends the request through IWXAPI. Results come back as RxBus
 * events to subclass @Subscribe methods, which call handleResponse. handleResponse reports to the
 * callback only when the event's transaction matches the last one sent. The constructor registers
 * with RxBus and release unregisters and clears the transaction and callback.
 */
package cn.ixvatra.chat.module.share;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.resp.share.ShareEntity;
import cn.ixvatra.chat.bean.resp.share.ShareInfo;
import cn.ixvatra.chat.main.MainApplication;
import cn.ixvatra.chat.utils.WeChatUtils;
import cn.ixvatra.chat.utils.common.ResUtils;
import cn.ixvatra.chat.utils.image.ImageLoader;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.hwangjr.rxbus.RxBus;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.evvovo.common.utils.ThreadUtils;

/**
 * 微信分享基类
 */
public abstract class BaseWxShare implements ShareHandler
{

    private ShareCallback callback;
    /**
     * Holds the id of the latest request; a newer share overwrites it, so responses to older
     * requests are ignored.
     */
    private String transaction;
    private IWXAPI api;
    private boolean registered;

    public BaseWxShare()
    {
        // Registering this object with RxBus is what lets subclass @Subscribe methods such as
        // WeChatTimelineShare.onShareSubscribe receive results. The flag makes release unregister
        // only once.
        if (api == null) {
            api = WXAPIFactory.createWXAPI(MainApplication.getContext(), "YOUR_WECHAT_APP_ID", true);
            api.registerApp("YOUR_WECHAT_APP_ID");
        }
        if (!registered) {
            RxBus.get().register(this);
            registered = true;
        }
    }

    /**
     * 判断微信是否安装
     */
    public boolean isWxInstalled()
    {
        return WeChatUtils.checkWxInstalled(api);
    }


    @Override
    public void setCallback(ShareCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void onNewIntent(Intent intent)
    {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    }

    /**
     * 分享到微信
     */
    @Override
    public void share(ShareInfo info)
    {
        if (isWxInstalled()) {
            if (!TextUtils.isEmpty(info.cover)) {
                // The cover, or the default avatar when there is none, is loaded at 192x192 as the
                // thumbnail. A failed load sends the share without a thumbnail.
                ImageLoader.getInstance().loadSized(info.cover, 192, 192, new ShareBitmapTarget(info));
            }else {
                ImageLoader.getInstance().loadResourceSized(R.drawable.icon_default_avatar, 192, 192, new ShareBitmapTarget(info));
            }
        }else {
            // With WeChat missing, the user is told to install it and no request is sent.
            if (callback != null) {
                callback.onCancel(getShareType(), "请先安装微信客户端!");
            }
        }
    }

    private class ShareBitmapTarget extends SimpleTarget<Bitmap>
    {

        private ShareInfo info;

        public ShareBitmapTarget(ShareInfo info) {
            this.info = info;
        }

        @Override
        public void onResourceReady(final Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
            // Both outcomes go through ThreadUtils.postTask and still send the share; only whether
            // a thumbnail is attached differs.
            ThreadUtils.postTask(new Runnable()
            {
                @Override
                public void run() {
                    shareWebpage(info, resource);
                }
            });

        }

        @Override
        public void onLoadFailed(Exception e, Drawable errorDrawable) {
            ThreadUtils.postTask(new Runnable()
            {
                @Override
                public void run() {
                    shareWebpage(info, null);
                }
            });
        }
    }

    /**
     * 分享网页
     */
    protected void shareWebpage(ShareInfo info, Bitmap bitmap)
    {
        WXWebpageObject textObj = new WXWebpageObject();
        textObj.webpageUrl = info.url;
        WXMediaMessage msg = new WXMediaMessage(textObj);
        msg.title = info.title;
        msg.description = info.summary;
        if (bitmap != null) {
            msg.setThumbImage(bitmap);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        sendRequest(req, msg);
    }

    /**
     * 发送分享请求
     */
    protected void sendRequest(SendMessageToWX.Req req, WXMediaMessage msg)
    {
        // The timestamp becomes the transaction id, for example "1700000000000", and is saved so
        // that handleResponse can match the reply.
        transaction = String.valueOf(System.currentTimeMillis());
        req.transaction = transaction;
        req.message = msg;
        // Type 4 posts to the timeline, and every other type sends to a chat session.
        req.scene = (getShareType() == 4 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession);
        api.sendReq(req);
    }

    protected void handleResponse(int errCode, String transaction)
    {
        // Replies with a different transaction, or arriving after release has cleared the
        // callback, are dropped silently.
        if (callback != null && TextUtils.equals(transaction, getTransaction())) {
            switch (errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    showToast(R.string.notify_share_auth_denied);
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    showToast(R.string.notify_share_cancel);
                    break;
                // Only ERR_OK counts as success, with an empty ShareEntity. Denied, cancelled and
                // all other codes go through showToast and so reach onFailure.
                case BaseResp.ErrCode.ERR_OK:
                    callback.onSuccess(getShareType(), new ShareEntity());
                    break;
                default:
                    showToast(R.string.notify_share_failed);
                    break;
            }
        }
    }

    /**
     * Reports through onFailure with getShareType. Relies on handleResponse
     * having checked callback for null.
     */
    private void showToast(int resId)
    {
        String message = ResUtils.getString(resId);
        callback.onFailure(getShareType(), message);
    }

    public String getTransaction()
    {
        return transaction;
    }

    @Override
    public void release()
    {
        if (registered) {
            RxBus.get().unregister(this);
            registered = false;
        }
        transaction = null;
        callback = null;
    }
}
