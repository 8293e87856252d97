/*
 * Fetches the report option lists and submits a report through HttpManager, observing both
 * responses on the Android main thread. Each subscription is handed to addDisposables. Every
 * callback checks isViewAttached before touching the view, so results that arrive with no view
 * attached are dropped.
 */
package cn.ixvatra.chat.module.report;

import cn.ixvatra.chat.bean.network.HttpParams;
import cn.ixvatra.chat.module.report.bean.ReportImageParam;
import cn.ixvatra.chat.module.report.bean.ReportImageResp;
import cn.ixvatra.chat.utils.net.request.HttpManager;

import org.evvovo.common.base.BaseObserver;
import org.evvovo.common.base.BasePresenter;

public class ReportPresenter extends BasePresenter<ReportContract.ReportView> {

    public void loadReportTypes(){
        addDisposables(HttpManager.requestObservable("/getReportType", HttpParams.get(), ReportImageResp.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribeWith(new BaseObserver<ReportImageResp>() {
            @Override
            public void onNext(ReportImageResp resp) {
                handleResult(resp);
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if(isViewAttached()) {
                    getView().showLoadError();
                }
            }
            // A null response counts as a load failure; otherwise both lists are pushed to the
            // view before showContent.
            private void handleResult(ReportImageResp resp){
                if(isViewAttached()) {
                    if(resp != null){
                        getView().showContentOptions(resp.contentList);
                        getView().showReasonOptions(resp.typeList);
                        getView().showContent();
                    }else{
                        getView().showLoadError();
                    }
                }
            }
        }));
    }

    /**
     * Any emitted response counts as success; its text is not inspected.
     */
    public void submitReport(ReportImageParam params){
        addDisposables(HttpManager.requestObservable("/report", HttpParams.get(params), String.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribeWith(new BaseObserver<String>() {
            @Override
            public void onNext(String resp) {
                handleSubmitted(resp);
            }
            @Override
            public void onError(Throwable e) {
                // The base observer's error handling runs first; the view then only closes its
                // dialog.
                super.onError(e);
                if(isViewAttached()) {
                    getView().onReportFailed();
                }
            }
            private void handleSubmitted(String resp){
                if(isViewAttached()) {
                    getView().onReportSuccess();
                }
            }
        }));
    }

}
