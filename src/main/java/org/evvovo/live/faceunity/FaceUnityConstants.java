/*
 * Holds the face_shape values that BeautyParams picks by face position.
 */
package org.evvovo.live.faceunity;

public interface FaceUnityConstants {

    float[] ORIENTATION = {3, 2, 0, 1};

}
