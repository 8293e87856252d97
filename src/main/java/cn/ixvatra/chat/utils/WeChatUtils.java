/*
 * Reports whether WeChat is installed and supports the SDK API, and shows a toast asking the user
 * to install it when either check fails.
 */
package cn.ixvatra.chat.utils;

import cn.ixvatra.chat.utils.common.ToastUtils;

import com.tencent.mm.opensdk.openapi.IWXAPI;

public class WeChatUtils {

    public static boolean checkWxInstalled(IWXAPI api) {
        boolean result = api.isWXAppInstalled() && api.isWXAppSupportAPI();
        if (!result) {
            ToastUtils.showToast("请先安装微信客户端");
        }
        return result;
    }
}
