/*
 * Plain loading dialog that inflates a fixed layout. The back key cancels it, but a touch outside
 * does not. It holds nothing to free, so release does nothing.
 */
package cn.ixvatra.chat.ui.dialog.custom;

import android.content.Context;
import android.os.Bundle;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.ui.dialog.base.AbsDialog;

public class LoadingDialog extends AbsDialog {


    public LoadingDialog(Context context) {
        super(context);
    }

    public static LoadingDialog newInstance(Context context) {
        return new LoadingDialog(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_loading_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        setCancelable(true);
    }

    @Override
    public void release() {

    }


}
