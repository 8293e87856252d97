/*
 * Stand-in for the Zego LiveRoom SDK (vendor jar and native libraries, not served by any
 * registry): the answer to loginRoom, with the streams already in the room.
 */
package com.zego.zegoliveroom.callback;

import com.zego.zegoliveroom.entity.ZegoStreamInfo;

public interface IZegoLoginCompletionCallback {

    void onLoginCompletion(int errorCode, ZegoStreamInfo[] streams);
}
