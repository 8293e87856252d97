/*
 * Posts complaint text to the server and reports the outcome to the attached view. submit builds
 * the request, switches its results to the Android main thread and registers the subscription
 * through addDisposables so the base presenter can manage it. A normal result leads to
 * showSuccess, and a business error passes the server's message to showError.
 */
package cn.ixvatra.chat.module.complaint;

import cn.ixvatra.chat.bean.network.HttpParams;
import cn.ixvatra.chat.config.AppConfig;
import cn.ixvatra.chat.utils.net.request.ApiException;
import cn.ixvatra.chat.utils.net.request.HttpManager;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.evvovo.common.base.BaseObserver;
import org.evvovo.common.base.BasePresenter;

public class ComplaintPresenter extends BasePresenter<ComplaintContract.ComplaintView> {

    public void submit(String content) {
        // The endpoint is the configured web address plus /user/complain, and the text is sent as
        // the content parameter.
        String api = AppConfig.getJavaWebAddress() + "/user/complain";
        HttpParams params = HttpParams.get();
        params.addParam("content", content);
        // Results are delivered on the main thread because the view callbacks change widgets and
        // show toasts.
        addDisposables(HttpManager.requestObservable(api, params, String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new BaseObserver<String>() {

                    @Override
                    public void onNext(String data) {
                        handleSuccess(data);
                    }

                    public void handleSuccess(String data) {
                        // The attachment check drops results that arrive after the view has gone
                        // away.
                        if(isViewAttached()) {
                            getView().showSuccess();
                        }
                    }

                    @Override
                    public void onBusinessError(ApiException result) {
                        if(isViewAttached()) {
                            // The error text from the server is shown to the user unchanged.
                            getView().showError(result.error);
                        }
                    }
                }));
    }
}
