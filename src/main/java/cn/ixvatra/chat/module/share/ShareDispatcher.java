/*
 * Connects a share launch to its later result. launch stores the caller's callback under the share
 * type in a static map and starts ShareActivity. Each notify method then looks up the callback for
 * that type, invokes the matching method if one is found, and clears the map. Because the map is
 * static and keyed only by type, a second launch for the same type replaces the earlier callback.
 */
package cn.ixvatra.chat.module.share;

import android.content.Context;
import android.support.v4.util.SimpleArrayMap;

import cn.ixvatra.chat.bean.resp.share.ShareEntity;

public class ShareDispatcher {

    private static SimpleArrayMap<Object, ShareCallback> callbacks = new SimpleArrayMap<>();

    public static void launch(Context context, int type, ShareCallback callback) {
        launch(context, type, null, callback);
    }

    public static void launch(Context context, int type, String shareUrl, ShareCallback callback) {
        callbacks.put(type, callback);
        ShareActivity.launch(context, type, shareUrl);
    }

    public static void notifySuccess(int type) {
        ShareCallback callback = callbacks.get(type);
        if (callback != null) {
            callback.onSuccess(type, (ShareEntity) null);
        }
        // The whole map is cleared, not just this type's entry, so after any result no pending
        // callback of any type remains.
        callbacks.clear();
    }

    public static void notifyFailed(int type, String data) {
        ShareCallback callback = callbacks.get(type);
        if (callback != null) {
            callback.onFailure(type, data);
        }
        callbacks.clear();
    }

    public static void notifyCancel(int type, String data) {
        ShareCallback callback = callbacks.get(type);
        if (callback != null) {
            callback.onCancel(type, data);
        }
        callbacks.clear();
    }

}
