/*
 * Stand-in for FaceUnity Nama (com.faceunity.wrapper.faceunity: the vendor's native beauty
 * renderer, not served by any registry). It keeps the renderer's book-keeping (set up or not,
 * the items loaded and their parameters) but draws nothing: a frame is rendered untouched.
 */
package com.faceunity.wrapper;

import java.util.HashMap;
import java.util.Map;

public class faceunity {

    private static final String VERSION = "stand-in";

    private static boolean eglContext;
    private static boolean setUp;
    /** The last handle given out; handles count up from 1 and are never reused (0 = no item). */
    private static int lastItem;
    /** Loaded items by handle, each with the parameters set on it. */
    private static final Map<Integer, Map<String, Object>> items = new HashMap<>();

    /** Returns 1: the context is there. */
    public static synchronized int fuCreateEGLContext() {
        eglContext = true;
        return 1;
    }

    public static String fuGetVersion() {
        return VERSION;
    }

    /** Takes the face data; returns 1 when there is some, 0 otherwise. */
    public static synchronized int fuSetup(byte[] v3data, byte[] ardata, byte[] authdata) {
        setUp = v3data != null && v3data.length > 0;
        return setUp ? 1 : 0;
    }

    /** Loads an item; its handle, or 0 when the package is empty. */
    public static synchronized int fuCreateItemFromPackage(byte[] data) {
        if (data == null || data.length == 0) {
            return 0;
        }
        int handle = ++lastItem;
        items.put(handle, new HashMap<String, Object>());
        return handle;
    }

    public static synchronized void fuDestroyItem(int item) {
        items.remove(item);
    }

    /** Sets a text parameter of an item; 1 when the item is loaded, 0 otherwise. */
    public static synchronized int fuItemSetParam(int item, String name, String value) {
        return setParam(item, name, value);
    }

    /** Sets a number parameter of an item; 1 when the item is loaded, 0 otherwise. */
    public static synchronized int fuItemSetParam(int item, String name, double value) {
        return setParam(item, name, value);
    }

    /**
     * Renders the items over an I420 frame in place. Nothing is drawn, so the frame is left as it
     * is; returns the frame id.
     */
    public static synchronized int fuRenderToI420Image(byte[] img, int width, int height, int frameId, int[] itemHandles, int flags) {
        return frameId;
    }

    /** A number parameter of an item as last set; 0 when the item or the parameter is unknown. */
    public static synchronized double fuItemGetParam(int item, String name) {
        Map<String, Object> params = items.get(item);
        Object value = params == null ? null : params.get(name);
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
    }

    public static synchronized void fuDestroyAllItems() {
        items.clear();
    }

    /** The GL resources are gone, and the items with them. */
    public static synchronized void fuOnDeviceLost() {
        items.clear();
    }

    public static synchronized void fuReleaseEGLContext() {
        eglContext = false;
    }

    private static int setParam(int item, String name, Object value) {
        Map<String, Object> params = items.get(item);
        if (params == null) {
            return 0;
        }
        params.put(name, value);
        return 1;
    }
}
