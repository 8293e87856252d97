/*
 * Keeps one current NIM chat room, observes its messages through the SDK and decodes them via
 * BaseNimDispatcher for a NimRoomMessageListener. Once init has registered it on RxBus, it also
 * forwards connect, close-mic, gift and unlogin events to that listener. joinRoom stores the room
 * id, starts observing and arms a 15-second retry of entering the room. Each system message the
 * listener receives re-arms that timer, so the retry fires only after 15 quiet seconds, once.
 * leftRoom reverses all of this and drops the listener, which only the constructor sets.
 */
package cn.ixvatra.chat.nim;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.custom.AllowConnectBean;
import cn.ixvatra.chat.bean.custom.NimExpBean;
import cn.ixvatra.chat.bean.custom.RoomMsgClose;
import cn.ixvatra.chat.bean.nim.NimBroadGift;
import cn.ixvatra.chat.bean.nim.NimMessage;
import cn.ixvatra.chat.bean.nim.NimRoomGiftMessage;
import cn.ixvatra.chat.bean.resp.CloseMicResp;
import cn.ixvatra.chat.bean.user.LocalVerify;
import cn.ixvatra.chat.manager.NimManager;
import cn.ixvatra.chat.utils.common.JsonUtils;
import cn.ixvatra.chat.utils.common.LogUtils;
import cn.ixvatra.chat.utils.common.ResUtils;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatRoomController extends BaseNimDispatcher implements Observer<List<ChatRoomMessage>> {

    /**
     * Room id for retries, sends and exit; it stays set after leftRoom.
     */
    private String mCurrentRoom;

    private NimRoomMessageListener mNimRoomMessage;
    /**
     * Guards RxBus registration so repeated init or leftRoom calls neither register twice nor
     * unregister an unregistered object.
     */
    private boolean mRxBusRegister;

    public ChatRoomController(NimRoomMessageListener listener) {
        mNimRoomMessage = listener;
    }

    public void init() {
        if (!mRxBusRegister) {
            RxBus.get().register(this);
            mRxBusRegister = true;
        }
    }

    /**
     * SDK observer callback for a batch of room messages; each is parsed and dispatched in list
     * order.
     */
    @Override
    public void onEvent(List<ChatRoomMessage> chatRoomMessages) {
        if (chatRoomMessages != null) {
            for (IMMessage msg : chatRoomMessages) {
                dispatcNimhMessage(msg);
            }
        }
    }

    private void observeRoomMessages(boolean register) {
        NIMClient.getService(ChatRoomServiceObserver.class)
                .observeReceiveMessage(this, register);
    }

    public void joinRoom(String id) {
        mCurrentRoom = id;
        observeRoomMessages(true);

        // Asks NimManager to retry its login before entering the room.
        NimManager.getInstance().retryLogin();

        EnterChatRoomData data = new EnterChatRoomData(id);
        NIMClient.getService(ChatRoomService.class)
                .enterChatRoom(data)
                .setCallback(new JoinRoomCallback());
        // Arms the fallback re-entry, which runs 15 seconds later unless a system message re-arms
        // it first.
        scheduleRetry();
        LogUtils.logDebugObject("RoomMessage", "join room " + id);
    }

    /**
     * Re-enters without a callback, so a failed retry is neither reported nor rescheduled here.
     */
    public void retryJoinRoom() {
        if (!TextUtils.isEmpty(mCurrentRoom)) {
            EnterChatRoomData data = new EnterChatRoomData(mCurrentRoom);
            NIMClient.getService(ChatRoomService.class).enterChatRoom(data);
            LogUtils.logDebugObject("RoomMessage", "retry join room " + mCurrentRoom);
        }
    }

    public void leftRoom() {
        if (mRxBusRegister) {
            RxBus.get().unregister(this);
            mRxBusRegister = false;
        }
        // Pending retries are removed before the handler is dropped, so no re-entry fires after
        // leaving.
        if (mRetryHandler != null) {
            mRetryHandler.removeCallbacksAndMessages(null);
            mRetryHandler = null;
        }
        mNimRoomMessage = null;
        observeRoomMessages(false);
        if (!TextUtils.isEmpty(mCurrentRoom)) {
            NIMClient.getService(ChatRoomService.class).exitChatRoom(mCurrentRoom);
            LogUtils.logDebugObject("RoomMessage", "left room " + mCurrentRoom);
        }
    }

    /**
     * Created lazily and bound to the Looper of the thread that first calls scheduleRetry.
     */
    private RetryHandler mRetryHandler;

    private void scheduleRetry() {
        if (mRetryHandler == null) {
            mRetryHandler = new RetryHandler();
        }
        // Removing message 1000 first keeps at most one retry queued; repeated calls push the
        // deadline out instead of stacking retries.
        mRetryHandler.removeMessages(1000);
        mRetryHandler.sendEmptyMessageDelayed(1000, 15000);
    }

    /**
     * Runs one retryJoinRoom per delivered message and does not reschedule itself.
     */
    private class RetryHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            retryJoinRoom();
        }
    }

    @Override
    protected void dispatchSystemMessage(IMMessage msg, NimMessage message, String data) {
        // After leftRoom this is null, so system messages are ignored and no longer re-arm the
        // retry.
        if (mNimRoomMessage != null) {
            LogUtils.logDebugObject("RoomMessage", "dispatch sys message : " + data);
            scheduleRetry();
            // Subtypes with no case here are silently ignored.
            switch (message.subtype) {
                case 5:
                    NimExpBean nimExpBean = JsonUtils.fromJson(data, NimExpBean.class);
                    mNimRoomMessage.onExpMessage(nimExpBean);
                    break;
                case 8000:
                    RoomMsgClose bean = JsonUtils.fromJson(data, RoomMsgClose.class);
                    mNimRoomMessage.onRoomClose(bean);
                    break;
                case 19:
                    // Subtype 19 notices reach the listener only when the target uid is the local
                    // user.
                    if (message != null && LocalVerify.isMyself(message.getTuid())) {
                        mNimRoomMessage.onRoomNotice(message);
                    }
                    break;
                case 36:
                    CloseMicResp resp = JsonUtils.fromJson(data, CloseMicResp.class);
                    mNimRoomMessage.onCloseMic(resp, false);
                    break;
                case 67:
                    // Subtype 67 skips messages whose sender uid is the local user.
                    if (message != null && !LocalVerify.isMyself(message.getUid())) {
                        mNimRoomMessage.onNimMessage(message);
                    }
                    break;
                case 20:
                    NimBroadGift gift = JsonUtils.fromJson(data, NimBroadGift.class);
                    mNimRoomMessage.onBroadGift(gift);
                    break;
                case 0:
                    mNimRoomMessage.onNimNotice(message);
                    break;
            }
        }
    }

    /**
     * Unlike system messages, this does not check the listener or re-arm the retry.
     */
    @Override
    protected void dispatchCommonMessage(IMMessage msg, NimMessage message, String data) {
        LogUtils.logDebugObject("RoomMessage", "dispatch common message : " + data);
        switch (message.getSubtype()) {
            case 1:
                NimRoomGiftMessage nimRoomGiftMessage = JsonUtils.fromJson(data, NimRoomGiftMessage.class);
                if (nimRoomGiftMessage != null) {
                    // The gift goes out on RxBus rather than straight to the listener;
                    // onGiftArrived below receives it and forwards it only if a listener is still
                    // set.
                    RxBus.get().post("ROOM_GIFT_ARRIVED", nimRoomGiftMessage);
                }
                break;
        }
    }

    /**
     * The message has null text; its whole payload travels in the remote extension, which
     * BaseNimDispatcher reads back on receipt. With no current room, nothing is sent.
     */
    public void sendRoomMessage(Map<String, Object> data) {
        if (!TextUtils.isEmpty(mCurrentRoom)) {
            ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomTextMessage(mCurrentRoom, null);
            message.setRemoteExtension(data);
            NIMClient.getService(ChatRoomService.class).sendMessage(message, true);
            LogUtils.logDebugObject("RoomMessage", "send room message : " + JsonUtils.toJson(data));
        }
    }


    /**
     * Type 1 with subtype 8000 is the pair dispatchSystemMessage decodes into RoomMsgClose and
     * hands to onRoomClose on receiving clients.
     */
    public void invokeSmallWindow(long tuid, boolean isClose) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("uid", LocalVerify.get().uid);
        maps.put("tuid", tuid);
        maps.put("type", 1);
        maps.put("subtype", 8000);
        maps.put("close", isClose);
        sendRoomMessage(maps);
    }

    @Subscribe(tags = {@Tag("EVENT_ALLOW_CONNECT")})
    public void onAllowConnect(AllowConnectBean bean) {
        if (mNimRoomMessage != null) {
            mNimRoomMessage.onAllowConnect(bean);
        }
    }

    @Subscribe(tags = {@Tag("ROOM_CLOSE_ASK")})
    public void onCloseMessage(CloseMicResp resp) {
        if (mNimRoomMessage != null) {
            mNimRoomMessage.onCloseMic(resp, true);
        }
    }

    @Subscribe(tags = {@Tag("ROOM_GIFT_ARRIVED")})
    public void onGiftArrived(NimRoomGiftMessage roomGiftMessage) {
        if (mNimRoomMessage != null) {
            mNimRoomMessage.onRoomGift(roomGiftMessage);
        }
    }

    /**
     * Posted by OnlineStatusObserver when the status becomes UNLOGIN.
     */
    @Subscribe(tags = {@Tag("NIM_STATE_UNLOGIN")})
    public void onStateUnLogin(Integer stateCode) {
        if (mNimRoomMessage != null && !TextUtils.isEmpty(mCurrentRoom)) {
            int errno = NIMClient.getService(ChatRoomService.class).getEnterErrorCode(mCurrentRoom);
            // Only the seven listed enter-error codes make the controller leave the room; any
            // other value, such as 0, leaves it in place. For example, 13002 leaves the room and
            // passes the resource text formatted with 13002.
            switch (errno) {
                case 404:
                case 414:
                case 403:
                case 13001:
                case 13002:
                case 500:
                case 13003:
                    // leftRoom() clears mNimRoomMessage, so keep the listener for the notice
                    NimRoomMessageListener listener = mNimRoomMessage;
                    leftRoom();
                    listener.onConnectText(String.format(ResUtils.getString(R.string.nim_room_exception), errno));
                    break;
            }
        }
    }
}
