/*
 * Uploads images on behalf of an ImageListContract.View2 and reports either the new images, tagged
 * with the request's private flag, or a failure. Results are dropped while no view is attached.
 */
package cn.ixvatra.chat.module.useralbum;

import cn.ixvatra.chat.bean.network.ServerTip;
import cn.ixvatra.chat.bean.req.UploadImageParam;
import cn.ixvatra.chat.bean.resp.userimage.GetUserImagesResp;
import cn.ixvatra.chat.manager.ChatApi;
import cn.ixvatra.chat.utils.net.callback.JsonHttpCallback;

public class UploadPresenter {

  private ImageListContract.View2 view;

  public void attachView(ImageListContract.View2 view) {
    this.view = view;
  }

  public void detachView() {
    this.view = null;
  }

  /**
   * param is final because the callback reads its private flag when the response arrives. Changing
   * param after the call changes the flag that gets reported.
   */
  public void uploadPrivateImage(final UploadImageParam param) {
    ChatApi.uploadImages(param, new JsonHttpCallback<GetUserImagesResp>() {
      @Override
      public void onSuccess(ServerTip tip, GetUserImagesResp getUserImagesResp) {
        if (view!=null) {
          // A null response body is reported as a load failure.
          if (getUserImagesResp != null) {
            view.onImagesAppended(param.getPrivated(), getUserImagesResp.getImgs());
          } else {
            view.onLoadFailed();
          }
        }
      }

      @Override public void showError(ServerTip tip) {
        super.showError(tip);
        if (view!=null) {
          view.onLoadFailed();
        }
      }
    });
  }
}
