/*
 * Shows a home-page notice dialog whose image and button icon come from a HomeNotifyMessage. Views
 * are bound in onCreate before the images load. Tapping the image routes to the message link and
 * closes the dialog; the button or the close view only close it. Touching outside does not close
 * it.
 */
package cn.ixvatra.chat.module.home.dialog;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.HomeNotifyMessage;
import cn.ixvatra.chat.manager.UriRouter;
import cn.ixvatra.chat.ui.dialog.base.AbsBaseDialog;
import cn.ixvatra.chat.utils.image.ImageLoader;

public class HomeNotifyDialog extends AbsBaseDialog {

    @BindView(R.id.dialog_notify_iv_logo)
    protected ImageView mOnlineView;
    @BindView(R.id.dialog_notify_btn_know)
    protected ImageView mBtnKown;


    /**
     * May be null; each use is guarded, so a null message leaves the images unloaded and makes a
     * logo tap just close the dialog.
     */
    private HomeNotifyMessage message;


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_home_notify;
    }

    public HomeNotifyDialog(Context context, HomeNotifyMessage message) {
        super(context, R.style.BaseNoTitleDialog);
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        // Must run before loadImages, which uses the bound views.
        ButterKnife.bind(this);

        loadImages();
    }

    private void loadImages() {
        if(message != null) {
            ImageLoader.getInstance().loadWithRandomHolder(mOnlineView, message.image);
            ImageLoader.getInstance().displayWithHolder(mBtnKown, message.buttonIcon, R.color.color_transparent);
        }
    }



    @OnClick(R.id.dialog_notify_btn_know)
    public void onKnowClick(View v) {
        dismiss();
    }

    @OnClick(R.id.dialog_notify_iv_logo)
    public void onLogoClick(View v) {
        if(message != null) {
            UriRouter.route((Activity) context, Uri.parse(message.link));
        }
        dismiss();
    }

    @OnClick(R.id.dialog_notify_iv_close)
    public void onCloseClick(View v) {
        dismiss();
    }


    @Override
    public void release() {

    }
}
