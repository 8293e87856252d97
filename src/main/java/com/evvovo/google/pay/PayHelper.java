package com.evvovo.google.pay;

/**
 * Texts of Google Play's billing response codes, and the codes this package adds for its own
 * failures.
 */
public class PayHelper {

    /** The server refused to verify a purchase Google Play reported as paid. */
    public static final int VERIFY_FAILED = -1003;

    /**
     * The user-facing text of a response code; e.g. 1 gives "支付已取消".
     */
    public static String getResponseMessage(int code) {
        switch (code) {
            case 0:
                return "支付成功";
            case 1:
                return "支付已取消";
            case 2:
                return "Google Play 服务暂时不可用";
            case 3:
                return "此设备不支持 Google Play 支付";
            case 4:
                return "商品暂时无法购买";
            case 5:
                return "支付参数错误";
            case 6:
                return "支付出错";
            case 7:
                return "已拥有此商品";
            case 8:
                return "未拥有此商品";
            case 12:
                return "网络错误";
            case -1:
                return "Google Play 服务已断开";
            case -2:
                return "不支持此功能";
            case -3:
                return "Google Play 服务超时";
            case VERIFY_FAILED:
                return "购买验证失败";
            default:
                return "未知错误（" + code + "）";
        }
    }
}
