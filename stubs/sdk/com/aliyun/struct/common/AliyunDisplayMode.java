/*
 * Stand-in for the Aliyun short-video SDK (vendor AARs on the vendor's own repository only):
 * how an imported clip is shown in the project.
 */
package com.aliyun.struct.common;

public enum AliyunDisplayMode {
    DEFAULT
}
