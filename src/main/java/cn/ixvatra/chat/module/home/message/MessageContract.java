package cn.ixvatra.chat.module.home.message;

import org.evvovo.common.base.BaseView;

public interface MessageContract {
    interface MessageView extends BaseView {

        void onBlacklistAdded(int itemPosition);

        /**
         * The presenter reads this once, on attach.
         */
        long getUid();

        void closeSwipeMenu();
    }
}
