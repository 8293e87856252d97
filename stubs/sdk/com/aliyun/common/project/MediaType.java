/*
 * Stand-in for the Aliyun short-video SDK (vendor AARs on the vendor's own repository only):
 * which kind of media a crop takes.
 */
package com.aliyun.common.project;

public enum MediaType {
    ANY_VIDEO_TYPE
}
