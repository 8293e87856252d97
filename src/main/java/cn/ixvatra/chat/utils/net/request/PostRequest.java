/*
 * Builds a POST whose body is the parameters' JSON, or an empty HttpParams' JSON when none were
 * set. The target url is resolved against the web address and then rewritten by UrlRewriter; url
 * and body are logged before the request is built.
 */
package cn.ixvatra.chat.utils.net.request;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import cn.ixvatra.chat.bean.network.HttpParams;
import cn.ixvatra.chat.manager.UrlRewriter;
import cn.ixvatra.chat.utils.common.LogUtils;

public class PostRequest extends BaseRequest {

    public static final MediaType JSON_MEDIA_TYPE =  MediaType.parse("application/json; charset=utf-8");

    private MediaType mediaType = JSON_MEDIA_TYPE;

    public  PostRequest(String url,OkHttpClient client) {
        super(url,client);
    }



    @Override
    protected Request buildRequest(){
        String jsonStr;
        //获取JSON字符串,如果未设置参数，则使用空参数
        if(params == null){
            jsonStr = HttpParams.get().toParams();
        }else{
            jsonStr = params.toParams();
        }
        //创建请求体，发送原始数据
        RequestBody body = RequestBody.create(mediaType, jsonStr);

        // The local url shadows the field, which keeps the caller's unresolved value for later
        // builds.
        String url = buildUrl(this.url);

        String requestUrl = UrlRewriter.getInstance().rewriteUrl(url);

        LogUtils.logInfo("HttpCallBack","Request: %s\r\n%s",requestUrl,jsonStr);

        // The builder is shared with earlier builds; url and post replace what a previous call
        // set.
        return getRequestBuilder().url(requestUrl).post(body).build();
    }

}
