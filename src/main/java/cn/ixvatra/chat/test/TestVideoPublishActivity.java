/*
 * Test screen for video publishing: on creation it requests permission to read storage, with
 * request code 100 and no callback, and its two click handlers open the video crop page or the
 * camera film page.
 */
package cn.ixvatra.chat.test;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import cn.ixvatra.chat.crop.VideoCropActivity;
import cn.ixvatra.chat.local.CameraFilmActivity;
import cn.ixvatra.chat.videopublish.R;

import org.evvovo.common.permissions.PermissionManager;

public class TestVideoPublishActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_video_publish);
        // The request is made on every onCreate, including when the activity is recreated.
        PermissionManager.requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, 100, null);
    }

    public void onCropClick(View view) {
        VideoCropActivity.start(this, "");
    }

    public void onShowVideo(View view) {
        CameraFilmActivity.start(this);
    }
}
