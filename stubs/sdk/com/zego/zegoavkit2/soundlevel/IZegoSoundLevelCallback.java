/*
 * Stand-in for the Zego AVKit2 SDK (vendor jar and native libraries, not served by any
 * registry): the sound level monitor's report, once per cycle.
 */
package com.zego.zegoavkit2.soundlevel;

public interface IZegoSoundLevelCallback {

    /** One entry per stream being played. */
    void onSoundLevelUpdate(ZegoSoundLevelInfo[] soundLevelInfos);

    /** The level of the local capture (microphone). */
    void onCaptureSoundLevelUpdate(ZegoSoundLevelInfo info);
}
