/*
 * One page of BlackItem entries with a hasMore flag; hasBlackItem is false when the list is null
 * or empty.
 */
package cn.ixvatra.chat.module.black.bean;

import java.util.LinkedList;

public class BlackResp {
    public LinkedList<BlackItem> list;

    public boolean hasMore;

    public boolean hasBlackItem() {
        return !(list == null || list.isEmpty());
    }
}
