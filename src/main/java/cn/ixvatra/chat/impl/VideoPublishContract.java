package cn.ixvatra.chat.impl;

import org.evvovo.common.base.BaseView;

/**
 * What the publish of a cropped video reports to its screen.
 */
public interface VideoPublishContract {

    interface VideoPublishView extends BaseView {

        /**
         * Bytes of the video sent so far, of max.
         */
        void showProgress(long current, long max);

        /**
         * The video is uploaded and the server has it (in review).
         */
        void onPublishSucceed();

        void showError(String error);
    }
}
