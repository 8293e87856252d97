/*
 * The view side of the speaker gift player: it shows a gift and supplies the frame to slide and
 * the distance it travels.
 */
package cn.ixvatra.chat.manager.speaker;

import cn.ixvatra.chat.bean.nim.NimBroadGift;
import cn.ixvatra.chat.module.live.widgets.SpeakerGiftFrame;

/**
 * MVP 接口
 */

public interface SpeakerGiftView {

    void showGift(NimBroadGift gift);

    int getTravelDistance();

    SpeakerGiftFrame getGiftFrame();

}
