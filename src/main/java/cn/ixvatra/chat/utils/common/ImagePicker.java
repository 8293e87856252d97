/*
 * Runs the avatar picture flow for an Activity or Fragment wrapped as an ImageHost: take a photo
 * or pick one from the gallery, crop it to a square, then upload it. openCamera and openGallery
 * first request runtime permissions with codes 102 and 101, and onPermissionsResult calls them
 * again once granted; they then launch with request codes 2 and 1. The host forwards its results
 * to onActivityResult, which starts the crop with REQUEST_CROP and, when the crop returns, uploads
 * the output or shows an error. All state is static, so only one flow runs at a time per process.
 */
package cn.ixvatra.chat.utils.common;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.exception.ChatException;
import cn.ixvatra.chat.module.avatar.AvatarUploadHandler;
import cn.ixvatra.chat.module.login.LoginActivity;
import cn.ixvatra.chat.utils.image.ImageCropper;

import com.hwangjr.rxbus.RxBus;

import java.io.File;

public class ImagePicker {

    // 相机
    public static String photoFileName = "CameraImage.jpg";
    /**
     * Rewritten by every openCamera and openGallery call according to whether the host activity is
     * a LoginActivity, so it reflects the most recently started flow.
     */
    public static boolean isFromLogin = false;

    /**
     * 打开相机
     */
    public static void openCamera(ImageHost imageHost) {
        if(imageHost.getHostActivity() instanceof LoginActivity){
            isFromLogin = true;
        }else{
            isFromLogin = false;
        }
        //6.0运行时权限动态申请
        //判断是否有相机权限，没有就申请
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Camera and storage are requested one at a time, both with code 102. Granting the
            // camera re-enters openCamera through onPermissionsResult, which then asks for
            // storage, and only the pass after that launches the camera.
            if (ActivityCompat.checkSelfPermission(imageHost.getHostActivity(),
                    Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(imageHost.getHostActivity(),
                        new String[]{Manifest.permission.CAMERA}, 102);
                return;
            }
            if (ActivityCompat.checkSelfPermission(imageHost.getHostActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(imageHost.getHostActivity(),
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 102);
                return;
            }
        }
        try {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Each shot gets a new name, so earlier captures are kept. The requestCode 2 branch of
            // handleActivityResult finds the file again through this static field, so the field
            // must not change between launch and result.
            photoFileName = "Camera_" + System.currentTimeMillis() + ".jpg";
            File file = FileUtils.getSdcardFileOrThrow("Camera", photoFileName);
            // Below API 24 a file Uri is passed directly. From 24 on, a MediaStore row whose DATA
            // column holds the same path supplies a content Uri instead, so the camera app is not
            // handed a file Uri.
            if (Build.VERSION.SDK_INT < 24) {
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                imageHost.startActivityForResult(cameraIntent, 2);
            } else {
                // 适配 Android 7.0 文件权限，通过 MediaStore 创建一个 content 类型的 Uri
                ContentValues contentValues = new ContentValues(1);
                contentValues.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        imageHost.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues));
                imageHost.startActivityForResult(cameraIntent, 2);
            }
        } catch (ActivityNotFoundException | NullPointerException e) {
            ToastUtils.showToastRes(R.string.notify_launch_system_camera_failed);
        } catch (ChatException e) {
            ToastUtils.showToastRes(R.string.error_get_image_path_failed);
            e.printStackTrace();
        }
    }

    // The names the callers use for openCamera, openGallery, onActivityResult and
    // onPermissionsResult.
    public static void takePhoto(ImageHost imageHost) { openCamera(imageHost); }
    public static void pickFromGallery(ImageHost imageHost) { openGallery(imageHost); }
    public static void handleActivityResult(ImageHost imageHost, int requestCode, int resultCode, Intent data) { onActivityResult(imageHost, requestCode, resultCode, data); }
    public static void onRequestPermissionsResult(ImageHost imageHost, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) { onPermissionsResult(imageHost, requestCode, permissions, grantResults); }
    public static void handlePermissionResult(ImageHost imageHost, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) { onPermissionsResult(imageHost, requestCode, permissions, grantResults); }
    public static void handlePermissionsResult(ImageHost imageHost, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) { onPermissionsResult(imageHost, requestCode, permissions, grantResults); }

    public static String getPhotoFileName(){
        return photoFileName;
    }

    /**
     * 相册
     */
    public static void openGallery(ImageHost imageHost) {
        if(imageHost.getHostActivity() instanceof LoginActivity){
            isFromLogin = true;
        }else{
            isFromLogin = false;
        }
        // 6.0运行时权限动态申请
        //判断是否有相册权限，没有就申请
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                ActivityCompat.checkSelfPermission(imageHost.getHostActivity(),
                        Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // The gallery needs only read permission. Once it is granted, onPermissionsResult with
            // 101 calls openGallery again, and that call takes the else branch.
            ActivityCompat.requestPermissions(imageHost.getHostActivity(),
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 101);
        } else {
            // 从系统相册获取照片
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            // Request code 1 routes the picked picture to the gallery branch of
            // handleActivityResult.
            imageHost.startActivityForResult(intent, 1);
        }
    }

    // 待裁剪图片来源：1 相册，0 相机，-1 无
    private static int pendingPickType = -1;

    /**
     * Activity或Fragment的onActivityResult回调
     */
    public static void onActivityResult(ImageHost imageHost, int requestCode, int resultCode, Intent data) {
        try {
            // Always passes true as applyKitkatVersion; a ChatException raised while resolving the
            // camera or crop file becomes a toast.
            handleActivityResult(imageHost, requestCode, resultCode, data, true);
        } catch (ChatException e) {
            ToastUtils.showToastRes(R.string.error_get_image_path_failed);
            e.printStackTrace();
        }
    }

    /**
     * 处理 startActivityForResult 的返回结果
     */
    public static void handleActivityResult(ImageHost imageHost, int requestCode, int resultCode, Intent data, boolean applyKitkatVersion) throws ChatException {
        // 打开相册选择图片资源
        if (resultCode == Activity.RESULT_OK) {
            // Only RESULT_OK results are routed by request code. pendingPickType is set before the
            // crop starts, so a later cancel can report which source the picture came from.
            if (requestCode == 1) {
                // 从相册返回的图片
                //得到图片的 Uri
                Uri sourceUri = data.getData();
                if (sourceUri != null) {
                    // 触发裁剪，裁剪结果存放到临时文件
                    pendingPickType = 1;
                    // Every crop writes to the same Crop/CropImage.jpg and overwrites the previous
                    // result.
                    Uri destinationUri = Uri.fromFile(FileUtils.getSdcardFileOrThrow("Crop", "CropImage.jpg"));
                    startCrop(sourceUri, destinationUri, imageHost, applyKitkatVersion);
                } else {
                    ToastUtils.showToastRes(R.string.error_select_picture);
                }
            } else if (requestCode == 2) {
                // 相机返回图片
                Uri sourceUri = Uri.fromFile(FileUtils.getSdcardFileOrThrow("Camera", getPhotoFileName()));
                if (sourceUri != null) {
                    // 触发裁剪，裁剪结果存放到临时文件
                    pendingPickType = 0;
                    Uri destinationUri = Uri.fromFile(FileUtils.getSdcardFileOrThrow("Crop", "CropImage.jpg"));
                    startCrop(sourceUri, destinationUri, imageHost, applyKitkatVersion);
                } else {
                    ToastUtils.showToastRes(R.string.error_select_picture);
                }
            } else if (requestCode == ImageCropper.REQUEST_CROP) {
                // Cleared before handling, so the cancel branch below cannot fire for this round.
                pendingPickType = -1;
                handleCropSuccess(data);
            }
        }
        // The crop error result is checked regardless of requestCode.
        if (resultCode == ImageCropper.RESULT_ERROR) {
            pendingPickType = -1;
            handleCropError(data);
        }
        // 重置默认状态
        if (resultCode == Activity.RESULT_CANCELED && pendingPickType != -1) {
            // Only a cancel from the crop screen posts here, carrying 1 for gallery or 0 for
            // camera under the photo_crop_cancal tag. A cancel of the camera or gallery screen
            // itself finds -1 and posts nothing.
            RxBus.get().post("photo_crop_cancal", pendingPickType);
            pendingPickType = -1;
        }
    }

    /**
     * 处理裁剪成功
     *
     * @param intent 传递回调
     */
    private static void handleCropSuccess(@NonNull Intent intent) {
        // A null output shows a toast; a cropped picture is uploaded as the new avatar. The
        // CharSequence cast picks the overload that is not gated by the debug flag.
        final Uri resultUri = ImageCropper.getOutput(intent);
        if (resultUri == null) {
            ToastUtils.showToast((CharSequence) ResUtils.getString(R.string.image_crop_failed));
        } else {
            uploadAvatar(resultUri.getPath());
        }
    }

    // 头像上传：成功后发出 USER_CENTER_UPDATE_AVATAR
    private static AvatarUploadHandler avatarUploader;

    /**
     * Uploads the cropped picture through the signed login endpoint when isFromLogin, else the
     * user's own; the uploader posts the new address on USER_CENTER_UPDATE_AVATAR. It has no view:
     * attachView only hands it the OSS callbacks.
     */
    private static void uploadAvatar(String path) {
        // Created once per process and reused for every later upload.
        if (avatarUploader == null) {
            avatarUploader = new AvatarUploadHandler();
            avatarUploader.attachView(null);
        }
        avatarUploader.applyForImage(path);
    }

    /**
     * 处理裁剪失败
     *
     * @param intent 传递回调
     */
    private static void handleCropError(@NonNull Intent intent) {
        final Throwable cropError = ImageCropper.getError(intent);
        if (cropError != null) {
            ToastUtils.showToast((CharSequence) cropError.getMessage());
        } else {
            ToastUtils.showToast((CharSequence) ResUtils.getString(R.string.photo_crop_error));
        }
    }

    /**
     * 裁剪操作
     *
     * @param sourceUri      原图地址
     * @param destinationUri 打算存放于哪
     * @param applyKitkat    透传给裁剪页面的标志
     */
    private static void startCrop(@NonNull Uri sourceUri, Uri destinationUri, ImageHost imageHost, boolean applyKitkat) {
        ImageCropper imageCropper = ImageCropper.of(sourceUri, destinationUri);
        // Locks the crop to a 1:1 ratio and caps the output at 1080 by 1080 pixels.
        imageCropper.withAspectRatio(1.0F, 1.0F).withMaxResultSize(1080, 1080);
        Intent intent = imageCropper.buildIntent(imageHost.getHostActivity());
        // The flag is carried under the EXTRA_BOOLEAN key for the crop screen to read.
        intent.putExtra("EXTRA_BOOLEAN", applyKitkat);
        imageHost.startActivityForResult(intent, ImageCropper.REQUEST_CROP);
    }

    /**
     * 授权回调
     *
     * @param requestCode  请求码
     * @param permissions  权限
     * @param grantResults 授权结果
     */
    public static void onPermissionsResult(ImageHost imageHost, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A denial, or a result with no entries, does nothing: allGranted returns false and the
        // flow stops without a message.
        switch (requestCode) {
            case 102:
                if (PermissionUtils.allGranted(grantResults)) {
                    openCamera(imageHost);
                }
                break;
            case 101:
                if (PermissionUtils.allGranted(grantResults)) {
                    openGallery(imageHost);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Launches the picker without a permission check and uses pickType as the request code.
     * handleActivityResult acts only on 1, 2 and REQUEST_CROP, so the caller must handle any other
     * code itself.
     */
    public static void pickImageFromGallery(Activity activity, int pickType) {
        // 从系统相册获取照片
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(intent, pickType);
    }

    /**
     * Lets an Activity or a Fragment host the flow. getHostActivity supplies the Activity for
     * permission checks and the crop intent.
     */
    public interface ImageHost {
        ContentResolver getContentResolver();

        /**
         * The results of the launched intents (codes 1, 2 and REQUEST_CROP) must come back to the
         * host and be forwarded to onActivityResult for the flow to continue.
         */
        void startActivityForResult(Intent intent, int requestCode);

        Activity getHostActivity();
    }

}
