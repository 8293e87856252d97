/*
 * Rx observer base that turns stream errors into toasts. An ApiException goes to the overridable
 * onBusinessError, which shows its error field. Any other throwable shows its message. A null or
 * empty message shows nothing, and completion does nothing.
 */
package org.evvovo.common.base;

import android.text.TextUtils;

import cn.ixvatra.chat.utils.common.ToastUtils;
import cn.ixvatra.chat.utils.net.request.ApiException;

public abstract class BaseObserver<T> extends io.reactivex.observers.DisposableObserver<T> {

    @Override
    public void onError(Throwable e) {
        if (e instanceof ApiException) {
            onBusinessError((ApiException) e);
        } else {
            String message = e.getMessage();
            if (!TextUtils.isEmpty(message)) {
                ToastUtils.showToast((CharSequence) message);
            }
        }
    }

    public void onBusinessError(ApiException e) {
        String message = e.error;
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showToast((CharSequence) message);
        }
    }

    @Override
    public void onComplete() {

    }
}
