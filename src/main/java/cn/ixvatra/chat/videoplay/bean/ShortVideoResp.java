/*
 * One page of short video results held in a LinkedList, together with the hasMore flag.
 */
package cn.ixvatra.chat.videoplay.bean;

import java.util.LinkedList;

public class ShortVideoResp {

    /**
     * hasMore : true
     * list : [{"id":1,"cover":"9:56","deleted":true,"free":true,"duration":50,"status":1,"stick":true,"uid":1000005,"vid":"nshvijsdh","view":0,"price":0,"transcoding":false}]
     */
    public boolean hasMore;
    public LinkedList<ShortVideoItem> list;

    /**
     * True only when the list exists and holds at least one item, so null and empty both count as
     * no videos.
     */
    public boolean hasVideos(){
        return list != null && !list.isEmpty();
    }
}
