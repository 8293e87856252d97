/*
 * Plain request body carrying a tuid and a rid, both longs.
 */
package cn.ixvatra.chat.bean.req;

public class CloseConnMicParam {

    public long tuid;
    public long rid;

}
