/*
 * Observes batches of NIM IMMessages and queues each onto a private HandlerThread. There
 * BaseNimDispatcher parses it and dispatches it by subtype, so parsing and handling run off the
 * SDK callback thread, one message at a time in arrival order. System subtypes go to
 * NimMessageHandler, MessageHelper, NimManager or tagged RxBus posts, some of which
 * ChatRoomController subscribes to. Common messages are handled only for subtype 42, as chat
 * messages. onDestroy stops the thread.
 */
package cn.ixvatra.chat.nim;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cn.ixvatra.chat.bean.HomeNotifyMessage;
import cn.ixvatra.chat.bean.custom.AllowConnectBean;
import cn.ixvatra.chat.bean.custom.CancelConnBean;
import cn.ixvatra.chat.bean.custom.ConnRebackBean;
import cn.ixvatra.chat.bean.custom.TeaseConnectBean;
import cn.ixvatra.chat.bean.liveroom.LiveRoomParam;
import cn.ixvatra.chat.bean.nim.NimChatMessage;
import cn.ixvatra.chat.bean.nim.NimGiftMessage;
import cn.ixvatra.chat.bean.nim.NimMessage;
import cn.ixvatra.chat.bean.nim.NimRoomRcord;
import cn.ixvatra.chat.bean.resp.CloseMicResp;
import cn.ixvatra.chat.bean.user.LocalVerify;
import cn.ixvatra.chat.manager.NimManager;
import cn.ixvatra.chat.module.home.message.NimMessageHandler;
import cn.ixvatra.chat.module.home.message.send.MessageHelper;
import cn.ixvatra.chat.utils.common.JsonUtils;
import cn.ixvatra.chat.utils.common.LocaleUtils;

import lib.text.cipher.CipherHelper;

import com.hwangjr.rxbus.RxBus;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/**
 * 消息处理总类
 */

public class NimMsgController extends BaseNimDispatcher implements Observer<List<IMMessage>> {

    /**
     * Receives system records for subtypes 8 to 11 and refuse and cancel messages; subtype 46 uses
     * its static onRoomMessage instead.
     */
    private NimMessageHandler mMessageSysModel = new NimMessageHandler();
    /**
     * Receives gifts, chats, tease requests and subtype 43 system messages.
     */
    private MessageHelper mMessageUserModel = new MessageHelper();
    /**
     * Volatile because the constructor writes these on the creating thread, while postMessage
     * reads them on the SDK's callback thread.
     */
    private volatile Looper mServiceLooper;
    private volatile MessageHandler mServiceHandler;

    /**
     * The thread starts here, so each instance keeps a live thread until onDestroy.
     */
    public NimMsgController() {
        HandlerThread thread = new HandlerThread("NimMsgController");
        thread.start();
        mServiceLooper = thread.getLooper();
        mServiceHandler = new MessageHandler(mServiceLooper);
    }

    @Override
    public void onEvent(List<IMMessage> imMessages) {
        if (imMessages != null) {
            for (IMMessage msg : imMessages) {
                postMessage(msg);
            }
        }
    }

    /**
     * Looper.quit discards messages still queued, and the handler is not cleared. Later
     * postMessage calls still enqueue, but the stopped looper rejects them.
     */
    public void onDestroy() {
        if (mServiceLooper != null) {
            mServiceLooper.quit();
        }
    }

    protected void postMessage(IMMessage msg) {
        if (mServiceHandler != null) {
            Message message = mServiceHandler.obtainMessage();
            message.obj = msg;
            mServiceHandler.sendMessage(message);
        }
    }

