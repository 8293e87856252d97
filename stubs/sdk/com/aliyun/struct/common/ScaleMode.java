/*
 * Stand-in for the Aliyun short-video SDK (vendor AARs on the vendor's own repository only):
 * how a picture is fitted into the output size (PS: fill and crop, LB: fit with bars).
 */
package com.aliyun.struct.common;

public enum ScaleMode {
    PS, LB
}
