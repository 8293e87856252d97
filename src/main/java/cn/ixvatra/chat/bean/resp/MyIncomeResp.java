/*
 * Serializable response with income figures, calcurl and incomeurl, account details, bindwx and
 * hasaccount flags, and a tip.
 */
package cn.ixvatra.chat.bean.resp;

import java.io.Serializable;

public class MyIncomeResp implements Serializable{

    /**
     * total is a String, while the other amounts are ints.
     */
    public String total;
    public int today;
    public int income;
    public int avaexp;
    public int withdraw;
    public String calcurl;
    public String incomeurl;
    public String id;
    public String name;
    public String account;
    public boolean bindwx;
    public boolean hasaccount;
    public String tip;
}
