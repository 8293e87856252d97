/*
 * Shares a ShareInfo to Weibo through the Weibo SDK. share first loads a 192 by 192 thumbnail,
 * either the cover or the default avatar, and the Glide target hands sendMessage to
 * ThreadUtils.postTask with the bitmap, or with null if loading failed. sendMessage builds a
 * multi-message holding the title text plus either a webpage card or an image. It attaches any
 * stored access token and sends it with an AuthCallback that saves newly issued tokens. Weibo's
 * reply reaches the supplied response handler through onNewIntent, and onWeiboResponse maps its
 * error code onto the ShareCallback.
 */
package cn.ixvatra.chat.module.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.resp.share.ShareEntity;
import cn.ixvatra.chat.bean.resp.share.ShareInfo;
import cn.ixvatra.chat.main.MainApplication;
import cn.ixvatra.chat.utils.common.ResUtils;
import cn.ixvatra.chat.utils.common.ToastUtils;
import cn.ixvatra.chat.utils.image.ImageLoader;
import cn.ixvatra.chat.utils.image.ImageUtils;
import cn.ixvatra.chat.utils.token.AccessTokenStore;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.utils.Utility;

import org.evvovo.common.utils.ThreadUtils;

/**
 * 微博分享
 */
public class WeiboShare implements ShareHandler {

    private Activity activity;

    /**
     * Created and registered in the constructor and set to null by release, after which
     * onNewIntent does nothing.
     */
    private IWeiboShareAPI weiboApi;

    /**
     * Handler that the SDK calls when onNewIntent passes it Weibo's returned intent; if it is
     * null, onNewIntent forwards nothing.
     */
    private IWeiboHandler.Response response;

    /**
     * Set through setCallback. Every result path checks it for null, so a share with no callback
     * reports nothing.
     */
    private ShareCallback callback;

    public WeiboShare(Activity activity, IWeiboHandler.Response response) {
        this.activity = activity;
        this.response = response;
        if (weiboApi == null) {
            // The same app key is used again for the AuthInfo built in sendMessage.
            weiboApi = WeiboShareSDK.createWeiboAPI(activity, "YOUR_WEIBO_APP_KEY");
            weiboApi.registerApp();
        }
    }

    @Override
    public void setCallback(ShareCallback callback) {
        this.callback = callback;
    }

    @Override
    public void share(ShareInfo shareInfo) {
        // A missing cover falls back to the default avatar resource, so a thumbnail load is
        // started in both cases.
        if (!TextUtils.isEmpty(shareInfo.cover)) {
            ImageLoader.getInstance().loadSized(shareInfo.cover, 192, 192, new ThumbnailTarget(shareInfo));
        } else {
            ImageLoader.getInstance().loadResourceSized(R.drawable.icon_default_avatar, 192, 192, new ThumbnailTarget(shareInfo));
        }
    }

    /**
     * Glide target for the thumbnail. Both success and failure end in sendMessage, so a failed
     * image load still shares, only without a bitmap.
     */
    private class ThumbnailTarget extends SimpleTarget<Bitmap> {

        private ShareInfo shareInfo;

        public ThumbnailTarget(ShareInfo shareInfo) {
            this.shareInfo = shareInfo;
        }

        @Override
        public void onResourceReady(final Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
            ThreadUtils.postTask(new Runnable() {
                @Override
                public void run() {
                    sendMessage(shareInfo, resource);
                }
            });
        }

        @Override
        public void onLoadFailed(Exception e, Drawable errorDrawable) {
            ThreadUtils.postTask(new Runnable() {
                @Override
                public void run() {
                    sendMessage(shareInfo, null);
                }
            });
        }
    }

