/*
 * Renders one gift chat message. bindMessage parses the stored message JSON into a NimGiftMessage,
 * then fills the time, the avatar, the gift image and the two tip lines. Each helper branches on
 * the message type to pick the local user's or the supplied avatar, and the send or receive string
 * resources.
 */
package cn.ixvatra.chat.ui.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.nim.NimGiftMessage;
import cn.ixvatra.chat.bean.user.LocalUser;
import cn.ixvatra.chat.database.ChatMessage;
import cn.ixvatra.chat.utils.common.DateUtils;
import cn.ixvatra.chat.utils.common.JsonUtils;
import cn.ixvatra.chat.utils.common.ResUtils;
import cn.ixvatra.chat.utils.image.ImageLoader;
import cn.ixvatra.chat.utils.money.FractionFormat;

public class MessageGiftViewHolder extends RecyclerView.ViewHolder {

  public View itemView;

  @BindView(R.id.message_user_iv_logo)
  public ImageView mIvLogo;

  @BindView(R.id.message_tv_show_time)
  public TextView mTvShowTime;

  @BindView(R.id.user_message_iv_gift)
  public ImageView mIvGift;

  @BindView(R.id.user_message_tv_tip)
  public TextView mTvGiftTip;

  @BindView(R.id.user_message_tv_point)
  public TextView mTvGiftPoint;

  public MessageGiftViewHolder(View itemView) {
    super(itemView);
    this.itemView = itemView;
    // Binding in the constructor means each holder looks up its five views only once.
    ButterKnife.bind(this, itemView);
  }

  public void bindMessage(String avatar, ChatMessage message) {
    // If fromJson returns null, nothing in the row is updated, so a recycled holder keeps the
    // previous message's content.
    NimGiftMessage bean = JsonUtils.fromJson(message.getMsg(), NimGiftMessage.class);
    if (bean != null) {
      int fromType = message.getMsgType();
      DateUtils.setDateText(mTvShowTime, message.getCreateTime());
      loadAvatar(avatar, fromType);
      loadGiftImage(bean.getImg());
      setLoveTip(fromType, bean.getGname());
      setPointTip(fromType, bean.getInrc_recv_exp());
    }
  }

  // fromType 1: sent by the local user, 0: received from the other side
  public void loadAvatar(String avatar, int fromType) {
    // A type other than 1 or 0 loads no avatar and leaves the image view as it was.
    if (fromType == 1) {
      ImageLoader.getInstance().displayImage(mIvLogo, LocalUser.get().getHead());
    } else if (fromType == 0) {
      ImageLoader.getInstance().displayImage(mIvLogo, avatar);
    }
  }

  public void loadGiftImage(String url) {
    ImageLoader.getInstance().displayImage(mIvGift, url);
  }

  public void setLoveTip(int fromType, String name) {
    String tip;
    // Unlike loadAvatar, this treats every type other than 1 as received.
    if (fromType == 1) {
      tip = ResUtils.getStringFormat(R.string.user_messgae_send_love, name);
    } else {
      tip = ResUtils.getStringFormat(R.string.user_messgae_recv_love, name);
    }
    mTvGiftTip.setText(tip);
  }

  public void setPointTip(int fromType, int point) {
    String pointTip;
    if (fromType == 1) {
      // The point value is converted to float and formatted by FractionFormat.formatWan before it
      // goes into the string resource.
      pointTip = ResUtils.getStringFormat(R.string.user_messgae_send_point,
          FractionFormat.formatWan((float) point));
    } else {
      pointTip = ResUtils.getStringFormat(R.string.user_messgae_recv_point,
          FractionFormat.formatWan((float) point));
    }
    mTvGiftPoint.setText(pointTip);
  }
}
