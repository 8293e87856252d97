/*
 * Public-field holder for real-name state: a flag, a review status code, and sign, nonce and
 * order-number strings.
 */
package cn.ixvatra.chat.module.realauth.bean;

public class RealNameBean {
    
    public boolean realName;
    public String sign;
    /**
     * 0: 待审核;
     *
     * 1: 已审核成功;
     *
     * 2：审核失败
     */
    public int status;
    public String nonce;
    /**
     * 订单号
     */
    public String orderNo;
}
