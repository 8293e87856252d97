/*
 * Message carrying one close flag for the chat window, nothing else.
 */
package cn.ixvatra.chat.bean.custom;

import cn.ixvatra.chat.bean.nim.NimMessage;

/**
 * <p>
 * 聊天窗口开关
 */

public class RoomMsgClose extends NimMessage {

    public boolean close;

}
