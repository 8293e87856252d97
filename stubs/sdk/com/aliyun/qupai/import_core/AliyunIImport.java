/*
 * Stand-in for the Aliyun short-video SDK (vendor AARs on the vendor's own repository only):
 * the importer that turns clips into an editing project, made by AliyunImportCreator.
 */
package com.aliyun.qupai.import_core;

import com.aliyun.struct.common.AliyunDisplayMode;
import com.aliyun.struct.common.AliyunVideoParam;

public interface AliyunIImport {

    void setVideoParam(AliyunVideoParam param);

    /** startTime, endTime and overlap in milliseconds of the clip's own timeline. */
    void addVideo(String path, long startTime, long endTime, long overlap, AliyunDisplayMode displayMode);

    /** The project configuration as JSON: the output settings and the clips in order. */
    String generateProjectConfigure();
}
