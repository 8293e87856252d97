/*
 * One page of live rooms plus a more-pages flag; hasLiveRooms counts a null list as empty.
 */
package cn.ixvatra.chat.module.home.base.bean;

import cn.ixvatra.chat.bean.resp.popular.LiveRoomResp;

import java.util.LinkedList;

public class HomePageLiveRoomResp {

    public LinkedList<LiveRoomResp> rooms;
    public boolean hasmore;


    public boolean hasLiveRooms() {
        return rooms!=null && !rooms.isEmpty();
    }
}
