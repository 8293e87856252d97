/*
 * Binds one album image cell that sits inside a RatioFrame. bindImage uses selection mode, the
 * local user's VIP days and the image's purchase and private flags to choose between the plain
 * picture and a blurred one with a lock. The checked state is written through the RatioFrame and
 * read from the bound CheckBox.
 */
package cn.ixvatra.chat.ui.holder;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.resp.userimage.GetUserImage;
import cn.ixvatra.chat.bean.user.LocalUser;
import cn.ixvatra.chat.ui.widgets.RatioFrame;
import cn.ixvatra.chat.ui.widgets.ShadowImageView;
import cn.ixvatra.chat.utils.image.ImageLoader;

import org.evvovo.common.utils.ViewUtils;

public class ManageImageViewHolder extends RecyclerView.ViewHolder {

  @BindView(R.id.ratio_frame_iv_logo)
  public ShadowImageView mIvLogo;

  /**
   * This lock view is bound optionally: the layout may not contain it, and then the field stays
   * null.
   */
  @Nullable
  @BindView(R.id.ratio_album_iv_lock)
  protected ImageView mIvLock;

  @BindView(R.id.ratio_frame_chk_box)
  protected CheckBox mChkBox;

  public RatioFrame ratioFrame;

  public ManageImageViewHolder(View itemView) {
    super(itemView);
    // The item view must itself be a RatioFrame; it is cast before ButterKnife binds the children
    // inside it.
    ratioFrame = (RatioFrame) itemView;
    ButterKnife.bind(this, itemView);
  }

  public ShadowImageView getIvLogo() {
    return mIvLogo;
  }

  public void setChecked(boolean checked) {
    if (ratioFrame != null) {
      ratioFrame.setChecked(checked);
    }
  }

  public void bindImage(GetUserImage entity, boolean hasSelect) {
    // VIP means more than zero remaining days; zero or a negative count is treated as non-VIP.
    boolean isVip = LocalUser.get().getDays() > 0 ? true : false;
    // 如果选中或者为vip或者购买过的图片
    boolean visible = hasSelect || isVip || entity.isPurchase() ? true : false;
    if (entity.isPrivated()) { // 隐私图片
      ratioFrame.setOverlayVisibility(visible, hasSelect && !entity.flag, true);
      ViewUtils.goneIf(mIvLock, visible);

      if (visible) { // vip,购买，管理模式显示
        ImageLoader.getInstance().loadWithRandomHolder(mIvLogo, entity.getPic());
      } else {
        // Example: a private image with no selection, zero days and no purchase gives visible
        // false, so the blurred picture and the lock icon are shown.
        ImageLoader.getInstance()
            .displayBlurred(mIvLogo, entity.getPic());
        ImageLoader.getInstance()
            .displayResource(mIvLock, R.drawable.icon_photo_lock);
      }
    } else {  // 普通图片
      ratioFrame.setOverlayVisibility(hasSelect && !entity.flag, entity.flag ? false : true, false);
      ViewUtils.gone(mIvLock);
      ImageLoader.getInstance().loadWithRandomHolder(mIvLogo, entity.getPic());
    }
  }

  public boolean isChecked() {
    return mChkBox.isChecked();
  }

  public RatioFrame getRatioFrame() {
    return ratioFrame;
  }
}
