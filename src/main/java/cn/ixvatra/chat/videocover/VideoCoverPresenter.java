/*
 * Sends the stick request for one video and reports the outcome to the attached StickCallback on
 * the main thread, passing back the state that was requested.
 */
package cn.ixvatra.chat.videocover;

import cn.ixvatra.chat.bean.network.HttpParams;
import cn.ixvatra.chat.utils.net.request.HttpManager;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.evvovo.common.base.BaseObserver;
import org.evvovo.common.base.BasePresenter;

/**
 * video cover request
 */

public class VideoCoverPresenter extends BasePresenter<VideoCoverContract.StickCallback> {

    /**
     * flag is 1 to stick and 0 to unstick. The subscription is kept through addDisposables, and
     * isStick is captured so both callbacks can hand the requested state back. Each callback
     * checks isViewAttached, so a detached view gets nothing.
     */
    public void requestStick(String vid, final boolean isStick) {
        HttpParams params = HttpParams.get();
        params.addParam("vid", vid);
        params.addParam("flag", isStick ? 1 : 0);
        addDisposables(HttpManager
                .requestObservable("/video/stick", params, String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new BaseObserver() {
                    @Override
                    public void onNext(Object o) {
                        // The response body is only cast to String; its content does not change
                        // the result.
                        onSuccess((String) o);
                    }

                    public void onSuccess(String response) {
                        if (isViewAttached()) {
                            getView().onStickSuccess(isStick);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isViewAttached()) {
                            getView().onStickFailure(isStick);
                        }
                    }
                }));
    }
}
