package cn.ixvatra.chat.utils.net.request;

import cn.ixvatra.chat.bean.network.BaseResponse;

/**
 * The outcome of a request: its errno and text, and the payload when the server sent one.
 */
public class HttpResult {

    public final int error;
    public final String msg;
    public final String data;

    public HttpResult(int error, String msg) {
        this.error = error;
        this.msg = msg;
        this.data = null;
    }

    public HttpResult(BaseResponse tip) {
        this.error = tip.errno;
        this.msg = tip.errmsg;
        this.data = tip.data;
    }
}
