/*
 * Drives the video management screen by handing list paging to a short-video presenter and video
 * info loading to a play presenter, while handling removal itself. Both child presenters share
 * this presenter's view and are registered through addDetachable. Removal posts the chosen ids and
 * tells the view of success or failure only while it is still attached.
 */
package cn.ixvatra.chat.module.managevideo;

import cn.ixvatra.chat.bean.network.HttpParams;
import cn.ixvatra.chat.module.home.shortvideo.ShortVideoPresenter;
import cn.ixvatra.chat.module.managevideo.ManageVideoContract.ManageVideoView;
import cn.ixvatra.chat.utils.net.request.HttpManager;
import cn.ixvatra.chat.videoplay.VideoInfoPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import org.evvovo.common.base.BaseObserver;
import org.evvovo.common.base.BasePresenter;

/**
 * 视频管理列表
 */
public class ManageVideoPresenter extends BasePresenter<ManageVideoView> {

    private VideoInfoPresenter videoPlayPresenter;
    private ShortVideoPresenter shortVideoPresenter;

    public ManageVideoPresenter() {
        videoPlayPresenter = new VideoInfoPresenter();
        addDetachable(videoPlayPresenter);

        shortVideoPresenter = new ShortVideoPresenter();
        addDetachable(shortVideoPresenter);
    }

    @Override
    public void setView(ManageVideoView view) {
        // The view implements both child contracts, so the same instance is given to each child
        // before this presenter stores it.
        shortVideoPresenter.setView(view);
        videoPlayPresenter.setView(view);

        super.setView(view);
    }

    /**
     * 加载视频列表页
     */
    public void playVideo(String vid, long offset, boolean before) {
        shortVideoPresenter.loadPage(vid, offset, before);
    }

    public void deleteVideos(List<String> list) {
        // Results move to the main thread so view callbacks run on the UI thread, and the
        // subscription is kept through addDisposables.
        addDisposables(HttpManager.requestObservable("/video/remove"
                , HttpParams.get().addParam("vids", list), String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new BaseObserver<String>() {
                    @Override
                    public void onNext(String s) {
                        // The response string is passed on but never read, so any delivered item
                        // counts as success.
                        handleDeleteSuccess(s);
                    }

                    public void handleDeleteSuccess(String s) {
                        if (isViewAttached()) {
                            getView().onRemoveSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Base error handling runs first, then the view hears of the failure only
                        // if it is still attached.
                        super.onError(e);
                        if (isViewAttached()) {
                            getView().onRemoveError();
                        }
                    }
                }));
    }

    public void loadVideo(String vid) {
        videoPlayPresenter.loadVideoInfo(vid);
    }
}
