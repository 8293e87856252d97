/*
 * Stand-in for the Zego AVKit2 SDK (vendor jar and native libraries, not served by any
 * registry): the factory the engine asks for an external video filter when capture starts.
 */
package com.zego.zegoavkit2.videofilter;

public abstract class ZegoVideoFilterFactory {

    public abstract ZegoVideoFilter create();

    public abstract void destroy(ZegoVideoFilter filter);
}
