/*
 * Reports playback events for a video to the server. Follow requests go through an embedded
 * FollowPresenter that shares this presenter's view.
 */
package cn.ixvatra.chat.videoplay;

import cn.ixvatra.chat.bean.network.HttpParams;
import cn.ixvatra.chat.common.FollowCallback;
import cn.ixvatra.chat.common.FollowPresenter;
import cn.ixvatra.chat.utils.net.request.HttpManager;
import cn.ixvatra.chat.videoplay.bean.PlayEventParam;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.evvovo.common.base.BasePresenter;
import org.evvovo.common.base.SimpleObserver;

public class PlayEventPresenter extends BasePresenter<PlayEventHost.PlayEventListener> {

    /**
     * Registered with addDetachable in the constructor and given the same view in setView, so
     * follow calls reach the view this presenter holds.
     */
    private FollowPresenter followHelper = new FollowPresenter();

    public PlayEventPresenter() {
        addDetachable(followHelper);
    }

    public void sendEvent(PlayEventParam eventParam) {
        HttpParams params = new HttpParams();
        params.setEntity(eventParam);
        // Fire-and-forget: the response string goes to a SimpleObserver on the main thread, and
        // addDisposables tracks the subscription.
        addDisposables(HttpManager.requestObservable("/video/event/play", params,
                String.class).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new SimpleObserver()));
    }

    @Override
    public void setView(PlayEventHost.PlayEventListener view) {
        followHelper.setView(view);
        super.setView(view);
    }

    public void requestFollow(long uid, FollowCallback followCallback) {
        followHelper.follow(uid, followCallback);
    }
}
