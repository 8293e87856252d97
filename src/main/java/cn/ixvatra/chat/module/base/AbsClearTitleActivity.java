/*
 * Base activity for screens whose header has a back button, a title and a clear button. onCreate
 * looks up the header views after the superclass has set up the content, then wires back to finish
 * and clear to a confirmation dialog whose OK button calls the subclass's onClearConfirmed.
 * onDestroy detaches and dismisses that dialog.
 */
package cn.ixvatra.chat.module.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.ui.base.AbsTitleActivity;
import cn.ixvatra.chat.ui.dialog.custom.CommonDialog;
import cn.ixvatra.chat.utils.common.ResUtils;

/**
 * 头部有清空button title的Activity
 */

public abstract class AbsClearTitleActivity extends AbsTitleActivity {

    protected ImageView backButton;
    protected TextView titleView;
    protected TextView clearButton;

    private CommonDialog clearDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.action_message_header;
    }

    /**
     * 创建完成
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lookups need the views to be in the content once super.onCreate returns, and
        // bindListeners must follow initViews because it uses the buttons found there.
        initViews();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        if (clearDialog != null) {
            // Clearing the callback first stops a late OK from reaching onClearConfirmed on a
            // destroyed activity.
            clearDialog.setOkCallback(null);
            clearDialog.dismissAllowingStateLoss();
            clearDialog = null;
        }
        super.onDestroy();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        this.backButton = (ImageView) this.findViewById(R.id.message_sys_iv_back);
        this.titleView = (TextView) findViewById(R.id.message_sys_tv_title);
        this.clearButton = (TextView) findViewById(R.id.message_sys_tv_clear);
    }

    /**
     * 绑定监听
     */
    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showClearDialog();
            }
        });
    }

    /**
     * 清空dialog
     */
    private void showClearDialog() {
        // A new dialog is built on every tap and replaces the reference, so onDestroy only tears
        // down the latest one.
        clearDialog = new CommonDialog();
        clearDialog.setMessage(ResUtils.getString(R.string.dialog_clear_message));
        clearDialog.setCancelText(R.string.dialog_notify_no);
        clearDialog.setOkText(R.string.dialog_notify_yes);
        clearDialog.setOkCallback(new CommonDialog.OkCallback() {
            @Override
            public void onOk() {
                onClearConfirmed();
            }
        });
        clearDialog.show(getSupportFragmentManager(), "ClearMessage");
    }

    /**
     * 设置标题
     */
    @Override
    protected void setTitleRes(int titleRes) {
        // The null check covers calls made before initViews has run.
        if (titleView != null) {
            titleView.setText(titleRes);
        }
    }

    /**
     * 设置清空是否可用
     */
    protected void setClearEnabled(boolean enabled) {
        if (clearButton != null) {
            clearButton.setEnabled(enabled);
        }
    }

    /**
     * Implemented by subclasses to do the actual clearing once the user accepts the dialog.
     */
    public abstract void onClearConfirmed();

}
