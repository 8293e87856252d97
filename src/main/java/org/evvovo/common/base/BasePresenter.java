/*
 * Base presenter that holds a view plus two kinds of cleanup: Rx disposables and other Releasable
 * objects. detach, also reached through release, clears the disposables, then releases and forgets
 * each registered Releasable, then drops the view, so isViewAttached is false afterwards.
 */
package org.evvovo.common.base;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePresenter<V extends BaseView> implements Releasable {

    private V view;
    private List<Releasable> detachables = new ArrayList<>();
    /**
     * Created lazily by the first addDisposables call; stays null if none are ever added.
     */
    private io.reactivex.disposables.CompositeDisposable disposables;

    public void setView(V view) {
        this.view = view;
    }

    public void detach() {
        clearDisposables();
        releaseDetachables();
        view = null;
    }

    @Override
    public void release() {
        detach();
    }

    protected boolean isViewAttached() {
        return view != null;
    }

    protected V getView() {
        return view;
    }

    protected void addDetachable(Releasable detachable) {
        detachables.add(detachable);
    }

    protected void releaseDetachables() {
        for (Releasable detachable : detachables) {
            detachable.release();
        }
        detachables.clear();
    }

    protected void addDisposables(io.reactivex.disposables.Disposable... d) {
        getDisposables().addAll(d);
    }

    protected void clearDisposables() {
        if (disposables != null && !disposables.isDisposed()) {
            // clear rather than dispose keeps the composite usable, so disposables added after a
            // detach and a later setView are still tracked.
            disposables.clear();
        }
    }

    private io.reactivex.disposables.CompositeDisposable getDisposables() {
        if (disposables == null) {
            disposables = new io.reactivex.disposables.CompositeDisposable();
        }
        return disposables;
    }
}
