/*
 * Response body carrying one string field, param, and nothing else.
 */
package cn.ixvatra.chat.bean.resp;

public class AliPayResp {

    public String param;
}
