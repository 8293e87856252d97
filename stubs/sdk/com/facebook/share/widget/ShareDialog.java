/*
 * Stand-in for the Facebook SDK (sign-in and sharing need the Facebook app and servers, which
 * cannot be had here): the share dialog, as the Facebook app answers it: the user posts the
 * content, and the registered callback gets onSuccess(Result) on the main thread (a dialog share
 * tells no post id). Content whose link is not an http(s) url is refused with onError, as
 * Facebook's content check does.
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;

public class ShareDialog {

    private FacebookCallback<Sharer.Result> callback;

    /** The dialog shows over the activity. */
    public ShareDialog(Activity activity) {
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        this.callback = callback;
    }

    public void show(ShareContent content) {
        final FacebookCallback<Sharer.Result> callback = this.callback;
        if (callback == null) {
            return;
        }
        Uri url = content.getContentUrl();
        final boolean valid = url != null && ("http".equalsIgnoreCase(url.getScheme())
                || "https".equalsIgnoreCase(url.getScheme()));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (valid) {
                    callback.onSuccess(new Sharer.Result());
                } else {
                    callback.onError(new FacebookException("Content Url must be an http:// or https:// url"));
                }
            }
        });
    }
}
