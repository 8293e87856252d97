/*
 * Holds one request's url, client and parameters, and sends it either synchronously or through an
 * OkHttp callback. Subclasses supply buildRequest, which every send method calls anew. HttpParams
 * is created lazily by the first addParam or setEntity, and each setter returns this so calls
 * chain. The Request.Builder is also created once and kept, so every buildRequest on this object
 * works on the same builder.
 */
package cn.ixvatra.chat.utils.net.request;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import cn.ixvatra.chat.bean.network.HttpParams;
import cn.ixvatra.chat.config.AppConfig;
import cn.ixvatra.chat.utils.net.callback.BaseHttpCallback;

import java.io.IOException;

public abstract class BaseRequest {

    protected String url;
    protected HttpParams params;
    protected OkHttpClient client;
    protected Request.Builder requestBuilder;

    public BaseRequest(String url,OkHttpClient client){
        this.url = url;
        this.client = client;

    }

    public HttpParams getParams() {
        return params;
    }

    /**
     * Entries accumulate on the same HttpParams, and the first call creates it through
     * HttpParams.get().
     */
    public BaseRequest addParam(String key, Object value){
        if(params == null){
            params = HttpParams.get();
        }
        params.addParam(key,value);
        return this;
    }

    public BaseRequest setEntity(Object object){
        if(params == null){
            params = HttpParams.get();
        }
        params.setEntity(object);
        return this;
    }

    /**
     * A null argument installs a fresh empty HttpParams rather than clearing to null, so later
     * addParam calls still have a target. Either way, earlier parameters are dropped.
     */
    public BaseRequest setParams(HttpParams httpParams){
        if(httpParams == null){
            this.params = HttpParams.get();
        }else{
            this.params = httpParams;
        }
        return this;
    }


    // The names the callers use: param adds one entry to data, params sets the whole data (or the
    // whole HttpParams), build hands the request on for executeBody.
    public BaseRequest param(String key, Object value) { return addParam(key, value); }
    public BaseRequest params(Object entity) { return setEntity(entity); }
    public BaseRequest params(HttpParams httpParams) { return setParams(httpParams); }
    public BaseRequest build() { return this; }

    /**
     * Runs the request on the calling thread and returns its body, whatever the status.
     */
    public ResponseBody executeBody() throws IOException {
        // The status code is not checked, so an error page's body comes back too. An IOException
        // from the call propagates to the caller.
        return client.newCall(buildRequest()).execute().body();
    }

    /**
     * Same as enqueue.
     */
    public void execute(BaseHttpCallback callback) { enqueue(callback); }

    protected Request.Builder getRequestBuilder(){
        if(requestBuilder == null)
            requestBuilder = new Request.Builder();
        return requestBuilder;
    }

    /**
     * Any url starting with "http", https included, is kept as is. Otherwise it is appended to
     * AppConfig.getWebAddress(); for example, "/user/info" becomes that address followed by
     * "/user/info".
     */
    protected String buildUrl(String url) {
        //以http开头的完整url不需要处理
        return url.startsWith("http")?url: AppConfig.getWebAddress() + url;
    }

    protected abstract Request buildRequest();

    /**
     * Unlike executeBody, an IOException is caught here, so the caller gets null and must check
     * for it.
     */
    public Response execute() {
        Response response = null;
        try {
            response = client.newCall(buildRequest()).execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * onStart runs on the calling thread before the call is queued. The remaining callback methods
     * run on the threads OkHttp and ThreadUtils use.
     */
    public void enqueue(BaseHttpCallback callback) {
        if (callback != null) {
            callback.onStart();
            client.newCall(buildRequest()).enqueue(callback);
        }else{
            //空的回调，为了不崩溃，不用单一instance。
            client.newCall(buildRequest()).enqueue(new EmptyCallback());
        }
    }


    /**
     * Ignores both outcomes; a new one is built for each null callback.
     */
    private static class EmptyCallback implements Callback{

        @Override
        public void onFailure(Call call, IOException e) {

        }

        @Override
        public void onResponse(Call call, Response response) {

        }
    }

}
