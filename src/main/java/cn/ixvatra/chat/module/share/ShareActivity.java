/*
 * Runs one share and closes. launch passes a platform type, an optional ShareInfo JSON and an
 * optional method name. onPostCreate takes the info from that JSON, or fetches it through
 * ShareInfoPresenter. showShareInfo checks the info, builds the matching ShareHandler and starts
 * it with this activity as the callback. Each result shows a toast, posts a local broadcast when a
 * method was given, notifies ShareDispatcher and finishes. Activity results, new intents and Weibo
 * responses are forwarded to the current handler, and onDestroy releases the handler and detaches
 * the presenter.
 */
package cn.ixvatra.chat.module.share;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.ShareResult;
import cn.ixvatra.chat.bean.resp.share.ShareEntity;
import cn.ixvatra.chat.bean.resp.share.ShareInfo;
import cn.ixvatra.chat.bean.user.LocalVerify;
import cn.ixvatra.chat.utils.common.AppUtils;
import cn.ixvatra.chat.utils.common.JsonUtils;
import cn.ixvatra.chat.utils.common.ToastUtils;

import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;

/**
 * 分享页面
 */
public class ShareActivity extends AppCompatActivity implements ShareCallback, ShareContract.View2, IWeiboHandler.Response
{

    private static final String PARAM_TYPE = "PARAM_TYPE";

    private static final String PARAM_INFO = "PARAM_INFO";

    private static final String PARAM_METHOD = "PARAM_METHOD";

    public static void launch(Context context, int shareType, String shareInfo)
    {
        launch(context, shareType, shareInfo, null);
    }

    /**
     * 启动该页面
     */
    public static void launch(Context context, int shareType, String shareInfo, String method)
    {
        Intent intent = new Intent(context, ShareActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets this start from non-activity contexts.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(PARAM_TYPE, shareType);
        intent.putExtra(PARAM_INFO, shareInfo);
        intent.putExtra(PARAM_METHOD, method);
        AppUtils.startActivitySafely(context, intent);
    }

    private ShareHandler shareHandler;
    private int shareType;
    private String shareMethod;
    private ShareInfoPresenter infoLoader;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_proxy);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState)
    {
        // Loading starts after creation finishes; shareType and shareMethod are read here before
        // any callback can use them.
        super.onPostCreate(savedInstanceState);
        loadShareData();
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        if (shareHandler != null) {
            shareHandler.onNewIntent(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding is needed because the QQ and Facebook handlers receive their SDK results only
        // through this call.
        if (shareHandler != null) {
            shareHandler.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (shareHandler != null) {
            shareHandler.release();
            shareHandler = null;
        }
        if (infoLoader != null) {
            infoLoader.detach();
            infoLoader = null;
        }
    }

    /**
     * 加载分享数据
     */
    private void loadShareData()
    {
        Intent intent  = getIntent();
        // A missing type defaults to 0, which createHandler maps to a WeChat friend share.
        shareType = intent.getIntExtra(PARAM_TYPE, 0);
        shareMethod = intent.getStringExtra(PARAM_METHOD);
        String infoJson = intent.getStringExtra(PARAM_INFO);
        if (TextUtils.isEmpty(infoJson)) {
            // Without inline JSON, the presenter requests the info for the current user and type.
            // It is expected to call back showShareInfo, or close.
            getLoader().requestShareInfo(LocalVerify.get().uid, shareType);
        }else {
            ShareInfo shareInfo = JsonUtils.fromJson(infoJson, ShareInfo.class);
            showShareInfo(shareInfo);
        }
    }

    public ShareInfoPresenter getLoader()
    {
        // The presenter is created lazily and attached once; onDestroy detaches it and clears the
        // field.
        if (infoLoader == null) {
            infoLoader = new ShareInfoPresenter();
            infoLoader.setView(this);
        }
        return infoLoader;
    }

    /**
     * 创建分享处理类
     */
    private ShareHandler createHandler(int shareType)
    {
        ShareHandler handler;
        // Types 1 and any unknown value both get DefaultShare. Types 2 and 6 receive this
        // activity, and 2 also receives it as the Weibo response target.
        switch (shareType) {
            case 0:
                handler = new WechatFriendShare(this);
                break;
            case 1:
                handler = new DefaultShare();
                break;
            case 2:
                handler = new WeiboShare(this, this);
                break;
            case 3:
                handler = new QzoneShare(this);
                break;
            case 4:
                handler = new WeChatTimelineShare();
                break;
            case 5:
                handler = new WechatMiniProgramShare();
                break;
            case 6:
                handler = new FacebookShare(this);
                break;
            default:
                handler = new DefaultShare();
                break;
        }
        return handler;
    }

    /**
     * 检测分享数据是否有效
     */
    private boolean isValid(ShareInfo info)
    {
        // A title, summary and URL are all required; the cover may be empty.
        return info != null && !TextUtils.isEmpty(info.title) && !TextUtils.isEmpty(info.summary) && !TextUtils.isEmpty(info.url);
    }

    /**
     * 展示分享数据
     */
    @Override
    public void showShareInfo(ShareInfo info)
    {
        if (isValid(info)) {
            shareHandler = createHandler(shareType);
            shareHandler.setCallback(this);
            shareHandler.share(info);
        }else {
            // Invalid info closes the page without reaching ShareDispatcher or sending a
            // broadcast.
            ToastUtils.showToast((CharSequence) "分享参数错误!");
            finish();
        }
    }

    @Override
    public void close()
    {
        finish();
    }

    /**
     * 分享成功
     */
    @Override
    public void onSuccess(int shareType, ShareEntity entity)
    {
        ToastUtils.showToast((CharSequence) "分享成功~");
        // The broadcast uses the type this activity was launched with, while ShareDispatcher gets
        // the type reported by the handler. The result codes are 1 for success, 0 for failure and
        // -1 for cancel.
        sendResult(this.shareType, 1);
        ShareDispatcher.notifySuccess(shareType);
        finish();
    }

    /**
     * 分享失败
     */
    @Override
    public void onFailure(int shareType, String desc)
    {
        ToastUtils.showToast((CharSequence) desc);
        sendResult(this.shareType, 0);
        ShareDispatcher.notifyFailed(shareType, desc);
        finish();
    }

    /**
     * 分享取消
     */
    @Override
    public void onCancel(int shareType, String desc)
    {
        ToastUtils.showToast((CharSequence) desc);
        sendResult(this.shareType, -1);
        ShareDispatcher.notifyCancel(shareType, desc);
        finish();
    }

    /**
     * 发送分享结果广播
     */
    private void sendResult(int shareType, int retCode)
    {
        // The result is broadcast only for callers that passed a method name, and it is carried
        // back in the ShareResult under "callback".
        if (!TextUtils.isEmpty(shareMethod)) {
            ShareResult result = new ShareResult();
            result.method = shareMethod;
            result.type = shareType;
            result.retCode = retCode;
            Intent broadcast = new Intent("ACTION_SHARE_RESULT");
            broadcast.putExtra("callback", result);
            LocalBroadcastManager.getInstance(this).sendBroadcast(broadcast);
        }
    }

    /**
     * 微博响应
     */
    @Override
    public void onResponse(BaseResponse baseResponse)
    {
        // Only a WeiboShare handler gets Weibo responses; for any other handler they are dropped.
        if (shareHandler instanceof WeiboShare) {
            ((WeiboShare) shareHandler).onWeiboResponse(baseResponse);
        }
    }
}
