/*
 * Avatar upload presenter that, after a successful upload, saves the avatar instead of showing the
 * URL in the view. It turns the object key into an image URL, stores it through LocalUser and
 * posts it on RxBus under "USER_CENTER_UPDATE_AVATAR" so other screens can refresh.
 */
package cn.ixvatra.chat.module.avatar;

import cn.ixvatra.chat.bean.ConfigServer;
import cn.ixvatra.chat.bean.user.LocalUser;

import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.hwangjr.rxbus.RxBus;

public class AvatarUploadHandler extends AvatarUploadPresenter {

    @Override
    public void onSuccess(OSSRequest request, OSSResult result) {
        onUploadSuccess((PutObjectRequest) request, (PutObjectResult) result);
    }

    public void saveAvatar(PutObjectRequest request) {
        if (request == null) {
            handleUploadFailure(request);
        } else {
            String imageUrl = ConfigServer.obtainImageUrl(request.getObjectKey());
            LocalUser.updateAvatar(imageUrl);
            RxBus.get().post("USER_CENTER_UPDATE_AVATAR", imageUrl);
        }
    }

    @Override
    public void onUploadSuccess(PutObjectRequest request, PutObjectResult result) {
        // Replaces the parent's success handling entirely, so showImageUrl is not called for this
        // class.
        saveAvatar(request);
    }
}
