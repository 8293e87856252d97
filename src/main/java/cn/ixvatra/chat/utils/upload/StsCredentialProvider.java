/*
 * Supplies temporary storage credentials to the OSS SDK. It first hands out the credentials that
 * came with the apply response. After that, each call posts to get_image_token and builds a token
 * from four fields of the response's data object.
 */
package cn.ixvatra.chat.utils.upload;

import android.util.Log;

import cn.ixvatra.chat.bean.network.BaseResponse;
import cn.ixvatra.chat.bean.resp.ImageApplyResp;
import cn.ixvatra.chat.utils.common.JsonUtils;
import cn.ixvatra.chat.utils.net.request.HttpManager;

import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class StsCredentialProvider extends OSSFederationCredentialProvider {
    /**
     * The credentials from the apply response, set to null once they have been handed out.
     */
    private ImageApplyResp.OSSparamsBean params;

    public StsCredentialProvider(ImageApplyResp.OSSparamsBean params) {
        super();
        this.params = params;
    }

    /**
     * Credentials already in the response are used only once, and only when its StatusCode is exactly
     * "200". Every other call triggers a blocking HTTP request here.
     */
    @Override
    public OSSFederationToken getFederationToken() {
        //状态码为200时直接使用已有凭证
        if (params != null && "200".equals(params.StatusCode)) {
            ImageApplyResp.OSSparamsBean initial = params;
            // Cleared before returning, so the next call goes to the server.
            params = null;
            return new OSSFederationToken(initial.AccessKeyId, initial.AccessKeySecret, initial.SecurityToken, initial.Expiration);
        }

        //否则向服务端申请凭证
        try {
            String result = requestImageToken();
            BaseResponse response = JsonUtils.fromJson(result, BaseResponse.class);
            // A body that does not parse into a BaseResponse gives the SDK a null token.
            if (response == null)
                return null;

            // data is turned back into text and parsed again as JSON. Each of the four lowercase
            // keys must be present, otherwise getString throws a JSONException and null is
            // returned.
            JSONObject jsonObjs = new JSONObject(String.valueOf(response.data));
            String ak = jsonObjs.getString("accesskeyid");
            String sk = jsonObjs.getString("accesskeysecret");
            String token = jsonObjs.getString("securitytoken");
            String expiration = jsonObjs.getString("expiration");
            return new OSSFederationToken(ak, sk, token, expiration);
        } catch (JSONException e) {
            Log.e("GetSTSTokenFail", e.toString());
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取图片上传凭证
     */
    public static String requestImageToken() throws IOException {
        // Blocks on a POST with no extra parameters and returns the raw response body. An
        // IOException propagates to getFederationToken, which catches it.
        return HttpManager.post("get_image_token").build().executeBody().string();
    }
}
