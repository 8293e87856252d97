/*
 * Turns one blocking OkHttp call into either one value followed by completion or one error on an
 * Rx emitter. execute checks the HTTP status, parses the envelope into BaseResponse and decodes
 * the payload into beanClass. When the token is rejected, it also opens the login screen. Network
 * exceptions are mapped to ErrorCode values, and every failure goes through fail, so errors reach
 * the emitter only by tryOnError.
 */
package cn.ixvatra.chat.utils.net.request;

import cn.ixvatra.chat.bean.network.BaseResponse;
import cn.ixvatra.chat.config.ErrorCode;
import cn.ixvatra.chat.route.AppRouter;
import cn.ixvatra.chat.utils.common.JsonUtils;
import cn.ixvatra.chat.utils.common.LogUtils;

import io.reactivex.ObservableEmitter;
import okhttp3.Call;
import okhttp3.Response;

import org.evvovo.common.utils.ThreadUtils;

import java.io.IOException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * Runs a call of the Rx path and reads its envelope the way BaseHttpCallback does: errno
 * ERROR_OK emits the payload (as raw JSON text when beanClass is String), anything else ends in
 * an ApiException.
 */
public class RxCallHelper {

    public static <T> void execute(Call call, ObservableEmitter<T> emitter, Class<T> beanClass) {
        try {
            // call.execute blocks the calling thread until the server answers or the call fails.
            Response response = call.execute();
            if (response.code() != HttpURLConnection.HTTP_OK) {
                // The body is never read on this path, so the response is closed here to release
                // the connection.
                response.close();
                // A 404, for example, ends as ApiException(404, "", null).
                fail(emitter, new ApiException(response.code(), "", null));
                return;
            }
            // string() reads the whole body into memory and closes it.
            String body = response.body().string();
            LogUtils.logInfo("HttpCallBack", "Response: %s\r\n%s", call.request().url(), body);
            BaseResponse base = JsonUtils.fromJson(body, BaseResponse.class);
            if (base == null) {
                fail(emitter, error(ErrorCode.ERROR_DATA_FORMAT));
            } else if (base.errno != ErrorCode.ERROR_OK.code()) {
                // A rejected token still ends in the same ApiException below; opening login is
                // only posted through ThreadUtils as a side effect.
                if (!base.verifyToken()) {
                    ThreadUtils.postTask(new Runnable() {
                        @Override
                        public void run() {
                            AppRouter.getInstance().openLogin();
                        }
                    });
                }
                fail(emitter, new ApiException(base.errno, base.getDesc(), base.data));
            } else {
                // A success without payload gives "" to a String caller.
                T result = beanClass == String.class ? beanClass.cast(base.data == null ? "" : base.data)
                        : JsonUtils.fromJson(base.data, beanClass);
                // null here means that data was missing or did not decode into beanClass, which is
                // reported as a format error.
                if (result == null) {
                    fail(emitter, error(ErrorCode.ERROR_DATA_FORMAT));
                    return;
                }
                emitter.onNext(result);
                emitter.onComplete();
            }
        } catch (UnknownHostException e) {
            // These three catches must stay above the IOException catch: Java rejects a subclass
            // catch placed after its superclass.
            fail(emitter, error(ErrorCode.ERROR_UNKNOWN_HOST));
        } catch (SocketTimeoutException e) {
            fail(emitter, error(ErrorCode.ERROR_SOCKET_TIMEOUT));
        } catch (ConnectException e) {
            fail(emitter, error(ErrorCode.ERROR_CONNECT));
        } catch (IOException e) {
            // Any other IOException reaches the subscriber as itself, not wrapped in an
            // ApiException.
            LogUtils.logError("HttpCallBack", "url: " + call.request().url() + " " + e);
            fail(emitter, e);
        }
    }

    private static ApiException error(ErrorCode code) {
        return new ApiException(code.code(), code.desc(), null);
    }

    private static void fail(ObservableEmitter<?> emitter, Throwable e) {
        // A disposed emitter would hand the error to RxJavaPlugins, which crashes the app.
        emitter.tryOnError(e);
    }
}