    /**
     * 第三方应用发送请求消息到微博，唤起微博分享界面。
     */
    public void sendMessage(ShareInfo shareInfo, Bitmap bitmap) {
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        // An empty title leaves out the text object, but the title is still passed on as the
        // webpage card's title and default text.
        if (!TextUtils.isEmpty(shareInfo.title)) {
            TextObject textObject = new TextObject();
            textObject.text = shareInfo.title;
            weiboMessage.textObject = textObject;
        }
        // A non-empty URL makes the message a link card. Without one, the message carries an image
        // object built from the thumbnail and cover instead, and never both.
        if (!TextUtils.isEmpty(shareInfo.url)) {
            weiboMessage.mediaObject = buildWebpageObject(shareInfo.title, shareInfo.summary, shareInfo.url, bitmap);
        } else {
            weiboMessage.imageObject = buildImageObject(bitmap, shareInfo.cover);
        }
        // 2. 初始化从第三方到微博的消息请求
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // 用transaction唯一标识一个请求
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;
        // 3. 发送请求消息到微博，唤起微博分享界面
        AuthInfo authInfo = new AuthInfo(activity, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        // With no stored token, an empty string is sent. AuthCallback.onComplete saves whatever
        // token the auth step returns, so later shares can reuse it.
        Oauth2AccessToken token = AccessTokenStore.getToken(activity);
        String tokenStr = "";
        if (token != null) {
            tokenStr = token.getToken();
        }
        weiboApi.sendRequest(activity, request, authInfo, tokenStr, new AuthCallback());
    }

    /**
     * 创建{@link WebpageObject}消息内容。
     */
    private WebpageObject buildWebpageObject(String title, String summary, String linkUrl, Bitmap thumbImage) {
        WebpageObject webpageObject = new WebpageObject();
        // Each webpage object gets a fresh GUID as its identifier.
        webpageObject.identify = Utility.generateGUID();
        webpageObject.title = title;
        webpageObject.description = summary;
        // The thumbnail is compressed toward a 32 * 1024 = 32768 byte limit before it is attached.
        webpageObject.setThumbImage(ImageUtils.compressBitmapToSize(thumbImage, 32 * 1024));
        webpageObject.actionUrl = linkUrl;
        webpageObject.defaultText = title;
        return webpageObject;
    }

    /**
     * The loaded bitmap becomes the thumbnail. A non-empty cover string is also decoded as a local
     * file path with BitmapFactory.decodeFile, which yields null when the path cannot be decoded.
     */
    private ImageObject buildImageObject(Bitmap bitmap, String url) {
        ImageObject imageObject = new ImageObject();
        imageObject.setThumbImage(bitmap);
        if (!TextUtils.isEmpty(url)) {
            imageObject.setImageObject(BitmapFactory.decodeFile(url));
        }
        return imageObject;
    }

    @Override
    public int getShareType() {
        return 2;
    }

    @Override
    public void onNewIntent(Intent data) {
        // Both checks are needed: release nulls weiboApi, and the response handler comes from the
        // constructor.
        if (weiboApi != null && this.response != null) {
            weiboApi.handleWeiboResponse(data, this.response);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Code 0 reports success with an empty ShareEntity. Codes 1 and 2 each read a localized
     * message and pass it to the callback. Any other code is ignored. A null response shows a
     * toast instead, but only when a callback is set.
     */
    public void onWeiboResponse(BaseResponse mResp) {
        if (callback != null) {
            if (mResp != null) {
                switch (mResp.errCode) {
                    case 0:
                        // 分享成功
                        callback.onSuccess(getShareType(), new ShareEntity());
                        break;
                    case 1:
                        // 分享取消
                        String cancelMessage = ResUtils.getString(R.string.notify_share_cancel);
                        callback.onFailure(getShareType(), cancelMessage);
                        break;
                    case 2:
                        // 分享失败
                        String failedMessage = ResUtils.getString(R.string.notify_share_failed);
                        callback.onCancel(getShareType(), failedMessage);
                        break;
                }
            } else {
                ToastUtils.showToast((CharSequence) ResUtils.getString(R.string.weibo_share_failed));
            }
        }
    }

    @Override
    public void release() {
        // share and sendMessage must not be used after this, because both weiboApi and activity
        // are gone.
        weiboApi = null;
        activity = null;
        callback = null;
    }

    /**
     * Listener for the auth step that weiboApi.sendRequest may run. A completed auth stores the
     * parsed token using the application context. An exception or cancel is reported through the
     * share callback when one is set.
     */
    public class AuthCallback implements WeiboAuthListener {

        @Override
        public void onComplete(Bundle bundle) {
            Oauth2AccessToken token = Oauth2AccessToken.parseAccessToken(bundle);
            AccessTokenStore.saveToken(MainApplication.getContext(), token);
        }

        @Override
        public void onWeiboException(WeiboException e) {
            if (callback != null) {
                callback.onCancel(getShareType(), ResUtils.getString(R.string.weibo_share_failed));
            }
        }

        @Override
        public void onCancel() {
            if (callback != null) {
                callback.onFailure(getShareType(), ResUtils.getString(R.string.weibo_share_cancel));
            }
        }

    }

}
