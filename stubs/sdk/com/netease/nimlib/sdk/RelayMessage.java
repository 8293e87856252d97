/*
 * Stand-in for the NetEase IM SDK (its AAR needs NetEase's servers and native libraries that don't
 * run on the JVM): the one message class of the stand-in, a P2P message or a chat room message,
 * as the relay hands it over or as ChatRoomMessageBuilder makes it.
 */
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.Map;
import java.util.UUID;

public final class RelayMessage implements ChatRoomMessage {

    private final String uuid;
    private final String fromAccount;
    /** The chat room of a room message; null for a P2P message. */
    private final String roomId;
    private final String content;
    private final long time;
    private Map<String, Object> remoteExtension;

    RelayMessage(String uuid, String fromAccount, String roomId, String content, long time,
                 Map<String, Object> remoteExtension) {
        this.uuid = uuid;
        this.fromAccount = fromAccount;
        this.roomId = roomId;
        this.content = content;
        this.time = time;
        this.remoteExtension = remoteExtension;
    }

    /** A new message of the logged-in account to a chat room. */
    public static RelayMessage toRoom(String roomId, String text) {
        return new RelayMessage(UUID.randomUUID().toString(), NIMClient.relay().account(), roomId, text,
                System.currentTimeMillis(), null);
    }

    String getRoomId() {
        return roomId;
    }

    @Override
    public String getUuid() {
        return uuid;
    }

    @Override
    public String getFromAccount() {
        return fromAccount;
    }

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public Map<String, Object> getRemoteExtension() {
        return remoteExtension;
    }

    @Override
    public void setRemoteExtension(Map<String, Object> remoteExtension) {
        this.remoteExtension = remoteExtension;
    }
}
