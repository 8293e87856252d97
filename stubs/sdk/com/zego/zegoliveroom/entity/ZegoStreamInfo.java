/*
 * Stand-in for the Zego LiveRoom SDK (vendor jar and native libraries, not served by any
 * registry): a stream found in a room at login. The app only receives the array, so the type
 * carries nothing.
 */
package com.zego.zegoliveroom.entity;

public class ZegoStreamInfo {
}
