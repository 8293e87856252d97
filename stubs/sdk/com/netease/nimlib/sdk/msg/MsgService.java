/*
 * Stand-in for the NetEase IM SDK (its AAR needs NetEase's servers and native libraries that don't
 * run on the JVM): the message service: removing a contact from the account's roaming recent
 * contacts on the server.
 */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public interface MsgService {
    InvocationFuture<Void> deleteRoamingRecentContact(String contactId, SessionTypeEnum sessionType);
}
