/*
 * Stand-in for the NetEase IM SDK (its AAR needs NetEase's servers and native libraries that don't
 * run on the JVM): observing the P2P messages that arrive for the logged-in account.
 */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

public interface MsgServiceObserve {
    void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register);
}
