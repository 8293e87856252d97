/*
 * Recharge response with the current balance and a list of RechargeInfoItem.
 */
package cn.ixvatra.chat.bean.resp;

import java.util.List;

public class RechargeInfo {

    public long balance;
    public List<RechargeInfoItem> pitems;
}
