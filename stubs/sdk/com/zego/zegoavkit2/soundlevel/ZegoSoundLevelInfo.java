/*
 * Stand-in for the Zego AVKit2 SDK (vendor jar and native libraries, not served by any
 * registry): the sound level of one stream.
 */
package com.zego.zegoavkit2.soundlevel;

public class ZegoSoundLevelInfo {

    public String streamID;

    /** 0 (silence) to 100. */
    public float soundLevel;
}
