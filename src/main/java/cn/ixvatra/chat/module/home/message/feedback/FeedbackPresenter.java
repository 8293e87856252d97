/*
 * Sends the user's feedback text through ChatApi.sendFeedback and turns the outcome into a stored
 * ChatMessage that is handed to the view. On failure, the user's own content is saved with flag 1.
 * On success, the server's reply text is saved with flag 0. Both paths then pass the saved message
 * to onMessageReceived.
 */
package cn.ixvatra.chat.module.home.message.feedback;

import cn.ixvatra.chat.bean.FeedbackRecv;
import cn.ixvatra.chat.bean.network.ServerTip;
import cn.ixvatra.chat.database.ChatMessage;
import cn.ixvatra.chat.manager.ChatApi;
import cn.ixvatra.chat.utils.net.callback.JsonHttpCallback;

public class FeedbackPresenter {

    /**
     * Receives each saved message. Both callbacks check it for null, so a null view only skips the
     * display.
     */
    private FeedbackContract.MessageListener view;
    private MessageFactory messageBuilder;

    public FeedbackPresenter(FeedbackContract.MessageListener view) {
        this.view = view;
        messageBuilder = new MessageFactory();
    }

    public void sendFeedback(final String content) {
        ChatApi.sendFeedback(content, new JsonHttpCallback<FeedbackRecv>() {

            @Override
            public void onFailure() {
                if (messageBuilder != null && view != null) {
                    ChatMessage chatMessage = messageBuilder.saveMessage(content, 1);
                    view.onMessageReceived(chatMessage);
                }
            }

            @Override
            public void onSuccess(ServerTip serverTip, FeedbackRecv feedbackRecv) {
                // A null response body is dropped without saving anything, so only a failure saves
                // the user's own text.
                if (view != null && feedbackRecv != null && messageBuilder != null) {
                    ChatMessage chatMessage = messageBuilder.saveMessage(feedbackRecv.msg, 0);
                    view.onMessageReceived(chatMessage);
                }
            }
        });
    }
}
