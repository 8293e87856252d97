package org.evvovo.live.stream.event;

/**
 * A report of entering a call's IM chat room, in the form of the IM login's report: entered or
 * not, the IM account, and the error code of a failed enter (0 otherwise).
 */
public class EventNimJoinRoom extends EventNimLogin {
}
