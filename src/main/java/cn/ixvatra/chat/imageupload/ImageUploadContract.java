/*
 * Pairs a view that shows an image upload's progress, result URL or error with a releasable
 * presenter that adds no methods of its own.
 */
package cn.ixvatra.chat.imageupload;

import org.evvovo.common.base.BaseView;
import org.evvovo.common.base.Releasable;

public interface ImageUploadContract {

    interface View extends BaseView {

        void showProgress(int prg);

        void showUploadSuccess(String url);

        void showError(String msg);
    }

    interface Presenter extends Releasable {

    }
}
