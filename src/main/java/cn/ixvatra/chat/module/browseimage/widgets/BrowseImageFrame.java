/*
 * Frame that shows one user image and, when the image is locked, overlays a lock icon, an
 * unlock-with-coins button and a VIP link. bindImage stores the image and listener, works out the
 * locked state and wires click handlers through setLockedState; onClick and onLongClick then route
 * taps on child views to the PhotoActionListener along with the bound image. Child views are
 * looked up by id on first use and cached in fields, so they must already be among the frame's
 * children before any getter runs. clearImage drops the picture, the handlers and the listener,
 * after which clicks do nothing.
 */
package cn.ixvatra.chat.module.browseimage.widgets;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.resp.userimage.GetUserImage;
import cn.ixvatra.chat.bean.user.LocalUser;
import cn.ixvatra.chat.ui.widgets.CoinTextView;

public class BrowseImageFrame extends FrameLayout implements View.OnClickListener, View.OnLongClickListener {
    private GetUserImage userImage;
    private PhotoActionListener listener;
    private ImageView lockView;
    private ImageView photoView;
    private TextView vipView;
    private CoinTextView unlockView;

    public BrowseImageFrame(@NonNull Context context) {
        this(context, null);
    }

    public BrowseImageFrame(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BrowseImageFrame(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ImageView getLockView() {
        if (lockView == null) {
            lockView = (ImageView) findViewById(R.id.browse_photo_iv_lock);
        }
        return lockView;
    }

    public CoinTextView getUnlockView() {
        if (unlockView == null) {
            unlockView = (CoinTextView) findViewById(R.id.browse_photo_tv_unlock);
        }
        return unlockView;
    }

    public TextView getVipView() {
        if (vipView == null) {
            vipView = (TextView) findViewById(R.id.browse_photo_tv_vip);
            // The underline is applied once, when the view is first looked up and cached.
            vipView.setPaintFlags(vipView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
        return vipView;
    }

    public ImageView getPhotoView() {
        if (photoView == null) {
            photoView = (ImageView) findViewById(R.id.fragment_user_photo_view);
        }
        return photoView;
    }

    public void bindImage(GetUserImage image, boolean unlock, PhotoActionListener listener) {
        // A null image leaves the previous binding, listener and lock state untouched.
        if (image == null) {
            return;
        }
        userImage = image;
        this.listener = listener;
        setOnClickListener(this);

        // The image is locked only when all three hold: the caller did not unlock it, it is not
        // purchased, and it is private. For example, unlock=false, purchased=false and
        // private=true give locked; any other combination gives unlocked.
        boolean locked = !unlock && !image.isPurchase() && image.isPrivated();
        boolean isOwner = LocalUser.get().getDays() > 0;

        // A positive getDays() on the local user shows the image unlocked even when locked is
        // true.
        if (isOwner || !locked) {
            setLockedState(false);
        } else {
            // The coin price is set before the views become visible.
            getUnlockView().setPrivateCoinText(image.getCoin());
            setLockedState(true);
        }
    }

    private void setLockedState(boolean locked) {
        int visibility = locked ? View.VISIBLE : View.GONE;
        getLockView().setVisibility(visibility);
        getUnlockView().setVisibility(visibility);
        getVipView().setVisibility(visibility);

        // Unlock and VIP taps work only while the image is locked, and the photo long press only
        // while it is unlocked, so each state offers only its own actions.
        getUnlockView().setOnClickListener(locked ? this : null);
        getVipView().setOnClickListener(locked ? this : null);
        getPhotoView().setOnLongClickListener(locked ? null : this);
    }

    public void clearImage() {
        getPhotoView().setImageBitmap(null);
        getPhotoView().setImageDrawable(null);

        getUnlockView().setOnClickListener(null);
        getVipView().setOnClickListener(null);
        getPhotoView().setOnLongClickListener(null);

        listener = null;
    }

    @Override
    public void onClick(View view) {
        // Clicks before bindImage or after clearImage are ignored, because the image or the
        // listener is null then.
        if (listener == null || userImage == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.browse_photo_tv_unlock:
                listener.onUnlockClick(userImage);
                break;
            case R.id.browse_photo_tv_vip:
                listener.onVipClick(userImage);
                break;
            case R.id.browse_photo_image_frame:
                listener.onPhotoClick(userImage);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onLongClick(View view) {
        // Returns true on every path, so the long press is always consumed even when nothing is
        // dispatched.
        if (listener == null || userImage == null) {
            return true;
        }
        switch (view.getId()) {
            case R.id.fragment_user_photo_view:
                listener.onPhotoLongClick(userImage);
                break;
            default:
                break;
        }
        return true;
    }
}
