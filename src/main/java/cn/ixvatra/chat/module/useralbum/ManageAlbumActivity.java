/*
 * Shows a user's album in a paged three-column grid. When the uid is the local user's, it also
 * lets them upload public or private photos and delete selected ones. Startup reads the uid from
 * the intent, binds views, picks owner or visitor mode, sets up the list and requests the first
 * page. Each page response moves the lastSeq/lastPid cursor that the next request sends. Uploads
 * arrive through bus events or activity results and are prepended, while deletes go through
 * AlbumPresenter. The adapter's ConnectMode switches between browsing (init) and selection
 * (manage), and applyMode keeps the toolbar in step.
 */
package cn.ixvatra.chat.module.useralbum;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.req.GetUserImagesParam;
import cn.ixvatra.chat.bean.req.UploadImageParam;
import cn.ixvatra.chat.bean.resp.userimage.GetUserImage;
import cn.ixvatra.chat.bean.resp.userimage.GetUserImagesResp;
import cn.ixvatra.chat.bean.resp.userimage.SelectAlbumImage;
import cn.ixvatra.chat.bean.user.LocalUser;
import cn.ixvatra.chat.bean.user.LocalVerify;
import cn.ixvatra.chat.config.ConnectMode;
import cn.ixvatra.chat.exception.ChatException;
import cn.ixvatra.chat.manager.CatchGridLayoutManager;
import cn.ixvatra.chat.manager.EventReport;
import cn.ixvatra.chat.manager.SharedPrefs;
import cn.ixvatra.chat.manager.UploadImageManager;
import cn.ixvatra.chat.module.live.state.LiveStateManager;
import cn.ixvatra.chat.ui.activity.SelectAlbumActivity;
import cn.ixvatra.chat.ui.adapter.ManageAlbumAdapter;
import cn.ixvatra.chat.ui.base.AbsTitleActivity;
import cn.ixvatra.chat.ui.decoration.GridItemDecoration;
import cn.ixvatra.chat.ui.dialog.base.AlertCommonDialog;
import cn.ixvatra.chat.ui.dialog.custom.LoadingDialog;
import cn.ixvatra.chat.ui.dialog.custom.PhotoPickDialog;
import cn.ixvatra.chat.ui.pullfresh.MoreRecycleView;
import cn.ixvatra.chat.utils.common.AppUtils;
import cn.ixvatra.chat.utils.common.FileUtils;
import cn.ixvatra.chat.utils.common.ImagePicker;
import cn.ixvatra.chat.utils.common.ResUtils;
import cn.ixvatra.chat.utils.common.ToastUtils;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.evvovo.common.utils.ViewUtils;

/**
 * Serves as the album view for AlbumPresenter, as the listener for the camera/gallery chooser, and
 * as the host activity ImagePicker uses for capture and permission results.
 */
