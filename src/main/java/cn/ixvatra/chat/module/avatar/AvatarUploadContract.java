/*
 * View callbacks for avatar upload: progress, the resulting image URL, and two distinct failure
 * cases.
 */
package cn.ixvatra.chat.module.avatar;

import org.evvovo.common.base.BaseView;

public interface AvatarUploadContract {

    interface View2 extends BaseView {

        void updateProgress(long current, long total);

        void showImageUrl(String url);

        void showUploadFailed();

        void showApplyFailed();

    }
}
