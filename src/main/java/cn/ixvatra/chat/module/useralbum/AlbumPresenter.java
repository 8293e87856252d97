/*
 * Connects album network calls to an attached AlbumContract.View2. Each public method sends one
 * ChatApi request and routes its success or error into a matching view callback. The view
 * reference is the only shared state. attachView must come before results arrive for them to reach
 * a screen, and after detachView later results are dropped silently because every callback checks
 * for null. Each error path calls super.showError before notifying the view.
 */
package cn.ixvatra.chat.module.useralbum;

import android.util.SparseArray;

import cn.ixvatra.chat.bean.network.ServerTip;
import cn.ixvatra.chat.bean.req.GetUserImagesParam;
import cn.ixvatra.chat.bean.req.UploadImageParam;
import cn.ixvatra.chat.bean.req.UserImageParam;
import cn.ixvatra.chat.bean.resp.userimage.GetUserImage;
import cn.ixvatra.chat.bean.resp.userimage.GetUserImagesResp;
import cn.ixvatra.chat.manager.ChatApi;
import cn.ixvatra.chat.utils.net.callback.JsonHttpCallback;

import java.util.ArrayList;
import java.util.List;

public class AlbumPresenter {

  private AlbumContract.View2 view;

  public void uploadImage(UploadImageParam param) {
    ChatApi.uploadImages(param, new JsonHttpCallback<GetUserImagesResp>() {
      @Override
      public void onSuccess(ServerTip tip, GetUserImagesResp getUserImagesResp) {
        if (view != null) {
          // A null response body counts as an upload failure, so an attached view gets exactly one
          // of the two callbacks.
          if (getUserImagesResp != null) {
            view.onImagesUploaded(getUserImagesResp.getImgs());
          } else {
            view.onUploadFailed();
          }
        }
      }

      @Override public void showError(ServerTip tip) {
        super.showError(tip);
        if (view != null) {
          view.onUploadFailed();
        }
      }
    });
  }

  public void loadImages(GetUserImagesParam param) {
    ChatApi.getUserImages(param, new JsonHttpCallback<GetUserImagesResp>() {
      @Override
      public void onSuccess(ServerTip tip, GetUserImagesResp getUserImagesResp) {
        if (view != null) {
          // Unlike upload, a null body is passed straight through, so the view must accept a null
          // response.
          view.onImagesLoaded(getUserImagesResp);
        }
      }

      @Override public void showError(ServerTip tip) {
        super.showError(tip);
        if (view != null) {
          // A load error is reported as an empty result rather than as a separate failure.
          view.onImagesEmpty();
        }
      }
    });
  }

  public void deleteImages(final SparseArray<GetUserImage> images) {
    List<UserImageParam> params = new ArrayList<>();
    int size = images.size();
    for (int i = 0; i < size; i++) {
      GetUserImage image = images.valueAt(i);
      // Images without a positive pid are left out of the request, yet on success the whole images
      // array, skipped entries included, is handed to onImagesDeleted.
      if (image.getPid() > 0) {
        params.add(new UserImageParam(image.getPid()));
      }
    }

    ChatApi.deleteImages(params, new JsonHttpCallback() {
      @Override public void onSuccess(ServerTip tip, Object o) {
        if (view != null) {
          view.onImagesDeleted(images);
        }
      }

      @Override public void showError(ServerTip tip) {
        super.showError(tip);
        if (view != null) {
          view.onDeleteFailed();
        }
      }
    });
  }

  public void attachView(AlbumContract.View2 view) {
    this.view = view;
  }

  public void detachView() {
    this.view = null;
  }
}
