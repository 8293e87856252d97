package cn.ixvatra.chat.plugin;

import android.text.TextUtils;

import b.ac;
import b.ad;
import b.u;
import b.v;

import lang.transfer.cipher.CipherHelper;

import cn.ixvatra.chat.api.ChatListener;
import cn.ixvatra.chat.utils.common.LocaleUtils;

import java.io.IOException;

/**
 * Rewrites response bodies when the locale is Traditional Chinese. All other responses pass
 * through unchanged.
 */
public class ResponseTransformInterceptor implements ChatListener {

    @Override
    public ac intercept(u.a_2 chain) throws IOException {
        ac originResponse = chain.a(chain.a());
        ac response = null;

        // 繁体中文时转换响应内容
        if (LocaleUtils.isTraditionalChinese() && originResponse.g() != null && originResponse.g().contentType() != null) {
            v mediaType = originResponse.g().contentType();
            // The body text is read once here. The returned response gets a new body built from
            // it, with the same content type.
            String responseJson = originResponse.g().string();

            CipherHelper cipherHelper = CipherHelper.getInstance();
            String result;
            try {
                // An empty result or any exception keeps the original text.
                result = cipherHelper.decrypt(responseJson);

                if (TextUtils.isEmpty(result)) {
                    result = responseJson;
                }

            } catch (Exception e) {
                e.printStackTrace();
                result = responseJson;
            }

            ad body = ad.create(mediaType, result);
            response = originResponse.h().a(body).a();

        } else {
            response = originResponse;
        }

        return response;
    }
}
