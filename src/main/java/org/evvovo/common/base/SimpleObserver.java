package org.evvovo.common.base;

/**
 * Subscribes for the side effect only: results are dropped, errors get BaseObserver's handling.
 */
public class SimpleObserver<T> extends BaseObserver<T> {

    @Override
    public void onNext(T t) {
    }
}
