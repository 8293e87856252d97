/*
 * One page of FollowFansItemResp entries plus a hasmore flag.
 */
package cn.ixvatra.chat.bean.resp;

import java.util.LinkedList;

public class FollowFansResp {

    public short hasmore; // 0没有更多 1表示还有更多
    public LinkedList<FollowFansItemResp> members;

    /**
     * Only the value 1 counts; any other value means there is no more.
     */
    public boolean hasMore() {
        return hasmore == 1;
    }
}
