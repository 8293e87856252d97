/*
 * Shows one chat message row. bind fills in the time, avatar, translated text and error notice
 * from a ChatMessage, and keeps that message so a tap on the mark view can post it on RxBus.
 * ButterKnife fills the view fields in the constructor. The mark and notify views may be absent
 * from the layout, and the message's state flag decides whether the notice and the mark are shown.
 */
package cn.ixvatra.chat.ui.holder;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.user.LocalUser;
import cn.ixvatra.chat.database.ChatMessage;
import cn.ixvatra.chat.translate.TranslationManager;
import cn.ixvatra.chat.utils.common.DateUtils;
import cn.ixvatra.chat.utils.image.ImageLoader;

import com.hwangjr.rxbus.RxBus;

import org.evvovo.common.utils.ViewUtils;

public class MessageUserViewHolder extends RecyclerView.ViewHolder {

    //根View
    public View root;

    @BindView(R.id.message_user_iv_logo)
    public ImageView mIvLogo;

    @BindView(R.id.message_user_tv_message)
    public TextView mTvMessage;

    @BindView(R.id.message_tv_show_time)
    public TextView mTvShowTime;

    @Nullable
    @BindView(R.id.message_user_tv_mark)
    public TextView mTvMark;

    @Nullable
    @BindView(R.id.message_user_tv_notify)
    public TextView mTvNotify;

    /**
     * The last message passed to bind; onMarkClick posts it, and it stays null until the first
     * bind.
     */
    private ChatMessage message;

    public MessageUserViewHolder(View itemView) {
        super(itemView);
        this.root = itemView;
        ButterKnife.bind(this, itemView);
    }

    public void bind(String logoUrl, ChatMessage message) {
        this.message = message;
        DateUtils.setDateText(mTvShowTime, message.getCreateTime());
        loadLogo(logoUrl, message.getMsgType());
        showMessage(TranslationManager.getInstance().translate(message.getMsg()));
        showNotify(TranslationManager.getInstance().translate(message.getErrorNotify()), message.isState());
        ViewUtils.setVisible(mTvMark, message.isState());
    }

    /**
     * Type 1 shows the local user's head and type 0 the given URL; any other type leaves the image
     * view as it was.
     */
    public void loadLogo(String logoUrl, int type) {
        if (type == 1) {
            // 自己发送的消息显示本地用户头像
            ImageLoader.getInstance().displayImage(mIvLogo, LocalUser.get().getHead());
        } else if (type == 0) {
            ImageLoader.getInstance().displayImage(mIvLogo, logoUrl);
        }
    }

    public void showMessage(String message) {
        if (mTvMessage != null) {
            // Newlines become <br> because Html.fromHtml treats a plain newline as whitespace, so
            // "hi\nthere" renders on two lines. The movement method makes links in the text
            // clickable.
            mTvMessage.setText(Html.fromHtml(toHtmlLineBreaks(message)));
            mTvMessage.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    private String toHtmlLineBreaks(String message) {
        // Null or empty input yields an empty string, so fromHtml never sees null.
        return TextUtils.isEmpty(message) ? "" : message.replace("\n", "<br>");
    }

    public void showNotify(String notify, boolean status) {
        if (mTvNotify != null) {
            // The notice appears only when the state flag is set and the translated text is
            // non-empty; otherwise it is hidden.
            if (status && !TextUtils.isEmpty(notify)) {
                ViewUtils.show(mTvNotify);
                mTvNotify.setText(Html.fromHtml(notify));
                mTvNotify.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                ViewUtils.hide(mTvNotify);
            }
        }
    }

    @Optional
    @OnClick(R.id.message_user_tv_mark)
    public void onMarkClick(View view) {
        if (message != null) {
            // Subscribers registered for the tag ACTION_CLICK_RETRY receive the bound message;
            // before any bind the click does nothing.
            RxBus.get().post("ACTION_CLICK_RETRY", message);
        }
    }
}
