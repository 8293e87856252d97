/*
 * Pairs a view for a multi-image upload (start, per-image progress, the list of result URLs, or an
 * error) with a releasable presenter that adds no methods.
 */
package cn.ixvatra.chat.imageupload;

import java.util.List;

import org.evvovo.common.base.BaseView;
import org.evvovo.common.base.Releasable;

public interface MultiImageUploadContract {

    interface View extends BaseView {

        void showResults(List<String> urls);

        void showError(String msg);

        void showProgress(int progress);

        void showStart();

    }

    interface Presenter extends Releasable {

    }
}
