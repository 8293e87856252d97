/*
 * Sends each Message handled by the singleton Handler to every non-null MessageListener in the
 * static set, in insertion order. release empties that set and drops pending messages, but it
 * keeps the instance.
 */
package cn.ixvatra.chat.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.LinkedHashSet;

public class MessageDispatcher extends Handler {

    private static MessageDispatcher instance;
    private static LinkedHashSet<MessageListener> listeners = new LinkedHashSet<>();

    private MessageDispatcher() {
        // Binding to the main looper means handleMessage runs on the UI thread, whichever thread
        // sends the message.
        super(Looper.getMainLooper());
    }

    public static MessageDispatcher getInstance() {
        if (instance == null) {
            instance = new MessageDispatcher();
        }

        return instance;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        for (MessageListener listener : listeners) {
            if (listener != null) {
                listener.onMessage(msg);
            }
        }
    }

    public static void release() {
        listeners.clear();

        if (instance != null) {
            // A null token removes every pending callback and message for this handler, not just
            // one kind.
            instance.removeCallbacksAndMessages(null);
        }
    }



    public interface MessageListener {

        void onMessage(Message msg);
    }
}
