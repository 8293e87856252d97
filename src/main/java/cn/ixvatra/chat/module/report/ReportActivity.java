/*
 * Report screen for a target user. It loads content and reason options through ReportPresenter,
 * lets the user fill photo slots, and posts the report. Photo taps and deletions arrive as RxBus
 * events from ReportPhotoAdapter. A tap goes through a storage permission check and a gallery pick
 * whose request code carries the slot index back to onActivityResult. On commit, chosen photos are
 * first uploaded by MultiImagePresenter, and its result list becomes the report's img field; with
 * no photos the report is posted at once.
 */
package cn.ixvatra.chat.module.report;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.user.LocalUser;
import cn.ixvatra.chat.imageupload.MultiImagePresenter;
import cn.ixvatra.chat.imageupload.MultiImageUploadContract;
import cn.ixvatra.chat.module.report.bean.ReportImageParam;
import cn.ixvatra.chat.module.report.bean.ReportPhotoItem;
import cn.ixvatra.chat.module.report.bean.ReportSelect;
import cn.ixvatra.chat.module.report.widgets.ReportPhotoLayer;
import cn.ixvatra.chat.module.report.widgets.ReportSelectLayer;
import cn.ixvatra.chat.progress.VideoProgressDialog;
import cn.ixvatra.chat.ui.base.AbsTitleActivity;
import cn.ixvatra.chat.utils.common.AppUtils;
import cn.ixvatra.chat.utils.common.ImagePicker;
import cn.ixvatra.chat.utils.common.ResUtils;
import cn.ixvatra.chat.utils.common.ToastUtils;
import cn.ixvatra.chat.utils.image.ImageUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import java.util.LinkedList;
import java.util.List;

import org.evvovo.common.permissions.PermissionCallback;
import org.evvovo.common.permissions.PermissionManager;
import org.evvovo.common.utils.ViewUtils;

/**
 * Reachable through ARouter at this path as well as through launch.
 */
@Route(path = "/main/reportPage")
public class ReportActivity extends AbsTitleActivity implements MultiImageUploadContract.View,ReportContract.ReportView {

    @BindView(R.id.report_photo_retry)
    protected TextView mTvRetryView;

    @BindView(R.id.report_photo_layer)
    protected ReportPhotoLayer mReportPhotoLayer;

    @BindView(R.id.report_content_layer)
    protected ReportSelectLayer mReportContentLayer;
    @BindView(R.id.report_reason_layer)
    protected ReportSelectLayer mReportReasonLayer;

    @BindView(R.id.report_item_tv_title)
    protected TextView mTvContentTitle;
    @BindView(R.id.report_item_tv_reason)
    protected TextView mTvReasonTitle;

    /**
     * Puts the target uid under EXTRA_UID, which initPhotoLayer reads back with -1 as its default.
     */
    public static void launch(Context context, long uid){
        Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtra("EXTRA_UID", uid);
        AppUtils.startActivitySafely(context, intent);
    }

    @Override
    protected boolean isRegisterRxBus() {
        return true;
    }

    /**
     * Taken from the title bar's right view in initCommitButton rather than bound by ButterKnife,
     * so it stays null when the title layout has no such view.
     */
    protected TextView mTvCommit;

    @BindView(R.id.report_item_tv_photo)
    protected TextView mTvPhotoTitle;