    @Override
    protected void dispatchSystemMessage(IMMessage msg, NimMessage message, String data) {
        switch (message.subtype) {
            case 9:
            case 10:
            case 11:
                // Subtypes 9 to 11 are handled only when the message time is later than this fixed
                // epoch-millisecond cutoff; older ones are dropped, whereas subtype 8 is never
                // time-checked.
                if (msg.getTime() > 1536759030000L) {
                    // The sender's recent-contact entry is deleted before the message is recorded.
                    NimManager.getInstance().deleteRecentContact(msg.getFromAccount());
                    mMessageSysModel.onReceiveMessage(msg, message);
                }
                break;
            case 8:
                NimManager.getInstance().deleteRecentContact(msg.getFromAccount());
                mMessageSysModel.onReceiveMessage(msg, message);
                break;
            case 35:
                // Asks to connect are re-posted unless they come from the local user.
                postAskConnect(data);
                break;
            case 32:
                // Subtype 32 reaches ChatRoomController.onAllowConnect through the
                // EVENT_ALLOW_CONNECT tag.
                postAllowConnect(data);
                break;
            case 39:
                postRefuseConnect(msg, message, data);
                break;
            case 69:
                RxBus.get().post("EVENT_STATUS_OFFLINE", true);
                break;
            case 22:
                // A failed parse passes a null gift through to MessageHelper.
                dispatchGift(msg, JsonUtils.fromJson(data, NimGiftMessage.class));
                break;
            case 43:
                if (!LocalVerify.isMyself(message.getUid())) {
                    mMessageUserModel.receiveSystemMessage(msg, message);
                }
                break;
            case 40:
                postCancelConnect(msg, message, data);
                break;
            case 41:
                postTeaseConnect(msg, message, data);
                break;
            case 44:
                CloseMicResp resp = JsonUtils.fromJson(data, CloseMicResp.class);
                if (resp != null) {
                    // ChatRoomController forwards this tag to onCloseMic with isClose set to true.
                    RxBus.get().post("ROOM_CLOSE_ASK", resp);
                }
                break;
            case 71:
                HomeNotifyMessage notify = JsonUtils.fromJson(data, HomeNotifyMessage.class);
                if (notify != null) {
                    RxBus.get().post("EVENT_NOTIFY_DIALOG", notify);
                }
                break;
            case 70:
                LiveRoomParam roomParam = JsonUtils.fromJson(data, LiveRoomParam.class);
                if (roomParam != null) {
                    // Copies tuid into uid before posting on the same tag as subtype 35; unlike
                    // 35, no self check is made.
                    roomParam.setUid(roomParam.getTuid());
                    RxBus.get().post("EVENT_ASK_CONNECT", roomParam);
                }
                break;
            case 46:
                saveRoomRecord(msg, data);
                break;
            // Subtype 66 uses the raw message content rather than the extension JSON, so it needs
            // its own Traditional Chinese conversion. Empty content posts nothing, and a failed
            // conversion posts the text unconverted.
            case 66:
                System.out.println(msg.getContent());
                String newMsg = msg.getContent();
                if (!TextUtils.isEmpty(newMsg)) {
                    if (LocaleUtils.isTraditionalChinese()) {
                        try {
                            newMsg = CipherHelper.getInstance().convert(newMsg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    RxBus.get().post("POPULAR_NEW_SPEAKER", newMsg);
                }
                break;
        }
    }

    private void saveRoomRecord(IMMessage msg, String data) {
        // The parsed record may be null; it is passed to onRoomMessage as is.
        NimRoomRcord rcord = JsonUtils.fromJson(data, NimRoomRcord.class);
        NimMessageHandler.onRoomMessage(msg, rcord);
    }

    private void dispatchGift(IMMessage msg, NimGiftMessage giftMessage) {
        mMessageUserModel.receiveGiftMessage(msg, giftMessage);
    }

    private void postAllowConnect(String data) {
        AllowConnectBean allowConnectBean = JsonUtils.fromJson(data, AllowConnectBean.class);
        if (allowConnectBean != null) {
            RxBus.get().post("EVENT_ALLOW_CONNECT", allowConnectBean);
        }
    }

    private void postAskConnect(String data) {
        LiveRoomParam param = JsonUtils.fromJson(data, LiveRoomParam.class);
        if (param != null && !LocalVerify.isMyself(param.uid)) {
            RxBus.get().post("EVENT_ASK_CONNECT", param);
        }
    }

    private void postRefuseConnect(IMMessage msg, NimMessage message, String data) {
        ConnRebackBean rebackBean = JsonUtils.fromJson(data, ConnRebackBean.class);
        // The refusal is recorded and posted only when it parses and the sender is not the local
        // user.
        if (rebackBean != null && !LocalVerify.isMyself(message.uid)) {
            mMessageSysModel.onReceiveMessage(msg, message);
            RxBus.get().post("EVENT_REFUSE_CONNECT", rebackBean);
        }
    }

    /**
     * Every cancel from another user is recorded, but EVENT_CANCEL_CONNECT is posted only when the
     * bean parses with cancel set.
     */
    private void postCancelConnect(IMMessage msg, NimMessage message, String data) {
        if (!LocalVerify.isMyself(message.getUid())) {
            CancelConnBean bean = JsonUtils.fromJson(data, CancelConnBean.class);
            if (bean != null && bean.cancel) {
                RxBus.get().post("EVENT_CANCEL_CONNECT", 0);
            }
            mMessageSysModel.onReceiveMessage(msg, message);
        }
    }

    private void postTeaseConnect(IMMessage msg, NimMessage message, String data) {
        if (message != null && !LocalVerify.isMyself(message.uid)) {
            // A failed parse hands a null bean to receivePrivateMessage.
            TeaseConnectBean bean = JsonUtils.fromJson(data, TeaseConnectBean.class);
            mMessageUserModel.receivePrivateMessage(msg, bean);
        }
    }

    @Override
    protected void dispatchCommonMessage(IMMessage msg, NimMessage message, String data) {
        switch (message.subtype) {
            case 42:
                NimChatMessage chatMessage = JsonUtils.fromJson(data, NimChatMessage.class);
                if (chatMessage != null) {
                    dispatchChat(msg, chatMessage);
                }
                break;
        }
    }

    private void dispatchChat(IMMessage msg, NimChatMessage chatMessage) {
        mMessageUserModel.receiveChatMessage(msg, chatMessage);
    }

    /**
     * Bound to the HandlerThread's looper, so every dispatch in this class runs on that single
     * background thread.
     */
    private final class MessageHandler extends Handler {
        public MessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            dispatcNimhMessage((IMMessage) msg.obj);
        }
    }
}
