/*
 * Holds the beauty and filter settings in a lazily built singleton. The constructor loads each
 * value from PreferenceUtils. Every setter stores its value, writes it back to preferences and
 * raises dirty. FaceUnityManager reads the public fields, sends them to the beauty item while
 * dirty is set, and then clears the flag.
 */
package org.evvovo.live.faceunity;

import cn.ixvatra.chat.utils.common.ResUtils;

public class BeautyParams {
    private static volatile BeautyParams instance = null;
    public boolean  dirty = true;               //道具是否初次运行的标志，需要生成全部参数。及美颜各项参数是否发生变化。
    public float whiteness = 0.5f;       //美白
    public float skinSkip = 1.0f;        //磨皮
    public float cheekThinning = 0.5f;   //脸型 瘦脸
    public float eyeEnlarging = 0.0f;    //大眼
    public String filterName = "origin";          //滤镜名称
    public float filterLevel = 0.0f;              //滤镜程度
    /**
     * Not stored directly; setFaceChoosePos derives it from FaceUnityConstants.ORIENTATION.
     */
    public float facePosition;
    public int faceChoosePos = 0;
    /**
     * Localized labels in the same order as FILTER_NAMES.
     */
    public String[] filterDisplayNames = null;
    public String extraInfo = "";

    /**
     * The index stored under filter_name selects an entry here, for example 2 for "fennen".
     */
    private static final String[] FILTER_NAMES = {"origin", "danya", "fennen", "qingxin"};

    private BeautyParams() {
        cheekThinning = PreferenceUtils.getFloatPref("beauty_face", 0.5f);
        whiteness = PreferenceUtils.getFloatPref("beauty_white", 0.5f);
        skinSkip = PreferenceUtils.getFloatPref("beauty_skip", 1f);
        eyeEnlarging = PreferenceUtils.getFloatPref("beauty_eye", 0.0f);
        filterLevel = PreferenceUtils.getFloatPref("filter_level" , 0.0f);
        // Read before setFaceChoosePos, which writes the same value back.
        faceChoosePos = PreferenceUtils.getIntPrefWithDefault("face_choose_pos",0);
        filterDisplayNames = new String[]{ResUtils.getString(R.string.faceunity_origin_image),
                ResUtils.getString(R.string.faceunity_danya_image),
                ResUtils.getString(R.string.faceunity_fenneng_image),
                ResUtils.getString(R.string.faceunity_qinxing_image)};


        // Called through the setter so facePosition is derived from the stored position; this also
        // rewrites the preference and sets dirty.
        setFaceChoosePos(faceChoosePos);

        // getIntPref returns -1 for a missing key, which maps to index 0, "origin".
        int filterName = PreferenceUtils.getIntPref("filter_name");
        if (filterName == -1) {
            filterName = 0;
        }
        setFilterIndex(filterName);
    }

    /**
     * Double-checked locking; instance is volatile, so a thread that skips the lock still sees a
     * fully built object.
     */
    public static BeautyParams getInstance() {
        if (null == instance)
            synchronized (BeautyParams.class) {
                if (null == instance)
                    instance = new BeautyParams();
            }
        return instance;
    }

    /**
     * 设置美白
     */
    public void setWhiteness(float whiteness) {
        this.dirty = true;
        this.whiteness = whiteness;
        PreferenceUtils.putFloatPref("beauty_white", whiteness);
    }

    /**
     * 设置磨皮
     */
    public void setSkinSkip(float skinSkip) {
        this.dirty = true;
        this.skinSkip = skinSkip;
        PreferenceUtils.putFloatPref("beauty_skip", skinSkip);
    }

    /**
     * 设置瘦脸
     */
    public void setCheekThinning(float cheekThinning) {
        this.dirty = true;
        this.cheekThinning = cheekThinning;
        PreferenceUtils.putFloatPref("beauty_face", cheekThinning);
    }

    /**
     * 设置大眼
     */
    public void setEyeEnlarging(float eyeEnlarging) {
        this.dirty = true;
        this.eyeEnlarging = eyeEnlarging;
        PreferenceUtils.putFloatPref("beauty_eye", eyeEnlarging);
    }

    /**
     * 设置滤镜
     */
    public void setFilterIndex(int index) {
        this.dirty = true;
        // Out-of-range indexes fall back to 0; for example, 7 selects "origin" and stores 0.
        if (index < 0 || index >= FILTER_NAMES.length) {
            index = 0;
        }
        this.filterName = FILTER_NAMES[index];
        PreferenceUtils.putIntPref("filter_name", index);
    }

    /**
     * 设置滤镜程度
     */
    public void setFilterLevel(float filterLevel) {
        this.dirty = true;
        this.filterLevel = filterLevel;
        PreferenceUtils.putFloatPref("filter_level", filterLevel);
    }

    public void setFaceChoosePos(int choose) {
        this.dirty = true;
        // choose must be 0 to 3, matching ORIENTATION's length. Any other value throws
        // ArrayIndexOutOfBoundsException before anything is stored, though dirty is already true.
        this.facePosition = FaceUnityConstants.ORIENTATION[choose];
        PreferenceUtils.putIntPref("face_choose_pos", choose);
    }
}
