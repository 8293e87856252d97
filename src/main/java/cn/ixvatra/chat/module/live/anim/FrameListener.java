package cn.ixvatra.chat.module.live.anim;

import android.graphics.Bitmap;

public interface FrameListener {
    /**
     * Receives each newly loaded animation frame to put on screen.
     */
    void showFrame(Bitmap bitmap);
}
