/*
 * PopularResp item carrying a linked list of LiveRoomNotice entries, tagged with mShowType 2 to
 * set it apart from LiveRoomResp's 1.
 */
package cn.ixvatra.chat.bean.resp.popular;

import cn.ixvatra.chat.module.home.popular.bean.PopularResp;

import java.util.LinkedList;

public class SpeakerResp extends PopularResp {

    public LinkedList<LiveRoomNotice> notices;


    public SpeakerResp(LinkedList<LiveRoomNotice> notices) {
        mShowType = 2;
        this.notices = notices;
    }
}
