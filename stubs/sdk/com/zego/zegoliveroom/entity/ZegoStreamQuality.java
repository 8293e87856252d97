/*
 * Stand-in for the Zego LiveRoom SDK (vendor jar and native libraries, not served by any
 * registry): the quality figures of a published or played stream, reported every quality cycle.
 */
package com.zego.zegoliveroom.entity;

public class ZegoStreamQuality {

    /** Video frames per second that went through the stream in the last cycle. */
    public double videoFPS;

    /** Video bit rate of the last cycle, in kbit/s. */
    public double videoBitrate;
}
