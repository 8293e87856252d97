/*
 * Stand-in for the Zego LiveRoom SDK (vendor jar and native libraries, not served by any
 * registry): the extra audio a publisher may mix in. The app answers with none (null), so the
 * type carries nothing.
 */
package com.zego.zegoliveroom.entity;

public class AuxData {
}
