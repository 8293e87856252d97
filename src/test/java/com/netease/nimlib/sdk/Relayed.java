package com.netease.nimlib.sdk;

import java.util.Map;
import java.util.UUID;

/** Test code: a P2P message as the IM stand-in's relay hands it to the app. */
public final class Relayed {

    private Relayed() {
    }

    public static RelayMessage message(String fromAccount, long time, String content, Map<String, Object> extension) {
        return new RelayMessage(UUID.randomUUID().toString(), fromAccount, null, content, time, extension);
    }
}
