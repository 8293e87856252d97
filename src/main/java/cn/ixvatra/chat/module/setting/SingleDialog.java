/*
 * Shows a message dialog with one confirm button. newInstance stores the text in the fragment
 * arguments, and onActivityCreated binds the views and shows that text.
 */
package cn.ixvatra.chat.module.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.ui.dialog.base.AbsDialogFragment;

/**
 * 提示dialog
 */
public class SingleDialog extends AbsDialogFragment
{

    @BindView(R.id.single_tv_message)
    protected TextView mTvContent;
    @BindView(R.id.single_tv_ok)
    protected TextView mTvOk;

    /**
     * The text travels in the arguments bundle under "content" rather than in a field, so the
     * platform restores it when it recreates the fragment.
     */
    public static SingleDialog newInstance(String content)
    {
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        SingleDialog dialog = new SingleDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.dialog_single_ok_layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Binding has to come before showContent, because mTvContent is null until ButterKnife
        // fills it from contentView.
        ButterKnife.bind(this, contentView);
        showContent();
    }

    // 显示数据在ui
    private void showContent()
    {
        // With no arguments, the message view keeps whatever text the layout gives it.
        Bundle bundle = getArguments();
        if (bundle != null) {
            String content = bundle.getString("content");
            mTvContent.setText(content);
        }
    }


    // 点击按钮
    @OnClick(R.id.single_tv_ok)
    public void onSureClick(View view)
    {
        // The confirm button does nothing but close the dialog.
        dismiss();
    }
}
