/*
 * Connects the chat screen to MessageHelper and the network: it builds local rows for text and
 * gifts, sends them through ChatApi or an HTTP request to the dialog/text endpoint, and reports
 * the outcome to the view. View callbacks run only while isViewAttached is true. The text-send
 * subscription is handed to addDisposables.
 */
package cn.ixvatra.chat.module.home.message.send;

import cn.ixvatra.chat.bean.network.HttpParams;
import cn.ixvatra.chat.bean.network.ServerTip;
import cn.ixvatra.chat.bean.req.PrivateChatParam;
import cn.ixvatra.chat.bean.resp.GiftResp;
import cn.ixvatra.chat.bean.resp.PrivateGiftResp;
import cn.ixvatra.chat.bean.resp.UserInfoResp;
import cn.ixvatra.chat.bean.user.LocalUser;
import cn.ixvatra.chat.config.AppConfig;
import cn.ixvatra.chat.config.ErrorCode;
import cn.ixvatra.chat.database.ChatMessage;
import cn.ixvatra.chat.database.MessageRecent;
import cn.ixvatra.chat.manager.ChatApi;
import cn.ixvatra.chat.module.home.message.bean.PrivateMessageFailedResp;
import cn.ixvatra.chat.utils.common.JsonUtils;
import cn.ixvatra.chat.utils.net.callback.JsonHttpCallback;
import cn.ixvatra.chat.utils.net.request.ApiException;
import cn.ixvatra.chat.utils.net.request.HttpManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import org.evvovo.common.base.BasePresenter;
import org.evvovo.common.base.BaseObserver;

public class MessagePresenter extends BasePresenter<MessageContract.MessageView> {
    /**
     * One helper per presenter; every local row built or stored here goes through it.
     */
    private MessageHelper messageHelper=new MessageHelper();

    public MessagePresenter() {
    }

    /**
     * Ensures the welcome row exists; the found or created row is discarded.
     */
    public  void saveSystemMessage(long targetUserId, long meUserId,
                                                 String welcome) {
        messageHelper.getOrCreateSystemMessage(targetUserId,meUserId,welcome);
    }


    /**
     * Errors are ignored, and the profile reaches the view only when it is still attached.
     */
    public void loadUserInfo(long uid) {
        ChatApi.getUserInfo(uid, new JsonHttpCallback<UserInfoResp>() {
            @Override
            public void onSuccess(ServerTip tip, UserInfoResp data) {
                if (isViewAttached()) {
                    getView().showUserInfo(data);
                }
            }

            @Override
            public void showError(ServerTip error) {

            }
        });
    }


    /**
     * The gift row is built before the request and passed to the view with the server's response
     * on success. It is not saved here.
     */
    public void sendGift(MessageRecent recentMessage, GiftResp giftResp) {
        ChatMessage chatMessage = messageHelper.buildGiftMessage(giftResp, recentMessage);
        ChatApi.sendPrivateGift(recentMessage.getUid(), giftResp.getGid(),
                new JsonHttpCallback<PrivateGiftResp>() {
                    @Override public void onSuccess(ServerTip tip, PrivateGiftResp data) {
                        if(isViewAttached()){
                            getView().showGiftSent(data,chatMessage);
                        }
                    }
                    @Override public void showError(ServerTip error) {
                        super.showError(error);
                        // After the base error handling, a no-balance error sets the locally
                        // cached balance to 0.
                        if(error.errno ==ErrorCode.ERROR_NOBALANCE.code()){
                            LocalUser.get().setBalance(0);
                        }
                    }
                });
    }

    /**
     * Sends the parameters to AppConfig's Java web address plus "/dialog/text" and observes on the
     * main thread. The response body is not inspected, and success reports the message passed in.
     */
    public void sendPrivateChat(PrivateChatParam param, ChatMessage
            message,boolean isAuing) {
        String url = AppConfig.getJavaWebAddress() + "/dialog/text";
        addDisposables(new Disposable[]{
                HttpManager.requestObservable(url, HttpParams.get(param), String.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new BaseObserver() {
                            @Override
                            public void onNext(Object data) {
                                String result = (String) data;
                                handleSuccess(result);
                            }

                            public void handleSuccess(String result) {
                                if(isViewAttached()){
                                    getView().showMessageSent(message);
                                }
                            }

                            // Base error handling runs only while the view is attached. The
                            // error's data is parsed as PrivateMessageFailedResp, and its link, or
                            // null when parsing yields nothing, goes to the view with the message.
                            @Override
                            public void onBusinessError(ApiException error) {
                                if(isViewAttached()){
                                    super.onBusinessError(error);
                                    PrivateMessageFailedResp privateMessageFailedResp=JsonUtils.fromJson(error.data,PrivateMessageFailedResp.class);
                                    getView().showMessageFailed(message,privateMessageFailedResp!=null?privateMessageFailedResp.link:null);
                                }
                            }
                        })
        });

    }

    /**
     * Uses subtype 42 and saves the row immediately through createMessageForRecent.
     */
    public ChatMessage buildTextMessage(MessageRecent recentMessage, String text) {
      return   messageHelper.createMessageForRecent(text,recentMessage,42);
    }

    /**
     * Moves the row's time to now and stores the error type, and returns the instance
     * updateMessage produced, which callers should keep instead of the one they passed.
     */
    public ChatMessage resendMessage(ChatMessage message, String errorType) {
        message = messageHelper.updateMessage(message, errorType);
        return message;
    }
}
