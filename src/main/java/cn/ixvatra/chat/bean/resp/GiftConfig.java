/*
 * Holder for a LinkedList of GiftResp entries, null until assigned.
 */
package cn.ixvatra.chat.bean.resp;

import java.util.LinkedList;

public class GiftConfig {


    public LinkedList<GiftResp> gifts;

    public GiftConfig() {
    }

}
