/*
 * Keeps a periodic online heartbeat for the home screen. getDisposables reports once right away
 * and then starts an RxJava interval that calls reportLocation. release stops it. reportLocation
 * retries the NimManager login and sends the longitude and latitude stored in preferences through
 * ChatApi.onlineHeartbeat.
 */
package cn.ixvatra.chat.module.home;

import cn.ixvatra.chat.bean.network.ServerTip;
import cn.ixvatra.chat.manager.ChatApi;
import cn.ixvatra.chat.manager.NimManager;
import cn.ixvatra.chat.utils.common.LogUtils;
import cn.ixvatra.chat.utils.common.PrefsUtils;
import cn.ixvatra.chat.utils.net.callback.JsonHttpCallback;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import org.evvovo.common.base.BasePresenter;

public class HomePresenter extends BasePresenter<HomeView> {
    private final String tag = "HomePresenter";

    /**
     * Null while no heartbeat is running, so getDisposables can tell whether to start one.
     */
    private Disposable heartBeat;

    @Override
    public void release() {
        stopHeartBeat();
    }

    public void getDisposables() {
        // The null check stops a second call from starting a second timer.
        if (heartBeat == null) {
            reportLocation();
            LogUtils.logDebug(tag, "Launch HeartBeat...");
            // The interval's first tick comes at 30 s and is then delayed by 31 s, so the first
            // timed report fires at about 61 s and later ones every 30 s. The value passed in
            // counts ticks starting from 0.
            heartBeat = Observable.interval(30L, TimeUnit.SECONDS)
                    .delay(31L, TimeUnit.SECONDS)
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long time) {
                            onHeartBeat(time);
                        }

                        public void onHeartBeat(Long time) {
                            LogUtils.logDebug(tag, "HeartBeat: " + time);
                            reportLocation();
                        }
                    });
        }
    }

    /**
     * 上报地址
     */
    public void reportLocation() {
        NimManager.getInstance().retryLogin();

        // Reads the coordinates last saved under these preference keys and sends them with every
        // heartbeat.
        float longitude = PrefsUtils.getFloat("SP_LOCATION_LONGITUDE").floatValue();
        float latitude = PrefsUtils.getFloat("SP_LOCATION_LATITUDE").floatValue();
        ChatApi.onlineHeartbeat(longitude, latitude, new JsonHttpCallback<Object>() {
            @Override
            public void onSuccess(ServerTip serverTip, Object result) {
            }

            @Override
            public void onError(ServerTip tip) {
                // The default error handling runs only when tip.verifyToken() returns false.
                if (!tip.verifyToken()) {
                    super.onError(tip);
                }
            }
        });
    }

    /**
     * 结束心跳
     */
    private void stopHeartBeat() {
        if (heartBeat != null && !heartBeat.isDisposed()) {
            heartBeat.dispose();
            // Clearing the field lets a later getDisposables call start a new heartbeat.
            heartBeat = null;
        }
    }
}
