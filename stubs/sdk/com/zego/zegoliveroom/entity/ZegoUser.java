/*
 * Stand-in for the Zego LiveRoom SDK (vendor jar and native libraries, not served by any
 * registry): a user of a room, by id and name.
 */
package com.zego.zegoliveroom.entity;

public class ZegoUser {

    public String userID;

    public String userName;
}
