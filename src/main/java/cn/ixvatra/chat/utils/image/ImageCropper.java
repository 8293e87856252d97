package cn.ixvatra.chat.utils.image;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Builds the intent that starts the app's crop screen ({@link ImageCropActivity}) and reads that
 * screen's result. The contract, which the crop screen follows:
 * <ul>
 * <li>it is found by the action {@link #ACTION_CROP} (category DEFAULT) inside this app's
 * package, and gets the image to crop as the intent data and as {@link #EXTRA_INPUT_URI};</li>
 * <li>it writes the cropped JPEG to {@link #EXTRA_OUTPUT_URI}, keeps the aspect ratio
 * {@link #EXTRA_ASPECT_RATIO_X}:{@link #EXTRA_ASPECT_RATIO_Y} when both are above 0, and keeps
 * the result within {@link #EXTRA_MAX_SIZE_X} x {@link #EXTRA_MAX_SIZE_Y} when both are above 0;</li>
 * <li>on success it finishes with RESULT_OK and {@link #EXTRA_OUTPUT_URI} in the result; on
 * failure with {@link #RESULT_ERROR} and the Throwable as {@link #EXTRA_ERROR}.</li>
 * </ul>
 * The caller starts the intent with {@link #REQUEST_CROP}.
 */
public class ImageCropper {

    public static final String ACTION_CROP = "cn.ixvatra.chat.action.CROP_IMAGE";

    public static final String EXTRA_INPUT_URI = "cn.ixvatra.chat.crop.InputUri";
    public static final String EXTRA_OUTPUT_URI = "cn.ixvatra.chat.crop.OutputUri";
    public static final String EXTRA_ERROR = "cn.ixvatra.chat.crop.Error";
    public static final String EXTRA_ASPECT_RATIO_X = "cn.ixvatra.chat.crop.AspectRatioX";
    public static final String EXTRA_ASPECT_RATIO_Y = "cn.ixvatra.chat.crop.AspectRatioY";
    public static final String EXTRA_MAX_SIZE_X = "cn.ixvatra.chat.crop.MaxSizeX";
    public static final String EXTRA_MAX_SIZE_Y = "cn.ixvatra.chat.crop.MaxSizeY";

    /**
     * The request code ImagePicker uses for the crop screen.
     */
    public static final int REQUEST_CROP = 69;
    /**
     * The result code of a failed crop (ImagePicker checks it whatever the request code).
     */
    public static final int RESULT_ERROR = 96;

    private final Bundle options = new Bundle();

    private ImageCropper(Uri source, Uri destination) {
        options.putParcelable(EXTRA_INPUT_URI, source);
        options.putParcelable(EXTRA_OUTPUT_URI, destination);
    }

    /**
     * A cropper for the source image that writes its result to destination.
     */
    public static ImageCropper of(Uri source, Uri destination) {
        return new ImageCropper(source, destination);
    }

    /**
     * Fixes the crop frame's ratio, e.g. (1, 1) for a square.
     */
    public ImageCropper withAspectRatio(float x, float y) {
        options.putFloat(EXTRA_ASPECT_RATIO_X, x);
        options.putFloat(EXTRA_ASPECT_RATIO_Y, y);
        return this;
    }

    /**
     * Caps the result's size in pixels; a larger crop is scaled down.
     */
    public ImageCropper withMaxResultSize(int width, int height) {
        options.putInt(EXTRA_MAX_SIZE_X, width);
        options.putInt(EXTRA_MAX_SIZE_Y, height);
        return this;
    }

    /**
     * The intent for the crop screen, limited to this app's package.
     */
    public Intent buildIntent(Activity activity) {
        Intent intent = new Intent(ACTION_CROP);
        intent.setPackage(activity.getPackageName());
        intent.setData((Uri) options.getParcelable(EXTRA_INPUT_URI));
        intent.putExtras(options);
        return intent;
    }

    /**
     * The cropped image's Uri from the crop screen's result, or null.
     */
    public static Uri getOutput(Intent result) {
        return result == null ? null : (Uri) result.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    /**
     * The error from a {@link #RESULT_ERROR} result, or null.
     */
    public static Throwable getError(Intent result) {
        return result == null ? null : (Throwable) result.getSerializableExtra(EXTRA_ERROR);
    }
}
