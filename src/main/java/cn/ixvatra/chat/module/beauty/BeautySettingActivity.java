/*
 * Asks for the camera when the screen is created. Granting starts a muted preview and opens the
 * beauty dialog; denying shows a toast and closes the screen. The adjust button reopens the dialog
 * whenever it is not already showing. onDestroy dismisses the dialog, then unmutes the stream,
 * detaches it from the preview view and releases it.
 */
package cn.ixvatra.chat.module.beauty;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.TextureView;
import android.view.View;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.ui.base.AbsTitleActivity;
import cn.ixvatra.chat.utils.common.AppUtils;
import cn.ixvatra.chat.utils.common.ResUtils;
import cn.ixvatra.chat.utils.common.ToastUtils;

import org.evvovo.common.permissions.PermissionCallback;
import org.evvovo.common.permissions.PermissionManager;
import org.evvovo.live.faceunity.dialog.BeautyDialog;
import org.evvovo.live.stream.view.StreamPlayer;
import org.evvovo.live.stream.zego.ZegoStreamPresenter;

/**
 * The beauty settings outside a call (user centre): the front camera's preview, filtered as it
 * would be in a call, under the beauty panel the call screen opens. The settings are kept by
 * BeautyParams, so the next call starts with them.
 */
public class BeautySettingActivity extends AbsTitleActivity {

    /**
     * Created only after camera permission is granted; null before that and after onDestroy.
     */
    private StreamPlayer streamer;
    private BeautyDialog beautyDialog;

    public static void start(Context context) {
        AppUtils.startActivitySafely(context, new Intent(context, BeautySettingActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_beauty_setting;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleRes(R.string.activity_beauty_setting_title);
        findViewById(R.id.beauty_setting_btn_adjust).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBeautyDialog();
            }
        });
        // 101 is the request code handed back to both callbacks; neither of them reads it.
        PermissionManager.requestPermission(Manifest.permission.CAMERA, 101, new PermissionCallback() {
            @Override
            public void onGranted(int requestCode) {
                startPreview();
                showBeautyDialog();
            }

            @Override
            public void onDenied(int requestCode, String[] permissions) {
                ToastUtils.showToast(ResUtils.getString(R.string.live_room_please_open_camera_permission));
                finish();
            }
        });
    }

    private void startPreview() {
        // The guard keeps a repeated grant from creating a second stream presenter.
        if (streamer == null) {
            streamer = new ZegoStreamPresenter();
            streamer.setPreviewView((TextureView) findViewById(R.id.beauty_setting_preview));
            // Muted for the preview; onDestroy unmutes it before release.
            streamer.setMuted(true);
        }
    }

    private void showBeautyDialog() {
        // Built lazily, so the adjust button works even before the permission answer arrives.
        if (beautyDialog == null) {
            beautyDialog = new BeautyDialog(this);
        }
        // Stops a second show when both the button and the grant ask for the dialog. It also keeps
        // the dialog closed on a finishing activity, for example after a denial called finish.
        if (!isFinishing() && !beautyDialog.isShowing()) {
            beautyDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        if (beautyDialog != null) {
            beautyDialog.dismiss();
            beautyDialog = null;
        }
        if (streamer != null) {
            streamer.setMuted(false);
            streamer.setPreviewView(null);
            streamer.release();
            streamer = null;
        }
        super.onDestroy();
    }
}
