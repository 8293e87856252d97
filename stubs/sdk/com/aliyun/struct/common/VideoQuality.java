/*
 * Stand-in for the Aliyun short-video SDK (vendor AARs on the vendor's own repository only):
 * the encoding quality of an output video.
 */
package com.aliyun.struct.common;

public enum VideoQuality {
    HD, SSD
}