    @BindView(R.id.report_scroll_view)
    protected ScrollView mReportScrollView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setTitleText(R.string.activity_report_title);
        // Binding must come before the init steps, because initPhotoLayer and the presenter
        // callbacks touch the bound views.
        ButterKnife.bind(this);
        initCommitButton();
        initPhotoLayer();
        loadReportTypes();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUploader != null) {
            mUploader.release();
        }
        // mPresenter is nulled here, and postReport checks for null before submitting.
        if (mPresenter != null) {
            mPresenter.release();
            mPresenter = null;
        }
        dismissUploadDialog();
    }

    /**
     * Backing list for the photo grid; it is seeded in initPhotoLayer and handed to the adapter.
     */
    public List<ReportPhotoItem> photoItems = new LinkedList<>();

    private ReportPhotoAdapter mPhotoAdapter;

    /**
     * 目标用户uid
     */
    private long mTargetUid;

    private void initPhotoLayer() {
        mTargetUid = getIntent().getLongExtra("EXTRA_UID", -1);
        // Resets the grid to a single add slot (itemType 1), so an empty form still has something
        // to tap.
        photoItems.clear();
        photoItems.add(new ReportPhotoItem(1));
        mPhotoAdapter = new ReportPhotoAdapter(mReportPhotoLayer.getContext());
        mPhotoAdapter.setItems(photoItems);
        mReportPhotoLayer.setAdapter(mPhotoAdapter);
    }

    private void loadReportTypes() {
        // The presenter is created once and reused, so retries from showLoadError go through the
        // same instance.
        if(mPresenter == null){
            mPresenter = new ReportPresenter();
            mPresenter.setView(this);
        }
        mPresenter.loadReportTypes();
    }

    private void initCommitButton() {
        mTvCommit = (TextView) getRightTitleView();
        if (mTvCommit != null) {
            mTvCommit.setTextColor(ResUtils.getColor(R.color.color_FE72C8));
            mTvCommit.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResUtils.getDimenPixelOffset(R.dimen.px_32));
            mTvCommit.setText(R.string.report_commit_text);
            mTvCommit.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    if(isSelectionValid()){
                        submitReport();
                    }
                }
            });
        }
    }

    /**
     * Tints each section title with color_c32b28 when nothing is selected and with color_888888
     * otherwise, but toasts only the first missing section, content before reason. Example: one
     * content pick and zero reason picks highlight the reason title, show the reason toast and
     * return false.
     */
    private boolean isSelectionValid(){
        int contentCount = mReportContentLayer.getSelectCount();
        int reasonCount = mReportReasonLayer.getSelectCount();
        mTvContentTitle.setTextColor(contentCount == 0 ? ResUtils.getColor(R.color.color_c32b28) :ResUtils.getColor(R.color.color_888888));
        mTvReasonTitle.setTextColor(reasonCount == 0 ? ResUtils.getColor(R.color.color_c32b28) :ResUtils.getColor(R.color.color_888888));

        boolean flag = false;
        if(contentCount == 0){
            ToastUtils.showToast((CharSequence) ResUtils.getString(R.string.report_text_content));
        }else if(reasonCount == 0){
            ToastUtils.showToast((CharSequence) ResUtils.getString(R.string.report_text_reason));
        }else{
            flag = true;
        }
        return flag;
    }

    /**
     * With photos, the uploader uploads them and the report is posted later from showResults with
     * the uploaded list. The uploader is reused if still alive, but the dialog's dismiss listener
     * nulls it, so a new one is usually built here.
     */
    private void submitReport() {
        List<String> photoPaths = mPhotoAdapter.getPhotoPaths();
        if(photoPaths != null && !photoPaths.isEmpty()){
            if(mUploader == null){
                mUploader = new MultiImagePresenter();
            }
            mUploader.setView(this);
            mUploader.uploadImages(photoPaths);
        }else{
            // The dialog is shown by hand here so that onReportSuccess and onReportFailed have
            // something to dismiss.
            showStart();
            postReport(null);
        }
    }

    /**
     * type and otherTypeContent come from the reason layer, contentType from the content layer,
     * uid from LocalUser and tuid from the intent. images is null when no photos were chosen.
     * Nothing is sent if onDestroy has already cleared mPresenter.
     */
    private void postReport(List<String> images) {
        ReportImageParam params = new ReportImageParam();
        params.type = mReportReasonLayer.getSelectType();
        params.contentType = mReportContentLayer.getSelectType();
        params.uid = LocalUser.get().uid;
        params.tuid = mTargetUid;
        params.img = images;
        params.otherTypeContent = mReportReasonLayer.getOtherReason();
        if(mPresenter != null){
            mPresenter.submitReport(params);
        }
    }

    @Override
    public void showContentOptions(LinkedList<ReportSelect> list) {
        // A null or empty list hides both the title and the layer instead of showing an empty
        // section.
        if(list == null || list.isEmpty()){
            ViewUtils.setVisible(mTvContentTitle, false);
            ViewUtils.setVisible(mReportContentLayer, false);
        }else{
            mReportContentLayer.setupItem(list);
            ViewUtils.setVisible(mTvContentTitle, true);
            ViewUtils.setVisible(mReportContentLayer, true);
        }
    }

    @Override
    public void showReasonOptions(LinkedList<ReportSelect> list) {
        // Same hide-or-fill rule as showContentOptions, applied to the reason section.
        if(list == null || list.isEmpty()){
            ViewUtils.setVisible(mTvReasonTitle, false);
            ViewUtils.setVisible(mReportReasonLayer, false);
        }else{
            mReportReasonLayer.setupItem(list);
            ViewUtils.setVisible(mTvReasonTitle, true);
            ViewUtils.setVisible(mReportReasonLayer, true);
        }
    }

    @Override
    public void showContent() {
        ViewUtils.setVisible(mTvRetryView, true);
        ViewUtils.setVisible(mReportPhotoLayer, true);
        ViewUtils.setVisible(mReportContentLayer, true);
        ViewUtils.setVisible(mTvContentTitle, true);
        ViewUtils.setVisible(mTvReasonTitle, true);
        ViewUtils.setVisible(mTvPhotoTitle, true);
        ViewUtils.setGone(mTvRetryView);
    }

    @Override
    public void showLoadError() {
        // Turns the retry view into an enabled retry button. A tap disables it and shows the
        // loading text, so repeated taps cannot start more loads until the presenter answers
        // again.
        mTvRetryView.setEnabled(true);
        mTvRetryView.setText(R.string.report_click_retry);
        mTvRetryView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                mTvRetryView.setEnabled(false);
                mTvRetryView.setText(R.string.retry_loading);
                loadReportTypes();
            }
        });
    }

    @Override
    public void onReportSuccess() {
        // Toasts, closes the progress dialog and leaves the screen; onReportFailed below only
        // closes the dialog, so the selections stay for another try.
        ToastUtils.showToastRes(R.string.activity_report_success);
        dismissUploadDialog();
        finish();
    }

    @Override
    public void onReportFailed() {
        dismissUploadDialog();
    }

    private ReportPresenter mPresenter;

    //上传图片
    private VideoProgressDialog mLoadingDialog;
    /**
     * Created on the first commit with photos. The dialog's dismiss listener releases and nulls
     * it, so later uploads get a fresh instance.
     */
    private MultiImagePresenter mUploader;

    @Override
    public void showStart() {
        // The dialog is built lazily. Its dismiss listener releases the uploader, so any
        // dismissal, including the one in dismissUploadDialog, also ends the upload presenter.
        if(mLoadingDialog == null){
            mLoadingDialog = new VideoProgressDialog(mContext);
            mLoadingDialog.setNotifyText(ResUtils.getString(R.string.upload_image_text));
            mLoadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override public void onDismiss(DialogInterface dialog) {
                    if(mUploader != null){
                        mUploader.release();
                        mUploader = null;
                    }
                }
            });
        }
        // isFinishing avoids showing a window for an activity that is closing; isShowing avoids
        // showing the dialog twice.
        if(!isFinishing() && !mLoadingDialog.isShowing()){
            mLoadingDialog.show();
        }
    }

    private void dismissUploadDialog(){
        // The dialog is nulled only when it was showing, and the next showStart then builds a
        // fresh one with a fresh listener.
        if(mLoadingDialog != null && mLoadingDialog.isShowing()){
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    @Override
    public void showProgress(final int num) {
        // Progress that arrives before showStart has created a dialog is dropped.
        if(mLoadingDialog != null){
            mLoadingDialog.setProgress(num);
        }
    }

    @Override
    public void showResults(List<String> data) {
        // Dismissing first also releases the uploader through the dismiss listener. data then
        // becomes the report's img list.
        dismissUploadDialog();
        postReport(data);
    }

    @Override
    public void showError(String msg) {
        // Only toasts; the progress dialog is left as it is.
        ToastUtils.showToast(msg);
    }

    @Subscribe(tags = {@Tag("REPORT_PHOTO_INDEX")})
    public void onClickPhotoItem(final Integer index){
        // Index is the tapped grid position posted by ReportPhotoAdapter. Storage read permission
        // is requested with code 500 before the gallery opens, and a denial only toasts.
        PermissionManager.requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE,
                500,
                new PermissionCallback() {
                    @Override public void onGranted(int code) {
                        // request codes 200..203 map to photo slots 0..3
                        ImagePicker.pickImageFromGallery((Activity) mContext, index + 200);
                    }

                    @Override
                    public void onDenied(int code, String[] deniedArr) {
                        ToastUtils.showToast((CharSequence) ResUtils.getString(R.string.please_open_sd_card_permission));
                    }
                }
        );
    }

    @Subscribe(tags = {@Tag("REPORT_PHOTO_DELETE")})
    public void onClickPhotoDelete(Integer index){
        if(mPhotoAdapter != null){
            mPhotoAdapter.removePhoto(index);
            mPhotoAdapter.notifyDataSetChanged();
            updatePhotoTitle();
        }
    }

    private void updatePhotoTitle(){
        if(mTvPhotoTitle != null && mPhotoAdapter != null){
            int count = mPhotoAdapter.countPhotos();
            // The title shows the number of filled slots only; for example, two photos plus one
            // add slot give a count of 2.
            mTvPhotoTitle.setText(ResUtils.getStringFormat(R.string.activity_report_photo_verify_format, count));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request codes 200 to 203 are picks from this screen. Subtracting 200 gives the
        // slot, so 202 fills index 2.
        if(resultCode == Activity.RESULT_OK
                && (requestCode >= 200)
                && (requestCode <= 203)) {
            Uri uri = data.getData();
            // A null uri or a missing adapter shows the selection error instead of changing the
            // grid.
            if(uri != null && mPhotoAdapter != null){
                String realPath = ImageUtils.getRealPathFromUri(mContext, uri);
                mPhotoAdapter.setImage(requestCode - 200 , realPath);
                mPhotoAdapter.notifyDataSetChanged();
                updatePhotoTitle();
            }else{
                ToastUtils.showToastRes(R.string.error_select_picture);
            }
        }
    }

}
