package cn.ixvatra.chat.utils.image;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.ui.base.AbsTitleActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The app's crop screen, which {@link ImageCropper}'s intent opens: it shows the picture turned
 * upright, cut to the frame asked for (centred, of the given ratio) and kept within the size asked
 * for. The title bar's right-hand text writes that picture as a JPEG to the output Uri and returns
 * it; back cancels; a picture that can't be read or written returns the error.
 */
public class ImageCropActivity extends AbsTitleActivity {

    private Bitmap cropped;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_crop;
    }

    @Override
    protected void initViews(View rootView) {
        setTitleRes(R.string.image_crop_title);
        ((TextView) getTitleRightView()).setText(R.string.image_crop_confirm);
        try {
            cropped = crop(getIntent());
            ((ImageView) findViewById(R.id.image_crop_iv_preview)).setImageBitmap(cropped);
        } catch (IOException e) {
            fail(e);
        }
    }

    private Bitmap crop(Intent intent) throws IOException {
        Uri input = intent.getParcelableExtra(ImageCropper.EXTRA_INPUT_URI);
        String path = ImageUtils.getRealPathFromUri(this, input != null ? input : intent.getData());
        Bitmap source = ImageUtils.decodeFileSafely(path, 1);
        if (source == null) {
            throw new IOException(getString(R.string.image_crop_failed));
        }
        int degrees = ImageUtils.readExifRotation(path);
        boolean turned = degrees % 180 != 0;
        float ratioX = intent.getFloatExtra(ImageCropper.EXTRA_ASPECT_RATIO_X, 0);
        float ratioY = intent.getFloatExtra(ImageCropper.EXTRA_ASPECT_RATIO_Y, 0);
        int width = source.getWidth();
        int height = source.getHeight();
        if (ratioX > 0 && ratioY > 0) {
            // The frame in the picture as stored, which is turned by degrees to show it.
            float ratio = turned ? ratioY / ratioX : ratioX / ratioY;
            width = Math.min(width, Math.round(height * ratio));
            height = Math.min(height, Math.round(width / ratio));
        }
        int maxX = intent.getIntExtra(ImageCropper.EXTRA_MAX_SIZE_X, 0);
        int maxY = intent.getIntExtra(ImageCropper.EXTRA_MAX_SIZE_Y, 0);
        float scale = 1f;
        if (maxX > 0 && maxY > 0) {
            scale = Math.min(1f, Math.min((float) maxX / (turned ? height : width), (float) maxY / (turned ? width : height)));
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2,
                width, height, matrix, true);
    }

    @Override
    protected void onTitleRightClick(View view) {
        if (cropped == null) {
            return;
        }
        Uri output = getIntent().getParcelableExtra(ImageCropper.EXTRA_OUTPUT_URI);
        File file = new File(output.getPath());
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            fail(e);
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(ImageCropper.EXTRA_OUTPUT_URI, output));
        finish();
    }

    private void fail(Throwable error) {
        setResult(ImageCropper.RESULT_ERROR, new Intent().putExtra(ImageCropper.EXTRA_ERROR, error));
        finish();
    }
}
