package cn.ixvatra.chat.api;

import b.u;

/**
 * Declares no members of its own; implementers supply only what u declares.
 */
public interface ChatListener extends u {
}
