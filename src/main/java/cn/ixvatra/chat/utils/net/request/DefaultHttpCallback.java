/*
 * No behaviour of its own; each constructor passes its error and message, or BaseResponse, to
 * HttpResult.
 */
package cn.ixvatra.chat.utils.net.request;

import cn.ixvatra.chat.bean.network.BaseResponse;

public class DefaultHttpCallback extends HttpResult {


    public DefaultHttpCallback(int error, String msg) {
        super(error, msg);
    }

    public DefaultHttpCallback(BaseResponse tip) {
        super(tip);
    }
}
