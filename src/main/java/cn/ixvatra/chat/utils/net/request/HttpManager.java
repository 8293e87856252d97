package cn.ixvatra.chat.utils.net.request;

import b.aa;
import b.ab;
import b.v;
import b.x;

import cn.ixvatra.chat.api.ChatListener;
import cn.ixvatra.chat.bean.network.HttpParams;
import cn.ixvatra.chat.config.AppConfig;
import cn.ixvatra.chat.manager.UrlRewriter;
import cn.ixvatra.chat.utils.common.LogUtils;

import io.reactivex.i;
import io.reactivex.j;
import io.reactivex.k;

import java.util.concurrent.TimeUnit;

import org.evvovo.common.plugin.PluginProxy;

public class HttpManager {

    public final static v JSON_MEDIA_TYPE = v.a("application/json; charset=utf-8");

    private static x client;

    /**
     * 创建OkHttpClient
     */
    public static x getClient(){
        // Built once on first use under the class lock; all requests then share this client.
        if(client == null){
            synchronized (HttpManager.class){
                if(client == null) {
                    ChatListener deprecatedService = PluginProxy.getNewService(ChatListener.class);
                    x.a_2 builder = new x.a_2()
                            .a(10L, TimeUnit.SECONDS)
                            .b(10L, TimeUnit.SECONDS)
                            .c(10L, TimeUnit.SECONDS);
                    // The plugin service is added only when PluginProxy returns one.
                    if (deprecatedService != null) {
                        builder.a(deprecatedService);
                    }
                    client = builder.c();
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

    private static String resolveUrl(String url) {
        // Relative paths go to getJavaWebAddress() here, not to getWebAddress() as in
        // BaseRequest.buildUrl, so the same path reaches different base addresses.
        String urlResolve = url.startsWith("http")?url:AppConfig.getJavaWebAddress() + url;
        return UrlRewriter.getInstance().rewriteUrl(urlResolve);
    }


    /**
     *  POST请求的Observable封装
     */
    public static <T> i<T> requestObservable(final String url , final HttpParams params , final Class<T> beanClass ){
        return i.a(new k<T>() {
            @Override
            public void a(j<T> j) {
                // The URL and body are built inside this callback, so each run sends a new
                // request.
                String requestUrl = resolveUrl(url);

                // params must be non-null here; unlike PostRequest, no empty default is used.
                String jsonStr = params.toParams();

                LogUtils.logInfo("HttpCallBack","Request: %s\r\n%s",requestUrl,jsonStr);

                ab body = ab.create(JSON_MEDIA_TYPE,jsonStr);
                aa request = new aa.a_2().a(requestUrl).a(body).d();


                //执行
                RxCallHelper.execute(getClient().a(request),j,beanClass);
            }
        })
        .b(io.reactivex.g.a_2.b());
    }
}
