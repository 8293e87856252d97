package cn.ixvatra.chat.utils.net.callback;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

import cn.ixvatra.chat.bean.network.BaseResponse;
import cn.ixvatra.chat.bean.network.ServerTip;
import cn.ixvatra.chat.config.ErrorCode;
import cn.ixvatra.chat.route.AppRouter;
import cn.ixvatra.chat.utils.common.JsonUtils;
import cn.ixvatra.chat.utils.common.LogUtils;
import cn.ixvatra.chat.utils.common.ToastUtils;

import org.evvovo.common.utils.ThreadUtils;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.charset.UnsupportedCharsetException;

/**
 *  处理请求失败的各种情况，包括服务器端出现异常等
 */
public abstract class BaseHttpCallback<T> implements Callback{

    protected Class<T> beanClass;


    @SuppressWarnings("unchecked")
    public BaseHttpCallback() {
        try {
            // Works only when a subclass fixes T with a plain class, as in new
            // JsonHttpCallback<User>(){}; otherwise the cast fails and beanClass becomes
            // Object.class.
            ParameterizedType pt = (ParameterizedType) getClass().getGenericSuperclass();
            beanClass = (Class<T>) pt.getActualTypeArguments()[0];
        } catch (Exception e) {
            //会出现很多异常，不管
            beanClass = (Class<T>) Object.class;
        }
    }

    /**
     * 开始
     */
    public void onStart() {
    }

    /**
     * 请求失败，表示网络请求失败
     */
    @Override
    public void onFailure(Call call, IOException e) {
        // Every IOException reaches onError() and onError(ServerTip); these three get their own
        // code and any other is reported as a connection error.
        LogUtils.logError("HttpCallBack", "url: " + call.request().url() + " " + e);
        ThreadUtils.postTask(new Runnable() {
            @Override
            public void run() {
                onError();
            }
        });
        //做一份异常过滤,本地异常或者域名异常等。
        if (e instanceof UnknownHostException) {
            onError(new ServerTip(ErrorCode.ERROR_UNKNOWN_HOST));
        } else if (e instanceof SocketTimeoutException) {
            onError(new ServerTip(ErrorCode.ERROR_SOCKET_TIMEOUT));
        } else if (e instanceof ConnectException) {
            onError(new ServerTip(ErrorCode.ERROR_CONNECT));
        } else {
            onError(new ServerTip(ErrorCode.ERROR_CONNECT));
        }
    }

    /**
     * The request failed with this errno: by default its text is shown, then onFailure() runs.
     */
    public void onFailure(ServerTip tip) {
        showError(tip);
        onFailure();
    }

    /**
     * The request failed, for whatever reason it carries.
     */
    public void onFailure() {
    }

    /**
     * The request got no answer: the network failed before a response came.
     */
    public void onError() {
    }

    public void showError(ServerTip tip) {
        ToastUtils.showToast((CharSequence) tip.toString());
    }

    /**
     * 结束
     */
    public void onFinish() {

    }

    /**
     * 处理响应Response，主要是获取返回包的body
     */
    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (response == null) {
            onError(new ServerTip(ErrorCode.ERROR_RESP_NULL));
            return;
        }
        // Only status 200 counts as success; any other code, including other 2xx codes, goes to
        // onError with that code and an empty message.
        if (response.code() == HttpURLConnection.HTTP_OK) {
            okhttp3.HttpUrl url = call.request().url();
            try {
                //必须要打包成String，
                String bodyString = response.body().string();
                LogUtils.logInfo("HttpCallBack", "Response: %s\r\n%s", url, bodyString);
                //处理业务逻辑
                handleBody(bodyString);
            } catch (UnsupportedCharsetException ex) {
                //其他异常
                ex.printStackTrace();
                onError(new ServerTip(ErrorCode.ERROR_RESP_NULL));
            }
        } else {//响应失败
            response.close();
            onError(new ServerTip(response.code(), ""));
        }
    }

    /**
     * 解析包信息，处理业务逻辑信息，包括所有的异常情况
     */
    protected void handleBody(String resp) {
        BaseResponse base = JsonUtils.fromJson(resp, BaseResponse.class);
        if (base != null) {
            // When errno equals ERROR_OK, the whole response is passed on as the tip together with
            // its data field.
            if (base.errno == ErrorCode.ERROR_OK.code()) {
                handleData(base, base.data);
            } else {//非0，表示业务逻辑异常或者Token过期之类
                onError(new ServerTip(base.errno, base.getDesc()));
            }
        } else {
            //JSON解析异常
            onError(new ServerTip(ErrorCode.ERROR_DATA_FORMAT));
        }
    }

    /**
     * 处理成功返回的数据，由子类实现
     */
    protected void handleData(ServerTip tip, Object data) {

    }

    protected void onError(final ServerTip tip) {
        // Runs as a ThreadUtils task: onFailure shows the tip and onFinish is called before the
        // login screen opens for a failed token check.
        ThreadUtils.postTask(new Runnable() {
            @Override
            public void run() {
                onFailure(tip);
                onFinish();
                if(!tip.verifyToken()){
                    AppRouter.getInstance().openLogin();
                }
            }
        });
    }
}
