/*
 * Stand-in for the Aliyun short-video SDK (vendor AARs on the vendor's own repository only):
 * makes the importer. Its project configuration is a JSON object: "video" holds the output
 * settings (outputWidth, outputHeight, frameRate, gop, videoQuality, scaleMode), "clips" the
 * added videos in order (path, startTime, endTime, overlap, displayMode, and the source's width,
 * height and rotation as far as MediaProbe can read them).
 */
package com.aliyun.qupai.import_core;

import android.content.Context;

import com.aliyun.common.media.MediaProbe;
import com.aliyun.struct.common.AliyunDisplayMode;
import com.aliyun.struct.common.AliyunVideoParam;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AliyunImportCreator {

    public static AliyunIImport getImportInstance(Context context) {
        return new ProjectImport();
    }

    private static final class ProjectImport implements AliyunIImport {

        private AliyunVideoParam videoParam;
        private final JSONArray clips = new JSONArray();

        @Override
        public void setVideoParam(AliyunVideoParam param) {
            videoParam = param;
        }

        @Override
        public void addVideo(String path, long startTime, long endTime, long overlap, AliyunDisplayMode displayMode) {
            MediaProbe media = MediaProbe.of(path);
            try {
                clips.put(new JSONObject()
                        .put("path", path)
                        .put("startTime", startTime)
                        .put("endTime", endTime)
                        .put("overlap", overlap)
                        .put("displayMode", displayMode == null ? null : displayMode.name())
                        .put("width", media.width)
                        .put("height", media.height)
                        .put("rotation", media.rotation));
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
        }

        @Override
        public String generateProjectConfigure() {
            try {
                JSONObject project = new JSONObject();
                if (videoParam != null) {
                    project.put("video", new JSONObject()
                            .put("outputWidth", videoParam.getOutputWidth())
                            .put("outputHeight", videoParam.getOutputHeight())
                            .put("frameRate", videoParam.getFrameRate())
                            .put("gop", videoParam.getGop())
                            .put("videoQuality", videoParam.getVideoQuality() == null ? null : videoParam.getVideoQuality().name())
                            .put("scaleMode", videoParam.getScaleMode() == null ? null : videoParam.getScaleMode().name()));
                }
                return project.put("clips", clips).toString();
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
