package org.evvovo.live.stream.event;

/**
 * A report of a stream's quality: the role of the side (0 caller, 1 callee), the stream, and its
 * frame rate and bit rate at the last quality update.
 */
public class EventStreamStateBean {

    public int role;
    public String streamid;
    public double fps;
    public double bit;

    public void setRole(int role) {
        this.role = role;
    }

    public void setStreamid(String streamid) {
        this.streamid = streamid;
    }

    public void setFps(double fps) {
        this.fps = fps;
    }

    public void setBit(double bit) {
        this.bit = bit;
    }
}
