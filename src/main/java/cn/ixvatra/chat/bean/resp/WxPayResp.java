/*
 * Plain holder of payment fields, with no methods or checks.
 */
package cn.ixvatra.chat.bean.resp;

public class WxPayResp {
    public String appid;
    public String nonce;
    public String prepayid;
    public String sign;
    public long timestamp;
    public String mid;
}
