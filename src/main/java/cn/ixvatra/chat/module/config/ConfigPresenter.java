/*
 * Drives an app start-up config flow for a ConfigView. loadDomain signs a request URL, fetches it
 * on an io thread, hands the body to UrlRewriter as URL mappings and reports to the view on the
 * main thread. A 5-second timer, started before that request, calls onTimeout unless something
 * cancels it first. loadConfigServer and loadGiftConfig fetch further settings through ChatApi
 * callbacks. startCountdown cancels that timeout and ticks the shared countdown field down to zero
 * before calling onCountdownFinished; release detaches the view and disposes both timers. Each
 * view call is made only while isViewAttached holds.
 */
package cn.ixvatra.chat.module.config;

import android.support.v4.os.AsyncTaskCompat;
import android.util.Log;

import okhttp3.Response;

import cn.ixvatra.chat.bean.ConfigServer;
import cn.ixvatra.chat.bean.network.ServerTip;
import cn.ixvatra.chat.bean.resp.gift.GiftConfigResp;
import cn.ixvatra.chat.config.AppConfig;
import cn.ixvatra.chat.manager.ChatApi;
import cn.ixvatra.chat.manager.UrlRewriter;
import cn.ixvatra.chat.task.GiftConfigTask;
import cn.ixvatra.chat.utils.common.AppUtils;
import cn.ixvatra.chat.utils.common.LogUtils;
import cn.ixvatra.chat.utils.common.Md5Utils;
import cn.ixvatra.chat.utils.net.callback.JsonHttpCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.evvovo.common.base.BaseObserver;
import org.evvovo.common.base.BasePresenter;
import org.evvovo.common.base.Releasable;

