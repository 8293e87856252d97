/*
 * Progress dialog with a title and a progress bar. After the base class inflates its layout,
 * onCreate binds both views and copies the stored title into the title view.
 */
package cn.ixvatra.chat.ui.dialog.custom;

import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.ui.dialog.base.AbsDialog;

public class ExProgressDialog extends AbsDialog {

    @BindView(R.id.widget_tv_title)
    protected TextView mTvTitle;
    @BindView(R.id.widget_progress_bar)
    protected ProgressBar mShowProgress;

    private String title;

    protected ExProgressDialog() {
        super(null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_upload_progress;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding follows super.onCreate because the views exist only after the base class sets
        // the layout.
        ButterKnife.bind(this);
        refreshTitle();
    }

    @Override
    public void release() {
    }

    private void refreshTitle() {
        // The title is written once, at creation; a null title leaves the view empty.
        mTvTitle.setText(title);
    }
}
