/*
 * Stand-in for the Zego LiveRoom SDK (vendor jar and native libraries, not served by any
 * registry): the room event callback. The app only ever clears it (passes null), so the type
 * declares no events.
 */
package com.zego.zegoliveroom.callback;

public interface IZegoRoomCallback {
}
