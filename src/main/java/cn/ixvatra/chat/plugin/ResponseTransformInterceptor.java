/*
 * OkHttp interceptor that, under a Traditional Chinese locale, reads each response body as text,
 * runs it through CipherHelper.decrypt and returns a copy of the response carrying the resulting
 * text with the same media type. In other locales, or when the body or its content type is
 * missing, the original response is returned.
 */
package cn.ixvatra.chat.plugin;

import android.text.TextUtils;

import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;

import lang.transfer.cipher.CipherHelper;

import cn.ixvatra.chat.api.ChatListener;
import cn.ixvatra.chat.utils.common.LocaleUtils;

import java.io.IOException;

public class ResponseTransformInterceptor implements ChatListener {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Response originResponse = chain.proceed(chain.request());
        Response response = null;

        // 繁体中文时转换响应内容
        if (LocaleUtils.isTraditionalChinese() && originResponse.body() != null && originResponse.body().contentType() != null) {
            MediaType mediaType = originResponse.body().contentType();
            // An OkHttp body can be read only once, so after string() the original body is spent
            // and a new body has to be built for the returned response.
            String responseJson = originResponse.body().string();

            CipherHelper cipherHelper = CipherHelper.getInstance();
            String result;
            try {
                result = cipherHelper.decrypt(responseJson);

                // An empty decrypt result is handled like an exception: the raw text is kept so
                // the caller still gets a body.
                if (TextUtils.isEmpty(result)) {
                    result = responseJson;
                }

            } catch (Exception e) {
                e.printStackTrace();
                result = responseJson;
            }

            ResponseBody body = ResponseBody.create(mediaType, result);
            response = originResponse.newBuilder().body(body).build();

        } else {
            response = originResponse;
        }

        return response;
    }
}
