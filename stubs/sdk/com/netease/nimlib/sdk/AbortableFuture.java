/*
 * Stand-in for the NetEase IM SDK (its AAR needs NetEase's servers and native libraries that don't
 * run on the JVM): a call under way that could be abandoned (login, entering a chat room).
 */
package com.netease.nimlib.sdk;

public interface AbortableFuture<T> extends InvocationFuture<T> {
}
