/*
 * Stand-in for the Aliyun short-video SDK (vendor AARs on the vendor's own repository only):
 * what to crop: input and output paths, the time range (microseconds) and the output's form.
 */
package com.aliyun.crop.struct;

import android.graphics.Rect;

import com.aliyun.common.project.MediaType;
import com.aliyun.struct.common.ScaleMode;
import com.aliyun.struct.common.VideoQuality;

public class CropParam {

    private String inputPath;
    private String outputPath;
    private int outputWidth;
    private int outputHeight;
    private Rect cropRect;
    private ScaleMode scaleMode;
    private VideoQuality quality;
    private int frameRate;
    private int gop;
    private boolean hwAutoSize;
    private int fillColor;
    private long startTime;
    private long endTime;
    private MediaType mediaType;

    public String getInputPath() {
        return inputPath;
    }

    public void setInputPath(String inputPath) {
        this.inputPath = inputPath;
    }

    public String getOutputPath() {
        return outputPath;
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    public void setOutputWidth(int outputWidth) {
        this.outputWidth = outputWidth;
    }

    public void setOutputHeight(int outputHeight) {
        this.outputHeight = outputHeight;
    }

    public void setCropRect(Rect cropRect) {
        this.cropRect = cropRect;
    }

    public void setScaleMode(ScaleMode scaleMode) {
        this.scaleMode = scaleMode;
    }

    public void setQuality(VideoQuality quality) {
        this.quality = quality;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public void setGop(int gop) {
        this.gop = gop;
    }

    public void setHWAutoSize(boolean hwAutoSize) {
        this.hwAutoSize = hwAutoSize;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setMediaType(MediaType mediaType) {
        this.mediaType = mediaType;
    }
}
