/*
 * Stand-in for the NetEase IM SDK (its AAR needs NetEase's servers and native libraries that don't
 * run on the JVM): a call under way in the stand-in. It ends once, with a result, an IM error code
 * or an exception, and its callback hears of it on the main thread, whether it was set before or
 * after the end.
 */
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

final class RelayFuture<T> implements AbortableFuture<T> {

    private boolean ended;
    private T result;
    private int code;
    private Throwable exception;
    private RequestCallback<T> callback;
    private boolean delivered;

    @Override
    public void setCallback(RequestCallback<T> callback) {
        synchronized (this) {
            this.callback = callback;
            if (!ended) {
                return;
            }
        }
        deliver();
    }

    void succeed(T result) {
        end(result, 200, null);
    }

    void fail(int code) {
        end(null, code, null);
    }

    void fail(Throwable exception) {
        end(null, 0, exception);
    }

    private void end(T result, int code, Throwable exception) {
        synchronized (this) {
            if (ended) {
                return;
            }
            ended = true;
            this.result = result;
            this.code = code;
            this.exception = exception;
        }
        deliver();
    }

    private void deliver() {
        final RequestCallback<T> target;
        synchronized (this) {
            if (callback == null || !ended || delivered) {
                return;
            }
            delivered = true;
            target = callback;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (exception != null) {
                    target.onException(exception);
                } else if (code == 200) {
                    target.onSuccess(result);
                } else {
                    target.onFailed(code);
                }
            }
        });
    }
}
