package cn.ixvatra.chat.bean.resp;

/**
 * amount and price are separate ints, and neither is computed from the other here.
 */
public class RechargeInfoItem {

    public String pid; //产品id
    public int item; // 序号
    public int amount;
    public int price;
    public String desc; // 描述，如 送15钻
}
