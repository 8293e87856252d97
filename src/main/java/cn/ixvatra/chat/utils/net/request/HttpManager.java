/*
 * Keeps one shared OkHttpClient, built on first use with 10-second connect, read and write
 * timeouts. If the plugin proxy returns a ChatListener, it is added as an interceptor. post and
 * get wrap that client in request objects. requestObservable instead sends a JSON POST itself when
 * subscribed, on the io scheduler, and leaves reading the reply to RxCallHelper.
 */
package cn.ixvatra.chat.utils.net.request;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import cn.ixvatra.chat.api.ChatListener;
import cn.ixvatra.chat.bean.network.HttpParams;
import cn.ixvatra.chat.config.AppConfig;
import cn.ixvatra.chat.manager.UrlRewriter;
import cn.ixvatra.chat.utils.common.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.concurrent.TimeUnit;

import org.evvovo.common.plugin.PluginProxy;

public class HttpManager {

    public final static MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    private static OkHttpClient client;

    /**
     * 创建OkHttpClient
     */
    public static OkHttpClient getClient(){
        // The outer check skips locking once the client exists. The inner check stops two threads
        // that both saw null from each building a client.
        if(client == null){
            synchronized (HttpManager.class){
                if(client == null) {
                    ChatListener deprecatedService = PluginProxy.getNewService(ChatListener.class);
                    OkHttpClient.Builder builder = new OkHttpClient.Builder()
                            .connectTimeout(10L, TimeUnit.SECONDS)
                            .readTimeout(10L, TimeUnit.SECONDS)
                            .writeTimeout(10L, TimeUnit.SECONDS);
                    if (deprecatedService != null) {
                        builder.addInterceptor(deprecatedService);
                    }
                    client = builder.build();
                }
            }
        }
        return client;
    }

    public static PostRequest post(String url){
        return new PostRequest(url,getClient());
    }

    public static GetRequest get(String url){
        return new GetRequest(url,getClient());
    }

    /**
     * Relative paths get AppConfig.getJavaWebAddress(), not the getWebAddress() that
     * BaseRequest.buildUrl uses. The result then passes through UrlRewriter.
     */
    private static String resolveUrl(String url) {
        String urlResolve = url.startsWith("http")?url:AppConfig.getJavaWebAddress() + url;
        return UrlRewriter.getInstance().rewriteUrl(urlResolve);
    }


    /**
     *  POST请求的Observable封装
     */
    public static <T> Observable<T> requestObservable(final String url , final HttpParams params , final Class<T> beanClass ){
        // Nothing is sent until subscription, and each subscription sends a new request.
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> j) {
                String requestUrl = resolveUrl(url);

                // params is dereferenced here, so a null params fails when the Observable is
                // subscribed, not when it is created.
                String jsonStr = params.toParams();

                LogUtils.logInfo("HttpCallBack","Request: %s\r\n%s",requestUrl,jsonStr);

                RequestBody body = RequestBody.create(JSON_MEDIA_TYPE,jsonStr);
                Request request = new Request.Builder().url(requestUrl).post(body).build();


                //执行
                RxCallHelper.execute(getClient().newCall(request),j,beanClass);
            }
        })
        .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }
}