public class ManageAlbumActivity extends AbsTitleActivity implements
    AlbumContract.View2, PhotoPickDialog.OnPhotoPickListener, ImagePicker.ImageHost {

  @BindView(R.id.manage_album_iv_back) protected ImageView mIvBack;
  @BindView(R.id.manage_album_iv_delete) protected ImageView mIvDelete;
  @BindView(R.id.manage_album_pull_recycleview) protected MoreRecycleView mMoreRecycleView;
  @BindView(R.id.manage_album_tv_cancel) protected TextView mTvCancel;
  @BindView(R.id.manage_album_ll_container) protected LinearLayout mUploadLayer;

  /**
   * Created on first use by getPresenter, which also attaches this activity. onDestroy detaches
   * and clears it, so network callbacks that arrive later are dropped.
   */
  public AlbumPresenter presenter;
  /**
   * Assigned only in owner mode by initAlbumMode and stays null for visitors, which is why several
   * methods check it before use.
   */
  private TextView manageButton;
  private ManageAlbumAdapter albumAdapter;
  /**
   * Album owner read from EXTRA_UID. A value of zero or below stops setup, and loadImages does
   * nothing.
   */
  private long uid;
  /**
   * Pagination cursor: the pid and seq of the last image on the most recent non-empty page, sent
   * with the next load request. Both start at 0 for the first page.
   */
  private long lastPid;
  private long lastSeq;
  private AlertCommonDialog guideDialog;
  private UploadImageManager uploader;
  private LoadingDialog uploadDialog;
  private PhotoPickDialog photoPickDialog;
  /**
   * Set only in visitor mode, from the local user's remaining VIP days. refreshVipState can later
   * raise it to true, and no shown code lowers it again.
   */
  private boolean hasVipAccess;
  /**
   * Preference key for both the one-time private-upload guide and its 'new' marker image.
   */
  final String privateImageTag = "private_image";
  private ImageView newImageView;
  /**
   * 0 for public and 1 for private. The upload buttons set it, and the next camera upload or
   * gallery pick carries it.
   */
  private int privateFlag = 0;


  @Override protected int getHeaderLayout() {
    return R.layout.activity_manage_album_header;
  }

  @Override protected int getLayout() {
    return R.layout.activity_manage_album;
  }

  @Override protected boolean showsTitleBar() {
    return true;
  }

  /**
   * Any uid is accepted here. checkUidParam rejects zero or below once the activity is created.
   */
  public static void startWithUid(Context context, long uid) {
    Intent intent = new Intent(context, ManageAlbumActivity.class);
    intent.putExtra("EXTRA_UID", uid);
    AppUtils.startActivitySafely(context, intent);
  }

  public static void startForSelf(Context context) {
    Intent intent = new Intent(context, ManageAlbumActivity.class);
    intent.putExtra("EXTRA_UID", LocalVerify.get().uid);
    AppUtils.startActivitySafely(context, intent);
  }

  @Override protected void onPostCreate(@Nullable Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
    if (!checkUidParam()) {
      return;
    }
    // Views must be bound before initAlbumMode and setupRecycleView use them. The list and adapter
    // must exist before loadImages, whose response inserts into them.
    ButterKnife.bind(this);
    initAlbumMode();
    setupRecycleView();
    loadImages();
  }

  @Override protected void onDestroy() {
    // Pending uploads are cancelled and the presenter detached before teardown, so late responses
    // no longer touch views of this finishing activity.
    if (uploader != null) {
      uploader.cancelAll();
      uploader = null;
    }

    if (presenter != null) {
      presenter.detachView();
      presenter = null;
    }

    dismissUploadDialog();

    super.onDestroy();
  }

  /**
   * Every presenter use goes through here, so the presenter always has this activity attached from
   * its first request.
   */
  @NonNull public AlbumPresenter getPresenter() {
    if (presenter == null) {
      presenter = new AlbumPresenter();
      presenter.attachView(this);
    }
    return presenter;
  }

  private UploadImageManager getUploader() {
    if (uploader == null) {
      uploader = new UploadImageManager();
    }
    return uploader;
  }

  private void setupRecycleView() {
    mMoreRecycleView.setLayoutManager(new CatchGridLayoutManager(mContext, 3));
    mMoreRecycleView.addItemDecoration(new GridItemDecoration(R.dimen.px_8));
    mMoreRecycleView.setAdapter(getAdapter());
    DefaultItemAnimator animator = new DefaultItemAnimator();
    animator.setAddDuration(200);
    animator.setRemoveDuration(200);
    mMoreRecycleView.setItemAnimator(animator);
    // Each load-more trigger requests the page after the current lastSeq/lastPid cursor.
    mMoreRecycleView.setOnLoadMoreListener(new MoreRecycleView.OnLoadMoreListener() {
      @Override public void onLoadMore() {
        loadImages();
      }
    });
  }

  private boolean checkUidParam() {
    Intent intent = getIntent();
    // A missing extra yields -1, so an absent uid and a non-positive uid both show the
    // parameter-error toast.
    uid = intent.getLongExtra("EXTRA_UID", -1);
    if (uid <= 0) {
      ToastUtils.showToastRes(R.string.error_param);
      return false;
    }

    return true;
  }

  private void initAlbumMode() {
    // Owner mode: only this branch looks up manageButton and shows the upload layer, so visitors
    // get neither.
    if (LocalVerify.isMyself(uid)) {
      manageButton = (TextView) findViewById(R.id.manage_album_tv_manage);
      manageButton.setVisibility(View.VISIBLE);
      manageButton.setText(R.string.activity_manage_album_manage_tip);
      ViewUtils.showView(mUploadLayer);
      // The adapter is normally still empty here, so the button starts disabled until
      // onImagesLoaded enables it.
      boolean hasImage = getAdapter().getImageCount() > 0;
      manageButton.setEnabled(hasImage);
      // local user
      setNewImageVisible(SharedPrefs.isNewFeature(LocalVerify.get().uid, privateImageTag));
    } else {
      hasVipAccess = LocalUser.get().getDays() > 0;
      ViewUtils.hideView(mUploadLayer);
    }
  }

  @Override protected void onStart() {
    super.onStart();
    // Because onPostCreate runs after onStart, the adapter does not exist on the first start, and
    // only later starts can refresh the grid for newly gained VIP access.
    refreshVipState();
  }

  @Override public void finish() {
    // Reports RESULT_OK to the caller however the screen is closed.
    setResult(RESULT_OK);
    super.finish();
  }

  /**
   * The ViewStub is inflated only the first time the marker must be shown, and hiding before
   * inflation does nothing. Once inflated, a later true call changes nothing, because only the
   * hide path sets visibility.
   */
  public void setNewImageVisible(boolean newVisible) {
    if (newImageView == null) {
      if (!newVisible) {
        return;
      }
      ViewStub newStub = (ViewStub) findViewById(R.id.manage_album_stub_new);
      if (newStub != null) {
        newImageView = (ImageView) newStub.inflate();
      }
    }

    if (!newVisible && newImageView!=null) {
      newImageView.setVisibility(View.GONE);
    }
  }

  private void refreshVipState() {
    // check if have open vip
    if (albumAdapter != null && !hasVipAccess && LocalUser.get().isVip()) {
      hasVipAccess = true;
      albumAdapter.notifyDataSetChanged();
    }
  }

  /**
   * Does nothing when the adapter is already in the requested mode. It dereferences manageButton,
   * so it expects owner mode.
   */
  private void applyMode(ConnectMode mode) {
    if (getAdapter().getMode() != mode) {
      boolean isEditMode = mode == ConnectMode.manage;

      getAdapter().setMode(mode);

      // Entering manage mode hides the upload layer, the new marker and the back arrow, and shows
      // cancel and delete. Returning to init reverses all of these.
      ViewUtils.setVisibleOrGone(newImageView, !isEditMode);
      ViewUtils.setVisibleOrGone(mUploadLayer, !isEditMode);
      ViewUtils.setVisible(mTvCancel, isEditMode);
      ViewUtils.setVisible(mIvDelete, isEditMode);
      ViewUtils.setVisible(mIvBack, !isEditMode);

      boolean hasImage = getAdapter().getImageCount() > 0;
      // Delete is enabled only while the adapter still holds a selection.
      mIvDelete.setEnabled(getAdapter().getSelectedCount() > 0);
      manageButton.setEnabled(hasImage);

      // In manage mode the same button becomes a select-all toggle.
      int manageTip = mode == ConnectMode.init ? R.string.activity_manage_album_manage_tip
          : R.string.activity_manage_album_select_all_tip;
      manageButton.setText(manageTip);
    }
  }

  @Subscribe(tags = { @Tag("EVENT_UPLOAD_CAMERA") })
  public void onUploadPhotos(UploadImageParam param) {

    // The loading dialog stays up until onImagesUploaded or onUploadFailed dismisses it.
    showUploadDialog();

    // The current public/private choice is stamped onto the param just before sending.
    param.setPrivated(privateFlag);
    getPresenter().uploadImage(param);
  }

  @Subscribe(tags = { @Tag("EVENT_UPLOAD_CAMERA_RETRY_FAILED") })
  public void onCameraRetryFailed(Boolean retryFailed) {
    ToastUtils.showToastRes(R.string.error_upload_camera);
    dismissUploadDialog();
  }

  @Subscribe(tags = { @Tag("ALBUM_SELECT_ALL") })
  public void onSelectSubscribe(Integer count) {
    // count is compared with the image count. For example, 5 of 5 selected offers unselect-all, 3
    // of 5 offers select-all, and 0 disables delete.
    boolean isAll = count == getAdapter().getImageCount();
    int manageTip = isAll ? R.string.activity_manage_album_unselect_all_tip
        : R.string.activity_manage_album_select_all_tip;
    manageButton.setText(manageTip);
    mIvDelete.setEnabled(count > 0);
  }

  @Subscribe(tags = { @Tag("PHOTO_UNLOCK_UPDATE") })
  public void onUnLockPhoto(GetUserImage userImage) {
    albumAdapter.updateImage(userImage);
  }

  @Subscribe(tags = { @Tag("MESSAGE_RECHARGE_VIP") })
  public void onRechargeVip(Boolean payState) {
    if (payState && albumAdapter != null) {
      albumAdapter.notifyDataSetChanged();
    }
  }

  @Override public void onTitleBackPressed() {
    // In manage mode, back leaves selection mode instead of closing the screen.
    if (manageButton != null && getAdapter().getMode() == ConnectMode.manage) {
      applyMode(ConnectMode.init);
    } else {
      finish();
    }
  }

  private void loadImages() {
    if (uid > 0) {
      GetUserImagesParam param = new GetUserImagesParam();
      param.setTuid(uid);
      // The first request sends 0/0. Each later one sends the cursor taken from the last image of
      // the previous non-empty page.
      param.setMinseq(lastSeq);
      param.setId(lastPid);
      getPresenter().loadImages(param);
    }
  }

  @NonNull
  public ManageAlbumAdapter getAdapter() {
    // Created on first use and bound to the album owner's uid, so uid must already be read. Most
    // methods reach the adapter through here rather than through the field.
    if (albumAdapter == null) {
      albumAdapter = new ManageAlbumAdapter(mContext);
      albumAdapter.setUserId(uid);
    }
    return albumAdapter;
  }

  @Optional
  @SuppressWarnings("unused")
  @OnClick(R.id.manage_album_tv_public)
  public void onPublicClick(View v) {
    EventReport.reportEvent(mContext, "click_upload_photos");
    EventReport.reportEvent(mContext, "ablum_clickupload_publicphoto");
    privateFlag = 0;
    showPhotoPick();
  }

  @Optional
  @SuppressWarnings("unused")
  @OnClick(R.id.manage_album_tv_private)
  public void onPrivateClick(View v) {
    EventReport.reportEvent(mContext, "click_upload_photos");
    EventReport.reportEvent(mContext, "ablum_clickupload_privatephoto");
    privateFlag = 1;
    // The owner's first private tap shows the guide once, clears the stored flag and hides the
    // marker, and the picker then opens from the guide's OK button. Later taps go straight to the
    // picker.
    if (LocalVerify.isMyself(uid)
        && SharedPrefs.isNewFeature(LocalVerify.get().uid, privateImageTag)) {
      showPrivateGuide();
      SharedPrefs.setNewFeature(LocalVerify.get().uid, privateImageTag, false);
      setNewImageVisible(false);
    } else {
      showPhotoPick();
    }
  }

  @SuppressWarnings("ConstantConditions") private void showPrivateGuide() {
    if (guideDialog == null) {
      guideDialog = new AlertCommonDialog(mContext);
      guideDialog.setTitleRes(R.string.dialog_private_image_guide_title);
      guideDialog.setMessage(R.string.dialog_private_image_content);
      guideDialog.setOkText(R.string.dialog_private_image_know);
      guideDialog.setOkCallback(new AlertCommonDialog.OkCallback() {
        @Override public boolean onConfirm() {
          showPhotoPick();
          return true;
        }
      });
    }

    // Dialogs are reused and are not shown while finishing or while already visible, which avoids
    // stacked duplicate windows.
    if (!isFinishing() && !guideDialog.isShowing()) {
      guideDialog.show();
    }
  }

  private void showPhotoPick() {
    if (photoPickDialog == null) {
      photoPickDialog = new PhotoPickDialog(mContext);
      photoPickDialog.setOnPhotoPickListener(this);
    }

    if (!isFinishing() && !photoPickDialog.isShowing()) {
      photoPickDialog.show();
    }
  }

  private void showUploadDialog() {
    if (uploadDialog == null) {
      uploadDialog = LoadingDialog.newInstance(mContext);
    }
    if (!isFinishing()) {
      uploadDialog.show();
    }
  }

  private void dismissUploadDialog() {
    if (uploadDialog != null) {
      // The dialog is released and dismissed, and the field is cleared so the next
      // showUploadDialog builds a fresh one.
      uploadDialog.release();
      uploadDialog.dismiss();
      uploadDialog = null;
    }
  }

  @OnClick(R.id.manage_album_iv_delete) public void onDeleteClick(View v) {
    showUploadDialog();
    // The dialog shown above is dismissed by either onImagesDeleted or onDeleteFailed.
    SparseArray<GetUserImage> userImages = getAdapter().getCheckedImages();
    getPresenter().deleteImages(userImages);
  }

  @OnClick(R.id.manage_album_iv_back) public void onBackClick(View v) {
    finish();
  }

  @OnClick(R.id.manage_album_tv_cancel) public void onCancelClick(View v) {
    if (getAdapter().getMode() == ConnectMode.manage) {
      applyMode(ConnectMode.init);
    }
  }

  @OnClick(R.id.manage_album_tv_manage) public void onManageClick(View v) {
    // In init mode the button enters manage mode. In manage mode it inverts the current
    // all-selected state.
    if (getAdapter().getMode() == ConnectMode.init) {
      EventReport.reportEvent(mContext, "click_manage_photos");
      applyMode(ConnectMode.manage);
    } else {
      getAdapter().setAllSelected(!getAdapter().isAllSelected());
    }
  }

  /**
   * Appends a page at the end of the grid and notifies only the inserted range. For example, 12
   * existing plus 6 new images notifies positions 12 to 17. A null resp, which is how load errors
   * arrive, adds nothing.
   */
  @Override public void onImagesLoaded(GetUserImagesResp resp) {
    boolean hasMoreData = false;
    if (resp != null) {
      LinkedList<GetUserImage> userImages = resp.getImgs();
      hasMoreData = resp.hasMore();
      boolean isNotEmpty = userImages != null && !userImages.isEmpty();
      if (isNotEmpty) {
        int position = getAdapter().getImageCount();
        GetUserImage last = userImages.getLast();
        // The cursor moves only for non-empty pages, so an empty page repeats the same cursor on
        // the next load-more.
        lastSeq = last.getSeq();
        lastPid = last.getPid();
        for (GetUserImage image : userImages) {
          getAdapter().addImage(image);
        }
        getAdapter().notifyItemRangeInserted(position, userImages.size());
      }

      if (manageButton != null) {
        manageButton.setEnabled(getAdapter().getImageCount() > 0);
      }
    }

    // Always called, so the load-more state ends on success, on an empty page or on an error.
    mMoreRecycleView.finishLoadMore(hasMoreData);
  }

  @Override public void onImagesEmpty() {
    onImagesLoaded(null);
  }

  @Override public void onImagesDeleted(SparseArray<GetUserImage> images) {
    dismissUploadDialog();
    ToastUtils.showToast(ResUtils.getString(R.string.manage_album_delete_success));
    // The whole selection is removed from the adapter, and the screen then leaves manage mode.
    getAdapter().removeImages(images);
    applyMode(ConnectMode.init);
  }

  @Override public void onDeleteFailed() {
    dismissUploadDialog();
  }

  @Override public void onImagesUploaded(LinkedList<GetUserImage> images) {
    dismissUploadDialog();
    prependImages(images);
  }

  @Override public void onUploadFailed() {
    dismissUploadDialog();
  }

  @Override public boolean onCameraSelected(View view) {
    // The camera is refused while a live connection is connecting or complete. The method returns
    // true in both cases.
    if (LiveStateManager.getInstance().isConnectingOrComplete()) {
      ToastUtils.showToastRes(R.string.notify_living_canot_use_camera);
    } else {
      ImagePicker.takePhoto(this);
    }

    return true;
  }

  @Override public boolean onGallerySelected(View view) {
    // The gallery screen receives privateFlag, so images picked there keep the public/private
    // choice.
    SelectAlbumActivity.start(mContext, privateFlag);
    return true;
  }

  @Override public Activity getHostActivity() {
    return this;
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[],
      @NonNull int[] grantResults) {
    // ImagePicker sees the permission result before the base class does.
    ImagePicker.handlePermissionResult(this, requestCode, permissions, grantResults);
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == RESULT_OK) {
      // This branch looks up the captured photo under the Camera folder by ImagePicker's file name
      // and hands it to UploadImageManager. A ChatException from the lookup becomes a toast
      // instead of an upload.
      if (requestCode == 2) {
        try {
          File file =
              FileUtils.getSdcardFileOrThrow("Camera", ImagePicker.getPhotoFileName());
          getUploader().uploadImage(new SelectAlbumImage(file.getAbsolutePath()));
          ToastUtils.showToastRes(R.string.toast_image_uploading);
        } catch (ChatException e) {
          ToastUtils.showToastRes(R.string.error_get_image_path_failed);
        }
      } else if (requestCode == 100) {
        //noinspection unchecked
        // SelectAlbumActivity puts a LinkedList there.
        List<GetUserImage> images =
            (List<GetUserImage>) data.getSerializableExtra("EXTRA_PARAMS");
        // The list is read from EXTRA_PARAMS and only prepended; no upload is started here.
        prependImages(images);
      }
    }
  }

  /**
   * Null or empty input changes nothing. Inserting each image at 0 reverses the given order, so
   * [A, B, C] ends up as C, B, A at the top, followed by a full refresh.
   */
  private void prependImages(List<GetUserImage> images) {
    if (images == null || images.isEmpty()) {
      return;
    }

    for (GetUserImage image : images) {
      getAdapter().insertImage(0, image);
    }

    getAdapter().notifyDataSetChanged();

    if (manageButton != null) {
      manageButton.setEnabled(getAdapter().getImageCount() > 0);
    }
  }
}
