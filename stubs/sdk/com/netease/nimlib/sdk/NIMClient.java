/*
 * Stand-in for the NetEase IM SDK (its AAR needs NetEase's servers and native libraries that don't
 * run on the JVM): the SDK's entry. init starts the SDK for the app (a fresh client: no login, no
 * observers; with login info it logs in at once), getService hands out its services, getStatus
 * tells the online status. The work is done by RelayClient through the app's server.
 */
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.LoginInfo;

public class NIMClient {

    private static volatile RelayClient relay = new RelayClient();
    private static SDKOptions options;

    public static synchronized void init(Context context, LoginInfo info, SDKOptions sdkOptions) {
        relay.shutdown();
        relay = new RelayClient();
        options = sdkOptions;
        if (info != null) {
            relay.login(info);
        }
    }

    public static <T> T getService(Class<T> type) {
        return relay.service(type);
    }

    public static StatusCode getStatus() {
        return relay.status();
    }

    static RelayClient relay() {
        return relay;
    }
}
