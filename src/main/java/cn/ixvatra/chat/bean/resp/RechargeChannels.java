/*
 * One payment channel with a description, a ptype code and a pname.
 */
package cn.ixvatra.chat.bean.resp;

public class RechargeChannels {

    public String desc;
    public int ptype; //1 支付宝，2表示微信支付
    public String pname;
}
