/*
 * Hosts an ExWebView that loads the URL passed as EXTRA_WEB_URL and exposes a JSHost JavaScript
 * object backed by the IRemoteService from IPCService. The page is not loaded in onCreate: the
 * activity binds the service first, and initWebView runs from onServiceConnected, so the bridge is
 * in place before the page loads. Share results arrive as local broadcasts and are passed back to
 * the page as a JavaScript call, and page schemes are rebroadcast as ACTION_WEB. onDestroy
 * releases the web view, the receiver and the service binding.
 */
package cn.ixvatra.chat.ui.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.ShareResult;
import cn.ixvatra.chat.ipc.IRemoteService;
import cn.ixvatra.chat.service.IPCService;
import cn.ixvatra.chat.ui.base.AbsTitleActivity;
import cn.ixvatra.chat.ui.widgets.ExWebView;
import cn.ixvatra.chat.utils.common.AppUtils;
import cn.ixvatra.chat.utils.common.LogUtils;

import org.evvovo.common.utils.ThreadUtils;

/**
 * 功 能：webview界面
 */
public class ExWebActivity extends AbsTitleActivity implements ExWebView.PageInitListener {
    // 分享结果广播
    private ShareReceiver shareReceiver;

    @BindView(R.id.widget_exwebview)
    protected ExWebView mWebView;

    // 打印log的tag标志
    private final String logTag = "Web";

    // ipc service
    private boolean serviceBound;
    /**
     * Set on the first onServiceConnected, so a later reconnect does not add the bridge or reload
     * the page again.
     */
    private boolean webViewInited;
    /**
     * Null until the service connects, and null again after it disconnects or is unbound; every
     * JsHost method checks it before calling.
     */
    private IRemoteService remoteService;

    /**
     * <p>
     * 功能描述：跳转到网页界面
     * <p>参数说明：
     *
     * @param context 界面上下文
     * @param url     网页地址
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, ExWebActivity.class);
        // The same extra key is read by initWebView for the first load and by onNewIntent for
        // later loads.
        intent.putExtra("EXTRA_WEB_URL", url);
        AppUtils.startActivitySafely(context, intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.widget_ex_webview_layout;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 初始化view
        ButterKnife.bind(this);

        // 绑定Service
        bindRemoteService();
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // 注册分享结果广播
        registerShareReceiver();
    }

    @Override
    protected void onDestroy() {
        // 释放资源,移除监听
        if (mWebView != null) {
            // The listener is cleared before release, so page callbacks no longer reach this
            // activity while the view is torn down.
            mWebView.setOnPageInitListener(null);
            mWebView.release();
            mWebView = null;
        }

        // 关闭广播
        unregisterShareReceiver();

        // 释放service
        unbindRemoteService();

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.logInfo(logTag, "onNewIntent...");
        // 获取网页地址
        String url = intent.getStringExtra("EXTRA_WEB_URL");
        // Reuses the current web view for the URL in a new intent; if the view is already gone,
        // the URL is dropped.
        if (mWebView != null) {
            mWebView.getWebView().loadUrl(url);
        }
    }

    // 绑定服务
    private void bindRemoteService() {
        // The guard keeps a second call from binding again; serviceBound holds bindService's
        // result, so it stays false if the bind could not start.
        if (!serviceBound) {
            Intent intent = new Intent(mContext, IPCService.class);
            serviceBound = ExWebActivity.this.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        }
    }

    // 解绑定
    private void unbindRemoteService() {
        LogUtils.logInfo(logTag, "onStop...");
        if (serviceBound) {
            // Only unbinds when bindService succeeded, because unbinding a connection that was
            // never bound throws IllegalArgumentException.
            ExWebActivity.this.unbindService(connection);
            serviceBound = false;
            remoteService = null;
        }
    }

    private void initWebView() {
        if (mWebView != null) {
            // The interface is added before loadUrl, so scripts in the first page can already see
            // JSHost.
            mWebView.getWebView().addJavascriptInterface(new JsHost(), "JSHost");
            mWebView.setOnPageInitListener(this);

            // 获取网页地址
            String url = getIntent().getStringExtra("EXTRA_WEB_URL");
            mWebView.getWebView().loadUrl(url);
        }
    }

    @Override
    public void onPageStart() {
    }

    @Override
    public void onPageFinish() {
    }

    @Override
    public void onScheme(String uri) {
        // Sent through LocalBroadcastManager, so only receivers in this process get the scheme
        // URI.
        Intent intent = new Intent("ACTION_WEB");
        intent.putExtra("EXTRA_WEB", uri);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onTitle(String title) {
        setTitleText(title);
    }

    private void registerShareReceiver() {
        // The null check means registration happens at most once; unregisterShareReceiver clears
        // the field again.
        if (shareReceiver == null) {
            IntentFilter shareFilter = new IntentFilter();
            shareFilter.addAction("ACTION_SHARE_RESULT");
            shareReceiver = new ShareReceiver();
            LocalBroadcastManager.getInstance(this).registerReceiver(shareReceiver, shareFilter);
        }
    }

    private void unregisterShareReceiver() {
        if (shareReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(shareReceiver);
            shareReceiver = null;
        }
    }

    public class ShareReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "ACTION_SHARE_RESULT")) {
                ShareResult shareResult = intent.getParcelableExtra("callback");
                // 只接受合法的js方法名
                if (shareResult != null && !TextUtils.isEmpty(shareResult.method)
                        && shareResult.method.matches("[A-Za-z_$][\\w$.]*")) {
                    // For example, a method named onShare or app.onShare passes the pattern, while
                    // a name with parentheses, spaces or a leading digit is dropped.
                    callJsCallback(shareResult);
                }
            }
        }
    }

    private void callJsCallback(final ShareResult result) {
        // The Runnable rechecks mWebView because the activity may have been destroyed before the
        // posted task runs.
        ThreadUtils.postTask(new Runnable() {
            @Override
            public void run() {
                if (mWebView != null) {
                    // evaluateJavascript exists from API 19 and reports the script's result; older
                    // versions load a javascript: URL, which gives no result. The script text is
                    // method(type,retCode), e.g. onShare(1,0).
                    if (Build.VERSION.SDK_INT >= 19) {
                        mWebView.getWebView().evaluateJavascript("javascript:" + result.method + "(" + result.type + "," + result.retCode + ")",
                                new ValueCallback<String>() {
                                    @Override
                                    public void onReceiveValue(String result) {
                                        // The returned value is only printed to standard output.
                                        printValue(result);
                                    }

                                    private void printValue(String result) {
                                        System.out.println(result);
                                    }
                                });
                    } else {
                        mWebView.getWebView().loadUrl("javascript:" + result.method + "(" + result.type + "," + result.retCode + ")");
                    }
                }
            }
        });
    }

    /**
     * 功 能：js指定方法
     */
    private class JsHost {

