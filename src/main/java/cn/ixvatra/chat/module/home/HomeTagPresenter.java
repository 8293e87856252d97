/*
 * Requests the home tags from the "/tag" endpoint, delivers the result on the Android main thread
 * and registers the subscription with addDisposables. A reply with no tags is shown as an error,
 * just like a failed request. Both paths do nothing if the view is no longer attached.
 */
package cn.ixvatra.chat.module.home;

import cn.ixvatra.chat.bean.network.HttpParams;
import cn.ixvatra.chat.module.home.bean.HomeTagsResp;
import cn.ixvatra.chat.utils.net.request.HttpManager;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.evvovo.common.base.BaseObserver;
import org.evvovo.common.base.BasePresenter;

public class HomeTagPresenter extends BasePresenter<HomeTagContract.HomeTagView> {
    public void getDisposables() {
        addDisposables(
                HttpManager.requestObservable("/tag", HttpParams.get(), HomeTagsResp.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new BaseObserver<HomeTagsResp>() {
                            @Override
                            public void onNext(HomeTagsResp response) {
                                onTagsLoaded(response);
                            }

                            public void onTagsLoaded(HomeTagsResp result) {
                                // The reply can arrive after the view detaches. In that case it is
                                // ignored.
                                if (!isViewAttached()) {
                                    return;
                                }

                                // A null reply or one without tags goes to showTagsError rather
                                // than to showTags.
                                if (result == null || !result.hasTags()) {
                                    getView().showTagsError();
                                    return;
                                }

                                getView().showTags(result.tag);
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (!isViewAttached()) {
                                    return;
                                }
                                getView().showTagsError();
                            }
                        }));
    }
}
