/*
 * Drives the FaceUnity native library for one render session. initRenderer creates the library's
 * EGL context. updateBeautyItem runs fuSetup once, loads the beautification item, and sends
 * BeautyParams to it while dirty. renderFrame then renders I420 frames with the held item handles,
 * and release tears everything down. sdkInitialized, itemHandles[1] and frameCount are the shared
 * state. reset clears them and marks the params dirty, so the next load sends every value again.
 */
package org.evvovo.live.faceunity;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.faceunity.wrapper.faceunity;

import java.io.IOException;
import java.io.InputStream;

public class FaceUnityManager {
    private static FaceUnityManager instance = null;
    /**
     * 道具句柄，下标1为美颜道具
     */
    public int[] itemHandles = new int[2];
    public boolean sdkInitialized = false;
    /**
     * Passed and then incremented on each renderFrame; set back to zero on reset and after
     * fuSetup.
     */
    public int frameCount = 0;

    public static FaceUnityManager getInstance() {
        if (null == instance) {
            instance = new FaceUnityManager();
        }
        return instance;
    }

    public void initRenderer() {
        //重设状态
        reset();

        //创建EGLContext
        faceunity.fuCreateEGLContext();

        Log.e("FaceUnityItems", "faceunity version ===> " + faceunity.fuGetVersion());
    }

    public void loadBaseBundle(Context context) {
        //加载底层数据
        if (!sdkInitialized)
        {
            try
            {
                //加载人脸数据
                InputStream is = context.getAssets().open("FaceUnity/v3.bundle");
                byte[] v3Data = new byte[is.available()];
                is.read(v3Data);
                is.close();
                // The third argument comes from HashTableBuilder. sdkInitialized becomes true only
                // after fuSetup returns, so an IOException leaves it false and the next call tries
                // again.
                faceunity.fuSetup(v3Data, null, HashTableBuilder.buildByteTable());
                sdkInitialized = true;
                frameCount = 0;
            } catch (IOException e) {
                Log.e("FaceUnityItems", "IOException: " + e);
            }
        }
    }

    //切换普通/美颜道具
    public void updateBeautyItem(Context context) {
        // setFilterIndex always stores a non-empty name, so the else branch runs only when the
        // public filterName field has been emptied directly.
        if(!TextUtils.isEmpty(BeautyParams.getInstance().filterName)){
            loadBaseBundle(context);

            //加载道具
            loadBeautyBundle(context);
        }else {
            if (itemHandles[1] != 0)
            {
                faceunity.fuDestroyItem(itemHandles[1]);
                // Zeroing the slot makes loadBeautyBundle create the item again on the next
                // non-empty call.
                itemHandles[1] = 0;
            }
        }
    }

    //加载美颜道具
    private void loadBeautyBundle(Context context) {
        // A zero handle means no item exists yet; only then is the bundle read and the item
        // created.
        if (itemHandles[1] == 0) {
            try {
                InputStream is = context.getAssets().open("FaceUnity/face_beautification.bundle");
                byte[] itemData = new byte[is.available()];
                is.read(itemData);
                is.close();
                itemHandles[1] = faceunity.fuCreateItemFromPackage(itemData);
            } catch (IOException e) {
                Log.e("FaceUnityItems", "IOException: " + e);
            }
        }
        // Parameters are sent only while dirty, so a call with unchanged settings does no native
        // work here.
        if (BeautyParams.getInstance().dirty) {//重新设置滤镜和美颜的level
            faceunity.fuItemSetParam(itemHandles[1], "filter_name", BeautyParams.getInstance().filterName);
            faceunity.fuItemSetParam(itemHandles[1], "filter_level", BeautyParams.getInstance().filterLevel);
            // Slider values are scaled before sending: skinSkip 1.0 becomes blur_level 6, and
            // cheekThinning 0.5 becomes 1.0.
            faceunity.fuItemSetParam(itemHandles[1], "blur_level", 6 * BeautyParams.getInstance().skinSkip);
            faceunity.fuItemSetParam(itemHandles[1], "color_level", BeautyParams.getInstance().whiteness);
            faceunity.fuItemSetParam(itemHandles[1], "cheek_thinning", 2 * BeautyParams.getInstance().cheekThinning);
            faceunity.fuItemSetParam(itemHandles[1], "eye_enlarging", 2 * BeautyParams.getInstance().eyeEnlarging);
            faceunity.fuItemSetParam(itemHandles[1], "face_shape", BeautyParams.getInstance().facePosition);
            faceunity.fuItemSetParam(itemHandles[1], "facewarp_version", 1.0);
            faceunity.fuItemSetParam(itemHandles[1], "nonshin_blur_scale", 0.45f);
            faceunity.fuItemSetParam(itemHandles[1], "blur_blend_ratio", 0.45f);
            faceunity.fuItemSetParam(itemHandles[1], "skin_detect", 1.0);
            faceunity.fuItemSetParam(itemHandles[1], "red_level", 0.5);
            faceunity.fuItemSetParam(itemHandles[1], "face_shape_level", 1.0);

            // Cleared last, so later calls skip sending until a setter or reset marks the params
            // dirty again.
            BeautyParams.getInstance().dirty = false;
        }
    }

    public int renderFrame(byte[] i420Arr, int width, int height) {
        // frameCount++ passes the current count and then increments it. The whole handle array is
        // passed; slot 0 is never assigned in this class, so it stays 0.
        return faceunity.fuRenderToI420Image(i420Arr, width, height, frameCount++, itemHandles, 16);
    }

    public void release() {
        // Clears the cached handle and sdkInitialized, so a later updateBeautyItem runs fuSetup
        // and loads the item again.
        reset();

        //释放faceunity库
        faceunity.fuDestroyAllItems();
        faceunity.fuOnDeviceLost();
        faceunity.fuReleaseEGLContext();
    }

    public void reset() {
        // Only the Java-side handle is zeroed here; the native items are freed by
        // fuDestroyAllItems in release.
        itemHandles[1] = 0;
        sdkInitialized = false;
        frameCount = 0;
        BeautyParams.getInstance().dirty = true;
    }
}
