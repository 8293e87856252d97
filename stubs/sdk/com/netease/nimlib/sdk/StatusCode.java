/*
 * Stand-in for the NetEase IM SDK (its AAR needs NetEase's servers and native libraries that don't
 * run on the JVM): the client's online status, with NetEase's values. After a kick or a refused
 * token the SDK does not log in again by itself (wontAutoLogin).
 */
package com.netease.nimlib.sdk;

public enum StatusCode {
    UNLOGIN(1),
    NET_BROKEN(2),
    LOGINING(4),
    LOGINED(6),
    KICKOUT(7),
    PWD_ERROR(11);

    private final int value;

    StatusCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public boolean wontAutoLogin() {
        return this == KICKOUT || this == PWD_ERROR;
    }
}
