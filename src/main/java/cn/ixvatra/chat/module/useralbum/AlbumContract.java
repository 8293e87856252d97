/*
 * Declares the callbacks an album screen receives from its presenter: a loaded page, uploaded or
 * deleted images, and the empty-result, delete-failure and upload-failure cases.
 */
package cn.ixvatra.chat.module.useralbum;

import android.util.SparseArray;

import cn.ixvatra.chat.bean.resp.userimage.GetUserImage;
import cn.ixvatra.chat.bean.resp.userimage.GetUserImagesResp;

import java.util.LinkedList;

import org.evvovo.common.base.BaseView;

public interface AlbumContract {

  interface View2 extends BaseView {
    void onImagesLoaded(GetUserImagesResp resp);

    void onImagesDeleted(SparseArray<GetUserImage> images);

    void onImagesUploaded(LinkedList<GetUserImage> userImages);

    void onImagesEmpty();

    void onDeleteFailed();

    void onUploadFailed();
  }
}
