/*
 * A dialog built from dialog_video_progress_layer that shows a percentage and a notice text. Its
 * two TextViews are looked up in onCreate, so setProgress and setNotifyText do nothing until the
 * dialog has been created. release dismisses it.
 */
package cn.ixvatra.chat.progress;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import cn.ixvatra.chat.ui.dialog.base.AbsDialog;
import cn.ixvatra.chat.videopublish.R;

import org.evvovo.common.base.Releasable;

public class VideoProgressDialog extends AbsDialog implements Releasable {

    private TextView progressText;
    private TextView notifyText;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_video_progress_layer;
    }

    public VideoProgressDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // A tap outside the dialog does not close it.
        setCanceledOnTouchOutside(false);
    }

    private void initViews() {
        progressText = (TextView) findViewById(R.id.dialog_video_tv_progress);
        notifyText = (TextView) findViewById(R.id.dialog_video_tv_notify);
    }

    public void setProgress(int progress) {
        if(progressText == null) {
            return;
        }
        // For example, 42 is shown as 42%.
        progressText.setText(progress + "%");
    }

    public void setNotifyText(String text) {
        if(notifyText == null) {
            return;
        }

        notifyText.setText(text);
    }

    @Override
    public void release() {
        dismiss();
    }
}
