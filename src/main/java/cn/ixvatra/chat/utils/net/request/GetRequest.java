package cn.ixvatra.chat.utils.net.request;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * A GET of the address as given (a path without host goes to the cgi-bin server); no body.
 */
public class GetRequest extends BaseRequest {

    public GetRequest(String url, OkHttpClient client) {
        super(url, client);
    }

    @Override
    protected Request buildRequest() {
        return getRequestBuilder().url(buildUrl(url)).get().build();
    }
}
