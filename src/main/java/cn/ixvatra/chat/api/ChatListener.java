package cn.ixvatra.chat.api;

import okhttp3.Interceptor;

/**
 * Declares no members of its own; implementers supply only what Interceptor declares.
 */
public interface ChatListener extends Interceptor {
}
