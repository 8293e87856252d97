/*
 * Stand-in for the NetEase IM SDK (its AAR needs NetEase's servers and native libraries that don't
 * run on the JVM): one IM message: its id, sender account, time, text and the remote extension
 * (the custom payload the sender attached).
 */
package com.netease.nimlib.sdk.msg.model;

import java.util.Map;

public interface IMMessage {
    String getUuid();

    String getFromAccount();

    long getTime();

    String getContent();

    Map<String, Object> getRemoteExtension();

    void setRemoteExtension(Map<String, Object> remoteExtension);
}
