/*
 * A pass-through activity that turns an incoming Uri into navigation and then closes. dispatchUri
 * starts it from the application context, and onCreate or onNewIntent hand the Uri to handleUri.
 * handleUri routes the Uri and calls finish. As the ARouter navigation callback, this activity
 * logs each outcome and handles an interrupted "/main/anchor" route.
 */
package cn.ixvatra.chat.module.schema;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import cn.ixvatra.chat.manager.CacheActivityManager;
import cn.ixvatra.chat.manager.UriRouter;
import cn.ixvatra.chat.module.home.HomeActivity;
import cn.ixvatra.chat.route.RouteMapper;
import cn.ixvatra.chat.ui.activity.SplashActivity;
import cn.ixvatra.chat.utils.common.LogUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;

public class SchemeProxyActivity extends AppCompatActivity implements NavigationCallback {

    private static final String TAG = "SchemeProxy";

    /**
     * Wraps the launch in a PendingIntent with FLAG_CANCEL_CURRENT, which replaces any earlier one
     * with the same request code, and sends it; a cancelled send is only printed.
     */
    public static void dispatchUri(Context context, Uri data) {
        if (context != null) {
            Context cxt = context.getApplicationContext();
            Intent intent = new Intent(cxt, SchemeProxyActivity.class);
            // Starting from the application context needs NEW_TASK; REORDER_TO_FRONT brings an
            // instance already in the task forward, and that instance gets the Uri through
            // onNewIntent.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.setData(data);
            PendingIntent pendingIntent = PendingIntent.getActivity(cxt, 0, intent, PendingIntent
                    .FLAG_CANCEL_CURRENT);
            try {
                pendingIntent.send(cxt, 0, intent);
            } catch (PendingIntent.CanceledException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // handleUri reads the authority straight away, so this activity expects to be started with
        // a Uri, as dispatchUri does.
        Uri data = getIntent().getData();
        handleUri(data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Uri data = intent.getData();
        handleUri(data);
    }

    /**
     * An authority with a mapped path goes through ARouter, with this activity as the callback. A
     * missing authority or an unmapped one goes to UriRouter.route.
     */
    private void handleUri(Uri data) {
        String authority = data.getAuthority();
        if (!TextUtils.isEmpty(authority)) {
            String destPath = RouteMapper.resolvePath(authority);
            LogUtils.logDebugObject(TAG, "authority: " + authority + " path: " + destPath);
            if (!TextUtils.isEmpty(destPath)) {
                ARouter.getInstance().build(destPath)
                        .setUri(data)
                        .navigation(this, this);
            } else {
                UriRouter.route(this, data);
            }
        } else {
            UriRouter.route(this, data);
        }

        // finish runs on every path once the route is handed off, so this activity only forwards
        // and never stays as a screen.
        finish();
    }

    @Override
    public void onFound(Postcard postcard) {
        LogUtils.logDebugObject(TAG, "onFound");
    }

    @Override
    public void onLost(Postcard postcard) {
        LogUtils.logDebugObject(TAG, "onLost");
    }

    @Override
    public void onArrival(Postcard postcard) {
        LogUtils.logDebugObject(TAG, "onArrival");
    }

    @Override
    public void onInterrupt(Postcard postcard) {
        // Only "/main/anchor" gets extra handling: if CacheActivityManager holds no HomeActivity,
        // SplashActivity is started. Every interrupted path is logged.
        String path = postcard.getPath();
        switch (path) {
            case "/main/anchor":
                if (!CacheActivityManager.hasActivity(HomeActivity.class)) {
                    SplashActivity.start(this, null);
                }
                break;
        }
        LogUtils.logDebugObject(TAG, "onInterrupt: " + path);
    }
}
