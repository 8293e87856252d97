/*
 * Wraps an inflated WebView and ProgressBar, configures the WebView and forwards page events to
 * one optional PageInitListener. After inflation, initViews finds both children by id and installs
 * two clients that call back into this layout. The WebViewClient reports page start, page finish
 * and links with the "oneshow:" scheme, while the WebChromeClient reports titles and loading
 * progress. The progress bar appears when a page starts and is hidden 500 ms after progress
 * reaches 100. release destroys the WebView and drops the listener.
 */
package cn.ixvatra.chat.ui.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import cn.ixvatra.chat.R;

import java.lang.ref.WeakReference;

public class ExWebView extends LinearLayout {

    /**
     * Both views are looked up in onFinishInflate and stay null before it, so the inflated layout
     * must contain children with the two ids used there.
     */
    private WebView webView;
    private ProgressBar progressBar;
    private PageInitListener pageInitListener;

    public ExWebView(Context context) {
        this(context, null);
    }

    public ExWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        initViews();
    }

    private void initViews() {
        progressBar = (ProgressBar) findViewById(R.id.widget_webview_pb);
        progressBar.setVisibility(GONE);

        webView = (WebView) findViewById(R.id.widget_webview_main);
        // The WebView is drawn with a software layer instead of a hardware layer.
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webView.setWebViewClient(new ExWebViewClient(this));
        webView.setWebChromeClient(new ExWebChromeClient(this));

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        // LOAD_NO_CACHE makes every load go to the network without using cached responses.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // setMixedContentMode exists only from API level 21, which is why it is guarded by the SDK
        // check.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    public WebView getWebView() {
        return webView;
    }

    public void setOnPageInitListener(PageInitListener listener) {
        this.pageInitListener = listener;
    }

    /**
     * Called from the WebViewClient on each page start; the listener hears first, then the bar is
     * shown.
     */
    public void handlePageStarted() {
        if (pageInitListener != null) {
            pageInitListener.onPageStart();
        }
        progressBar.setVisibility(VISIBLE);
    }

    /**
     * Called from onPageFinished with the WebView's current title, so onTitle can reach the
     * listener here and also from the chrome client's onReceivedTitle for the same page.
     */
    public void handlePageFinished(String title) {
        if (pageInitListener != null) {
            pageInitListener.onPageFinish();
            pageInitListener.onTitle(title);
        }
    }

    public void handleScheme(String url) {
        if (pageInitListener != null) {
            pageInitListener.onScheme(url);
        }
    }

    public void handleTitle(String title) {
        if (pageInitListener != null) {
            pageInitListener.onTitle(title);
        }
    }

    /**
     * Example: progress 60 only moves the bar, and progress 100 moves it and hides it 500 ms later
     * through a posted runnable.
     */
    public void setProgress(int progress) {
        progressBar.setProgress(progress);
        if (progress == 100) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(GONE);
                }
            }, 500);
        }
    }

    public static class ExWebViewClient extends WebViewClient {

        /**
         * Strong reference to the layout; a null owner makes every callback skip the forwarding.
         */
        private ExWebView owner;

        public ExWebViewClient(ExWebView owner) {
            super();
            this.owner = owner;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (owner != null) {
                owner.handlePageStarted();
            }
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (owner != null) {
                owner.handlePageFinished(view.getTitle());
            }
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Links starting with "http" (which includes "https") load in the same WebView,
            // "oneshow:" links go to the listener, and any other scheme is dropped; returning true
            // means the WebView never follows a link on its own.
            if (url.startsWith("http")) {
                view.loadUrl(url);
            } else if (url.startsWith("oneshow:")) {
                if (owner != null) {
                    owner.handleScheme(url);
                }
            }
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling the handler stops loading a page whose certificate reports an error.
            handler.cancel();
        }
    }

    private static class ExWebChromeClient extends WebChromeClient {
        /**
         * Weak reference, so once the layout has been collected the title and progress callbacks
         * are ignored.
         */
        private WeakReference<ExWebView> viewRef;

        public ExWebChromeClient(ExWebView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            ExWebView target = viewRef.get();
            if (target != null) {
                target.handleTitle(title);
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Defers to the default handling of JavaScript alerts.
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            ExWebView target = viewRef.get();
            if (target != null) {
                target.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    /**
     * Receives page events; each call is skipped while no listener is set.
     */
    public interface PageInitListener {
        void onScheme(String url);

        void onTitle(String title);

        void onPageStart();

        void onPageFinish();
    }

    /**
     * The WebView is removed from this layout before being destroyed; the listener is cleared so
     * no later callback reaches it.
     */
    public void release() {
        if (webView != null) {
            removeView(webView);

            webView.removeAllViews();
            webView.destroy();
        }
        pageInitListener = null;
        removeAllViews();
    }
}
