/*
 * Lets the user pick photos from the device's image store and upload them with the privacy type
 * given at start. Once read permission is available, a CursorLoader queries MediaStore and fills
 * SelectAlbumAdapter. Pressing complete hands the selected images to UploadImageManager. When a
 * bus event carries the upload parameters, UploadPresenter sends the upload, and on success the
 * activity returns the new images as its result. The enabled state of the complete button doubles
 * as the "not uploading" flag that back handling and retry-failure handling read. The uploader and
 * upload manager are created lazily and released in onDestroy.
 */
package cn.ixvatra.chat.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.req.UploadImageParam;
import cn.ixvatra.chat.bean.resp.userimage.GetUserImage;
import cn.ixvatra.chat.bean.resp.userimage.SelectAlbumImage;
import cn.ixvatra.chat.manager.CatchGridLayoutManager;
import cn.ixvatra.chat.manager.EventReport;
import cn.ixvatra.chat.manager.UploadImageManager;
import cn.ixvatra.chat.module.useralbum.ImageListContract;
import cn.ixvatra.chat.module.useralbum.UploadPresenter;
import cn.ixvatra.chat.ui.adapter.SelectAlbumAdapter;
import cn.ixvatra.chat.ui.base.AbsTitleActivity;
import cn.ixvatra.chat.ui.decoration.GridItemDecoration;
import cn.ixvatra.chat.ui.dialog.custom.CommonDialog;
import cn.ixvatra.chat.utils.common.AppUtils;
import cn.ixvatra.chat.utils.common.LogUtils;
import cn.ixvatra.chat.utils.common.ResUtils;
import cn.ixvatra.chat.utils.common.ToastUtils;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SelectAlbumActivity extends AbsTitleActivity implements LoaderManager.LoaderCallbacks<Cursor>, ImageListContract.View2 {

    @BindView(R.id.item_common_recycle_view)
    protected RecyclerView mRecycleView;
    @BindView(R.id.action_tv_complete)
    protected TextView mTvComplete;
    @BindView(R.id.action_tv_title)
    protected TextView mTvTitleView;

    /**
     * Privacy type from the launching intent, defaulting to 0. It is stamped onto each upload
     * request.
     */
    private int privacyType;
    private SelectAlbumAdapter adapter;
    /**
     * Set after the first successful cursor pass, so later deliveries from the loader do not add
     * the images a second time.
     */
    private boolean albumLoaded;
    private UploadPresenter albumUploader;
    private UploadImageManager uploadManager;

    /**
     * Columns read from MediaStore. Only DATA, the file path, is used when building items.
     */
    private final static String[] PROJECTION = {
            MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.DISPLAY_NAME,
            MediaStore.Images.ImageColumns.DATE_ADDED,
            MediaStore.Images.ImageColumns._ID};

    @Override
    protected int getHeaderLayout() {
        return R.layout.album_select_action_header;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.item_common_recycleview;
    }

    @Override
    protected boolean isBackEnabled() {
        return true;
    }

    public static void start(Context context, int privacyType) {
        Intent intent = new Intent(context, SelectAlbumActivity.class);
        intent.putExtra("EXTRA_INTEGER", privacyType);
        // Casts context to Activity, so callers must pass an Activity. The result comes back under
        // request code 100.
        AppUtils.startActivityForResultSafely((Activity) context, intent, 100);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntent();
        // Binding happens before initRecycler, which needs mRecycleView.
        ButterKnife.bind(this);
        initRecycler();
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Loading waits until onPostCreate, after the list and its adapter are in place.
        checkPermissionAndLoad();
    }

    @Override
    protected void onDestroy() {
        // Cancels any upload still running and detaches the presenter from this view before
        // destruction continues.
        if (uploadManager != null) {
            uploadManager.cancelAll();
            uploadManager = null;
        }
        if (albumUploader != null) {
            albumUploader.detachView();
            albumUploader = null;
        }
        super.onDestroy();
    }

    private void readIntent() {
        privacyType = getIntent().getIntExtra("EXTRA_INTEGER", 0);
    }

    public void initRecycler() {
        // Four columns per row, spaced by the px_8 decoration.
        mRecycleView.setLayoutManager(new CatchGridLayoutManager(mContext, 4));
        GridItemDecoration gridItemDecoration = new GridItemDecoration(R.dimen.px_8);
        mRecycleView.addItemDecoration(gridItemDecoration);
        mRecycleView.setAdapter(getAdapter());
    }

    private UploadPresenter getUploader() {
        // Created and attached to this activity as its view on first use.
        if (albumUploader == null) {
            albumUploader = new UploadPresenter();
            albumUploader.attachView(this);
        }
        return albumUploader;
    }

    private UploadImageManager getUploadManager() {
        if (uploadManager == null) {
            uploadManager = new UploadImageManager();
        }
        return uploadManager;
    }

    @Subscribe(tags = {@Tag("EVENT_UPLOAD_IMAGES")})
    public void onUploadPhotos(UploadImageParam params) {
        // The privacy type chosen at start replaces whatever the posted parameters carried, and
        // then the private-image upload is requested.
        params.setPrivated(privacyType);
        getUploader().uploadPrivateImage(params);
    }

    @Subscribe(tags = {@Tag("ALBUM_SELECT_COUNT")})
    public void onSubscribe(Integer count) {
        // For example, a count of 3 uses the formatted label with 3, while 0 or less uses the
        // plain label.
        String message = (count > 0)
                ? ResUtils.getString(R.string.select_album_complete_format, count)
                : ResUtils.getString(R.string.select_album_complete);
        mTvComplete.setText(message);
    }

    @Subscribe(tags = {@Tag("EVENT_UPLOAD_IMAGES_RETRY_FAILED")})
    public void onImagesRetryFailed(Boolean notused) {
        // Acts only during an upload, that is, while complete is disabled. It cancels the
        // remaining uploads, shows a toast, and restores selection, the button and the title so
        // the user can try again.
        if (!mTvComplete.isEnabled()) {
            getUploadManager().cancelAll();
            ToastUtils.showToastRes(R.string.upload_image_retry_failed);
            getAdapter().setSelectable(true);
            mTvComplete.setEnabled(true);
            mTvTitleView.setText(R.string.activity_select_album_title);
        }
    }

    private void showCancelUploadDialog() {
        CommonDialog dialog = new CommonDialog();
        dialog.setTitle(R.string.notify_image_uploading_or_cancel);
        dialog.setOkCallback(new CommonDialog.OkCallback() {
            @Override
            public void onOk() {
                // Confirming cancels all uploads and closes the screen without setting a result.
                getUploadManager().cancelAll();
                ToastUtils.showToast(ResUtils.getString(R.string.select_album_cancel_upload));
                finish();
            }
        });
        dialog.show(getSupportFragmentManager(), "notify");
    }

    @Override
    public void onBackPressed() {
        // While uploading (complete disabled), back asks for confirmation instead of leaving.
        if (mTvComplete.isEnabled()) {
            super.onBackPressed();
        } else {
            showCancelUploadDialog();
        }
    }

    @OnClick(R.id.action_iv_back)
    public void onBackClick(View view) {
        // The header back icon follows the same rule as the system back key.
        onBackPressed();
    }

    @OnClick(R.id.action_tv_complete)
    public void onClick(View view) {
        HashMap<Integer, SelectAlbumImage> items = getAdapter().getSelectedImages();
        // An empty selection only shows a prompt; nothing is uploaded.
        if (!items.isEmpty()) {
            startUpload(items);
        } else {
            ToastUtils.showToastRes(R.string.notify_please_select_photo);
        }
    }

    private void startUpload(HashMap<Integer, SelectAlbumImage> items) {
        // Copies the selected images out of the map in its iteration order. HashMap does not tie
        // that order to the keys.
        Iterator<?> iterator = items.entrySet().iterator();
        List<SelectAlbumImage> images = new ArrayList<>();
        while (iterator.hasNext()) {
            Map.Entry<?, ?> entry = (Map.Entry<?, ?>) iterator.next();
            images.add((SelectAlbumImage) entry.getValue());
        }
        getUploadManager().uploadImages(images);
        // Locks selection and disables complete. This marks the upload as in progress for back
        // handling and retry-failure handling.
        getAdapter().setSelectable(false);
        mTvComplete.setEnabled(false);
        mTvTitleView.setText(R.string.upload_loadding);
    }

    @Subscribe(tags = {@Tag("EVENT_UPLOAD_IMAGES_FAILED")})
    public void onImagesSubscribe(Boolean notused) {
        // A failed upload cancels the rest and returns RESULT_CANCELED to the caller.
        getUploadManager().cancelAll();
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Queries all external images with no selection and no sort order, so rows arrive in the
        // provider's default order.
        return new CursorLoader(this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION, null, null, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        onCursorLoaded(loader, data);
    }

    public void onCursorLoaded(Loader<Cursor> loader, Cursor data) {
        // Ignores any delivery after the first full pass.
        if (albumLoaded) {
            return;
        }
        try {
            // For an empty cursor, moveToFirst fails and getString throws
            // CursorIndexOutOfBoundsException. That exception is caught and logged, leaving
            // albumLoaded false.
            data.moveToFirst();
            do {
                int index = data.getColumnIndex(PROJECTION[0]);
                if (index >= 0) {
                    String path = data.getString(index);
                    SelectAlbumImage item = new SelectAlbumImage(path);
                    // Inserting at index 0 reverses the cursor order: rows A, B, C end up listed
                    // as C, B, A.
                    getAdapter().addItem(0, item);
                }
            } while (data.moveToNext());
            // The adapter is notified once after the loop, not once per item.
            getAdapter().notifyDataSetChanged();
            albumLoaded = true;
        } catch (CursorIndexOutOfBoundsException e) {
            LogUtils.logException(e);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        System.out.println();
    }

    public SelectAlbumAdapter getAdapter() {
        if (adapter == null) {
            adapter = new SelectAlbumAdapter(mContext);
        }
        return adapter;
    }

    private void loadAlbum() {
        // Uses loader id 0. initLoader reuses an existing loader with that id instead of starting
        // a new query.
        getSupportLoaderManager().initLoader(0, null, this);
    }

    public void checkPermissionAndLoad() {
        final int requestCode = 105;
        // Runtime permission checks apply only from API 23; below that, loading starts directly.
        if (Build.VERSION.SDK_INT >= 23) {
            int hasPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            if (hasPermission == PackageManager.PERMISSION_GRANTED) {
                loadAlbum();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, requestCode);
            }
        } else {
            loadAlbum();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 105: {
                // Any result for request 105 other than a granted first entry closes the screen,
                // including an empty array from a cancelled request.
                if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loadAlbum();
                } else {
                    finish();
                }
                break;
            }
        }
    }

    @Override
    public void onImagesAppended(int type, LinkedList<GetUserImage> result) {
        EventReport.reportEvent(mContext, "upload_photo_succeed");
        // type 0 is the public album, anything else the private one
        if (type == 0) {
            EventReport.reportEvent(mContext, "ablum_clickupload_publicphoto_success");
        } else {
            EventReport.reportEvent(mContext, "ablum_clickupload_privatephoto_success");
        }
        ToastUtils.showToastRes(R.string.photo_notify_upload_success);
        Intent intent = new Intent();
        // Each success is reported as events first. The uploaded images then go back under
        // EXTRA_PARAMS with RESULT_OK.
        intent.putExtra("EXTRA_PARAMS", result);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onLoadFailed() {
        // Same exit as a bus-reported failure: cancel uploads, return RESULT_CANCELED and close.
        getUploadManager().cancelAll();
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

}