public class ConfigPresenter extends BasePresenter<ConfigContract.ConfigView>
        implements Releasable {

    /**
     * Four slots, filled in order by getDisposables: request time in seconds, signature, app id
     * and version name.
     */
    private final String configUrlFormat =
            AppConfig.CONFIG_SERVER + "/app_conf?nwtime=%s&sign=%s&app=%s&version=%s";
    /**
     * Seconds left; reset by startCountdown and decremented once per tick.
     */
    private int countdown = 3;

    public String getDisposables() {
        // Seconds, not milliseconds, and the same value goes into both the nwtime parameter and
        // the signature, so the resulting URL changes each second.
        long timestamp = System.currentTimeMillis() / 1000;
        String version = AppUtils.getVersionName();
        // The signature is the MD5 of a fixed prefix followed by the same decimal timestamp that
        // is sent as nwtime.
        String sign = Md5Utils.md5("YOUR_SIGN_SALT" + String.valueOf(timestamp));
        return String.format(configUrlFormat, String.valueOf(timestamp),
                sign, "YOUR_APP_ID", version);
    }


    public void loadDomain() {
        // Started before the request so that a hung request still ends in onTimeout after 5
        // seconds; only startCountdown or release cancels it.
        startTimeout();
        String initialUrl = getDisposables();
        Log.i("xxx","loadDomain ");

        // just emits on the calling thread, and observeOn(io) moves the blocking network call in
        // map off it; the second observeOn brings the outcome back to the main thread for the
        // view.
        Observable.just(initialUrl)
                .observeOn(Schedulers.io())
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String url) {
                        Response response = ChatApi.getRequestCall(url);
                        return parseDomain(response);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new BaseObserver() {
                    @Override
                    public void onNext(Object o) {
                        onDomainLoaded((String)o);
                    }

                    public void onDomainLoaded(String domain) {
                        Log.i("xxx","onNext " + isViewAttached());
                        if(isViewAttached()){
                            getView().onDomainFailed();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("xxx","onError " + isViewAttached());
                        if(isViewAttached()){
                            getView().onDomainFailed();
                        }
                    }

                });
    }


    private void startTimeout() {
        // The guard stops repeated loadDomain calls from starting a second timer while one is
        // pending; cancelTimeout nulls the field so a later call can arm a new one.
        if(timeoutTimer == null){
            timeoutTimer = Observable.timer(5L, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new BaseObserver() {
                        @Override
                        public void onNext(Object o) {
                            onTimeoutTick((Long)o);
                        }

                        // Runs once, 5 seconds after arming, and disposes its own timer
                        // afterwards.
                        public void onTimeoutTick(Long aLong) {
                            if(isViewAttached()){
                                getView().onTimeout();
                            }
                            cancelTimeout();
                        }
                    });
        }
    }

    private String parseDomain(Response response) {
        try {
            // Reads the whole body as text, which consumes it; a null response or body throws
            // NullPointerException and lands in the catch below.
            String domain = response.body().string();
            LogUtils.logDebug("HttpCallBack", "domain: " + domain);
            UrlRewriter.getInstance().parseMappings(domain);
            return domain;
        }  catch (NullPointerException e) {
            e.printStackTrace();
        }   catch (IOException e) {
            e.printStackTrace();
        }

        // Returns an empty string rather than null because an RxJava 2 map function may not return
        // null; the empty value still reaches onNext.
        return "";
    }


    /**
     * 加载服务器组件
     */
    public void loadConfigServer() {
        // The version code is sent as a long.
        ChatApi.getGlobalConf((long)AppUtils.getVersionCode(),new JsonHttpCallback<ConfigServer>(){
            @Override
            public void onSuccess(ServerTip msg, ConfigServer response) {
                //获得服务器数据后  做的操作
                ConfigServer.update(response);
                // The global ConfigServer is updated before the attach check, so the config is
                // kept even if the view has gone.
                if (isViewAttached()) {
                    getView().onConfigLoaded(response);
                }
                Log.i("xxx","loadConfigServer onSuccess " + isViewAttached());
            }

            @Override
            public void showError(ServerTip msg) {
                if(isViewAttached()){
                    // A failed config request is reported to the view as a timeout.
                    getView().onTimeout();
                }
                Log.i("xxx","loadConfigServer onFailed " + isViewAttached());
            }
        });
    }

    public void loadGiftConfig() {
        ChatApi.getGiftConf(new JsonHttpCallback<GiftConfigResp>() {
            @Override
            public void onSuccess(ServerTip msg, GiftConfigResp response) {
                // Processing of the gift config is handed to GiftConfigTask on AsyncTask's
                // parallel executor instead of being done in the callback.
                AsyncTaskCompat.executeParallel(new GiftConfigTask(),response);
            }

            @Override
            public void showError(ServerTip msg) {

            }
        });
    }


    private Disposable timeoutTimer;

    private void cancelTimeout() {
        // Calling it again after disposal, or with no timer set, does nothing.
        if (timeoutTimer != null && !timeoutTimer.isDisposed()) {
            timeoutTimer.dispose();
            timeoutTimer = null;
        }
    }

    private Disposable countdownTimer;

    /**
     * 开始倒计时
     *
     * @param countdownSecond
     *         倒计时的秒数
     */
    public void startCountdown(int countdownSecond) {
        // The countdown replaces the start-up timeout, so onTimeout cannot fire once counting
        // starts.
        cancelTimeout();
        countdown = countdownSecond;
        // The starting value is shown at once, before the first tick.
        showCountdown(countdown);
        // interval first emits after 1 second and delay shifts each emission by 2 more, so ticks
        // come at about 3, 4 and 5 seconds. Example with 3: the view shows 3 at once, then 2, 1
        // and 0, and at 0 the timer is disposed and onCountdownFinished fires. A start of 0 or
        // less finishes on the first tick.
        countdownTimer = Observable.interval(1L, TimeUnit.SECONDS)
                .delay(2L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) {
                        onTick((Long)o);
                    }

                    public void onTick(Long oTime) {
                        countdown--;
                        // A tick already queued on the main thread after cancelCountdown nulled
                        // the field is ignored.
                        if (countdownTimer != null) {
                            showCountdown(countdown);
                            if (countdown <= 0) {
                                // Disposed before notifying, so the view's finish handling sees no
                                // further tick.
                                cancelCountdown();
                                notifyCountdownFinished();
                            }
                        }
                    }
                });
    }

    private void notifyCountdownFinished() {
        if (isViewAttached()) {
            getView().onCountdownFinished();
        }
    }

    private void showCountdown(int countdown) {
        if (isViewAttached()) {
            getView().updateCountdown(countdown);
        }
    }

    private void cancelCountdown() {
        if (countdownTimer != null && !countdownTimer.isDisposed()) {
            countdownTimer.dispose();
            countdownTimer = null;
        }
    }

    @Override
    public void release() {
        // The view is detached first, and then both timers are disposed so that neither ticks
        // again.
        detach();
        cancelTimeout();
        cancelCountdown();
    }

}
