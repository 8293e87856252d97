/*
 * Adds nothing to HttpResult: both constructors forward their arguments unchanged.
 */
package cn.ixvatra.chat.utils.net.request;

import cn.ixvatra.chat.bean.network.BaseResponse;

public class SimpleHttpCallback extends HttpResult {

    public SimpleHttpCallback(int error, String msg) {
        super(error, msg);
    }


    public SimpleHttpCallback(BaseResponse tip) {
        super(tip);
    }
}
