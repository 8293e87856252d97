/*
 * A layer for placeholder content: an image, a message, an action button and a contact text. The
 * child views are bound by id after inflation and are protected so subclasses can reach them. Each
 * setter updates its content and makes the related view visible.
 */
package cn.ixvatra.chat.ui.widgets;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ixvatra.chat.common.R;
import cn.ixvatra.chat.utils.image.ImageLoader;

import org.evvovo.common.utils.ViewUtils;

public class PlaceHolderLayer extends RelativeLayout {

    protected ImageView logoView;
    protected TextView notifyView;
    protected TextView operateButton;
    protected TextView contactView;

    public PlaceHolderLayer(Context context) {
        super(context);
    }

    public PlaceHolderLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlaceHolderLayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        logoView = (ImageView) findViewById(R.id.place_holder_iv_logo);
        notifyView = (TextView) findViewById(R.id.place_holder_tv_notify);
        operateButton = (TextView) findViewById(R.id.place_holder_btn_operate);
        contactView = (TextView) findViewById(R.id.place_holder_tv_contact);
        // ButterKnife.bind runs after the manual lookups and binds any annotated fields of this
        // class or of a subclass.
        ButterKnife.bind(this);
    }

    public void setImage(@DrawableRes int resId) {
        ImageLoader.getInstance().displayResource(logoView, resId);
    }

    public void setNotifyText(int resId) {
        notifyView.setText(resId);
        // Setting the text always shows the message view, and no setter here hides it again.
        ViewUtils.setVisible(notifyView, true);
    }

    public void setNotifyText(String message) {
        notifyView.setText(message);
        ViewUtils.setVisible(notifyView, true);
    }

    public void setOperate(int resId, final OnActionClickListener listener) {
        operateButton.setText(resId);
        ViewUtils.setVisible(operateButton, true);

        // Each call replaces the previous click listener. With a null listener the button stays
        // visible, but taps do nothing.
        operateButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onActionClick();
                }
            }
        });
    }

    public void setOperateVisible(boolean visible) {
        ViewUtils.setVisible(operateButton, visible);
    }

    /**
     * Callback for taps on the action button set through setOperate.
     */
    public interface OnActionClickListener {
        void onActionClick();
    }
}
