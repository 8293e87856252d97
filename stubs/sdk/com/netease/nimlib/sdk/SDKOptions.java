/*
 * Stand-in for the NetEase IM SDK (its AAR needs NetEase's servers and native libraries that don't
 * run on the JVM): the options the app starts the SDK with.
 */
package com.netease.nimlib.sdk;

public class SDKOptions {
    /** Whether read receipts of P2P sessions are on. */
    public boolean sessionReadAck;
}
