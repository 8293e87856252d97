/*
 * Shares a link through the Facebook ShareDialog and reports to the callback under share type 6.
 * share builds the dialog and a new CallbackManager each time and registers this object for its
 * result. The result only arrives if ShareActivity forwards onActivityResult here. A success is
 * passed on as onSuccess, a Facebook cancel as onFailure, and a Facebook error as onCancel.
 */
package cn.ixvatra.chat.module.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import cn.ixvatra.chat.bean.resp.share.ShareInfo;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import java.lang.ref.WeakReference;

public class FacebookShare implements ShareHandler, FacebookCallback<Sharer.Result>
{

    private ShareDialog shareDialog;
    private CallbackManager callbackManager;
    private ShareCallback callback;

    /**
     * A weak reference keeps the share handler from holding the activity alive. If the activity is
     * gone, share does nothing and no callback fires.
     */
    private WeakReference<Activity> activityRef;

    public FacebookShare(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void setCallback(ShareCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void share(ShareInfo info)
    {
        Activity activity = activityRef.get();
        if (activity != null) {
            // Only the URL is sent; the title, summary and cover from ShareInfo are not used here.
            ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(info.url))
                .build();
            callbackManager = CallbackManager.Factory.create();
            shareDialog = new ShareDialog(activity);
            shareDialog.registerCallback(callbackManager, this);
            shareDialog.show(content);
        }
    }

    @Override
    public int getShareType()
    {
        return 6;
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Before the first share, callbackManager is null and results are ignored.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void release()
    {
        activityRef = null;
    }

    @Override
    public void onSuccess(Sharer.Result result)
    {
        onResult(result);
    }

    public void onResult(Sharer.Result result)
    {
        if (callback != null) {
            // Success carries a null entity, unlike the QQ and WeChat handlers, which pass an
            // empty ShareEntity.
            callback.onSuccess(6, null);
        }
    }

    @Override
    public void onCancel()
    {
        if (callback != null) {
            callback.onFailure(6, "facebook cancel");
        }
    }

    @Override
    public void onError(FacebookException error)
    {
        if (callback != null) {
            callback.onCancel(6, "facebook error");
        }
    }
}
