/*
 * Stand-in for the NetEase IM SDK (its AAR needs NetEase's servers and native libraries that don't
 * run on the JVM): makes the messages the app sends to a chat room.
 */
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.RelayMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

public class ChatRoomMessageBuilder {

    /** A text message of the logged-in account to the room; its payload goes in the remote extension. */
    public static ChatRoomMessage createChatRoomTextMessage(String roomId, String text) {
        return RelayMessage.toRoom(roomId, text);
    }
}
