/*
 * Shows one notification message whose text is HTML and makes its links clickable.
 */
package cn.ixvatra.chat.ui.holder;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixvatra.chat.R;

public class MessageNotifyViewHolder extends RecyclerView.ViewHolder {

  public View itemView;

  @BindView(R.id.message_user_tv_message)
  public TextView mTvMessage;

  public MessageNotifyViewHolder(View itemView) {
    super(itemView);
    this.itemView = itemView;
    ButterKnife.bind(this, itemView);
  }

  public void setMessage(String message) {
    // If the text view is not bound, the row is left unchanged.
    if(mTvMessage != null){
      // The message is parsed as HTML, and LinkMovementMethod lets taps on its links be handled
      // instead of ignored.
      mTvMessage.setText(Html.fromHtml(message));
      mTvMessage.setMovementMethod(LinkMovementMethod.getInstance());
    }
  }
}
