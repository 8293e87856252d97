/*
 * Callbacks for ChatRoomController's decoded room events. System subtypes 5, 8000, 19, 36, 67, 20
 * and 0 map to the methods below. Gifts, close-mic asks and connect events arrive through RxBus
 * relays.
 */
package cn.ixvatra.chat.nim;

import cn.ixvatra.chat.bean.custom.NimExpBean;
import cn.ixvatra.chat.bean.custom.RoomMsgClose;
import cn.ixvatra.chat.bean.nim.NimBroadGift;
import cn.ixvatra.chat.bean.nim.NimMessage;
import cn.ixvatra.chat.bean.nim.NimRoomGiftMessage;
import cn.ixvatra.chat.bean.resp.CloseMicResp;

public interface NimRoomMessageListener extends ConnectListener{

    void onExpMessage(NimExpBean bean);

    void onRoomClose(RoomMsgClose bean);

    void onNimMessage(NimMessage msg);

    void onRoomGift(NimRoomGiftMessage gift);

    void onCloseMic(CloseMicResp resp,boolean isClose);

    void onBroadGift(NimBroadGift gift);

    void onRoomNotice(NimMessage msg);

    void onNimNotice(NimMessage msg);
}
