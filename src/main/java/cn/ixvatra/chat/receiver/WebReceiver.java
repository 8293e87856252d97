/*
 * Passes the URL string from the "EXTRA_WEB" extra of an "ACTION_WEB" broadcast to the listener
 * given at construction; other actions, a null or empty URL, and broadcasts after clearListener
 * are dropped.
 */
package cn.ixvatra.chat.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public class WebReceiver extends BroadcastReceiver {

    public interface WebUrlListener {
        void onWebUrl(String url);
    }

    private WebUrlListener listener;

    public WebReceiver(WebUrlListener listener) {
        this.listener = listener;
    }

    /**
     * Drops the listener reference; the receiver stays registered but does nothing from then on.
     */
    public void clearListener()
    {
        listener = null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("ACTION_WEB".equals(intent.getAction())) {
            String url = intent.getStringExtra("EXTRA_WEB");
            if (listener != null && !TextUtils.isEmpty(url)) {
                listener.onWebUrl(url);
            }
        }
    }

}
