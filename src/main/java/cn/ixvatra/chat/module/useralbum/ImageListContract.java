/*
 * Declares the callbacks for appending newly uploaded images, tagged with their private flag, or
 * for reporting a failed load.
 */
package cn.ixvatra.chat.module.useralbum;

import cn.ixvatra.chat.bean.resp.userimage.GetUserImage;

import java.util.LinkedList;

import org.evvovo.common.base.BaseView;

public interface ImageListContract {

  interface View2 extends BaseView {

    void onImagesAppended(int privated, LinkedList<GetUserImage> userImages);

    void onLoadFailed();
  }
}
