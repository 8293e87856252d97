package org.evvovo.live.stream.event;

/**
 * A report of entering a call's IM chat room: entered or not, the IM account, and the error code
 * of a failed enter (0 otherwise).
 */
public class EventNimJoinRoom {

    public boolean state;
    public String netid;
    public int errno;

    public void setState(boolean state) {
        this.state = state;
    }

    public void setNetid(String netid) {
        this.netid = netid;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }
}