        @JavascriptInterface
        public int getLangType() {
            // Each bridge method returns 0 or null when the service is not bound, not yet
            // connected, or the remote call throws, so pages get these defaults in those cases.
            int result = 0;
            if (serviceBound && remoteService != null) {
                try {
                    result = remoteService.getVersion();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            return result;
        }

        @JavascriptInterface
        public String getUserInfo() {
            String result = null;
            if (serviceBound && remoteService != null) {
                try {
                    result = remoteService.getName();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            return result;
        }

        @JavascriptInterface
        public String getVersionName() {
            String result = null;
            if (serviceBound && remoteService != null) {
                try {
                    result = remoteService.getDeviceId();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            return result;
        }

        @JavascriptInterface
        public int getVersionCode() {
            int result = 0;
            if (serviceBound && remoteService != null) {
                try {
                    result = remoteService.getState();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            return result;
        }

        @JavascriptInterface
        public void share(int type, String shareName, String shareJson) {
            // Void bridge calls do nothing when no service is connected; remote failures are only
            // printed.
            if (serviceBound && remoteService != null) {
                try {
                    remoteService.report(type, shareName, shareJson);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

        @JavascriptInterface
        public void screenShots() {
            if (serviceBound && remoteService != null) {
                try {
                    remoteService.release();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

        @JavascriptInterface
        public void savePhoto(String json) {
            if (serviceBound && remoteService != null) {
                try {
                    remoteService.setConfig(json);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            LogUtils.logInfo(logTag, "onServiceConnected...");
            // Stub.asInterface wraps the binder and returns a proxy when the service runs in
            // another process.
            remoteService = IRemoteService.Stub.asInterface(service);
            // The page loads only after the first connection; if the service never connects, no
            // URL is loaded.
            if (!webViewInited) {
                webViewInited = true;
                initWebView();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            LogUtils.logInfo(logTag, "onServiceDisconnected...");
            // webViewInited stays true, so a reconnect restores remoteService without reloading
            // the page.
            remoteService = null;
        }
    };
}
