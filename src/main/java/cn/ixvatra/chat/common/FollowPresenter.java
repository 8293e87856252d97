/*
 * Sends a follow request for a target user and reports the outcome to a FollowCallback on the main
 * thread. The subscription is added to the presenter's disposables. The callback fires only while
 * a view is attached and the callback is non-null.
 */
package cn.ixvatra.chat.common;

import cn.ixvatra.chat.bean.network.HttpParams;
import cn.ixvatra.chat.config.AppConfig;
import cn.ixvatra.chat.utils.net.request.HttpManager;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.evvovo.common.base.BaseObserver;
import org.evvovo.common.base.BasePresenter;

public class FollowPresenter extends BasePresenter<FollowView> {

    public void follow(final long uid, final FollowCallback callback){
        String url = AppConfig.getWebAddress() + "follow";
        HttpParams params = new HttpParams();
        // The target uid is sent as the tuid parameter to the web address base plus "follow".
        params.addParam("tuid", uid);
        addDisposables(HttpManager.requestObservable(url, params, String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new BaseObserver() {
                    @Override
                    public void onNext(Object t) {
                        String json = (String) t;
                        // The response body is not inspected; any emitted value counts as success
                        // with follow set to true.
                        onResult(json);
                    }

                    public void onResult(String json){
                        if (isViewAttached() && callback != null){
                            callback.onFollowSuccess(uid, true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure reports follow set to false after the base observer handles
                        // the error.
                        super.onError(e);
                        if (isViewAttached() && callback != null){
                            callback.onFollowFailure(uid, false);
                        }
                    }
                }));
    }


}
