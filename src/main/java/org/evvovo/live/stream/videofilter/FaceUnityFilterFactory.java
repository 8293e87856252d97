/*
 * Supplies the Zego SDK with video filters: create builds a FaceUnityVideoFilter on the
 * application context because filterType is fixed at 5 and keeps it in a field, and destroy clears
 * that field.
 */
package org.evvovo.live.stream.videofilter;

import com.zego.zegoavkit2.videofilter.ZegoVideoFilter;
import com.zego.zegoavkit2.videofilter.ZegoVideoFilterFactory;

import cn.ixvatra.chat.app.LiveCore;

public class FaceUnityFilterFactory extends ZegoVideoFilterFactory{

    private int filterType = 5;
    private ZegoVideoFilter filter = null;
    @Override
    public ZegoVideoFilter create() {
        switch (filterType) {
            case 5:
                filter = new FaceUnityVideoFilter(LiveCore.getApplication());
                break;
        }
        return filter;
    }

    @Override
    public void destroy(ZegoVideoFilter filter) {
        this.filter = null;
    }
}
