/*
 * Renders the feedback conversation in a RecyclerView, with one layout per message kind.
 * getItemViewType maps each ChatMessage to a type: msgType 1 gives 0 for user-sent rows; otherwise
 * subtype 9, 10 and 11 give 2, 3 and 4, and any other subtype gives 1. createItemViewHolder
 * inflates the matching layout and holder. onBindViewHolder2 fills the row by holder class. Plain
 * rows go through translation and newline-to-<br> HTML. Card rows parse JSON from msg into
 * FeedbackRecvItem and make the whole card open its link through SchemeProxyActivity.
 */
package cn.ixvatra.chat.module.home.message.feedback;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.user.LocalUser;
import cn.ixvatra.chat.database.ChatMessage;
import cn.ixvatra.chat.module.home.message.feedback.bean.FeedbackRecvItem;
import cn.ixvatra.chat.module.otherpage.UserPageActivity;
import cn.ixvatra.chat.module.schema.SchemeProxyActivity;
import cn.ixvatra.chat.translate.TranslationManager;
import cn.ixvatra.chat.ui.base.BaseRecycleAdapter;
import cn.ixvatra.chat.utils.common.DateUtils;
import cn.ixvatra.chat.utils.common.JsonUtils;
import cn.ixvatra.chat.utils.image.ImageLoader;

import java.util.List;

public class FeedbackAdapter extends BaseRecycleAdapter<ChatMessage, RecyclerView.ViewHolder> {
    public FeedbackAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        switch (viewType) {
            case 0:
                view = inflateWrapHeight(R.layout.adapter_feedback_send_message);
                holder = new MessageSendViewHolder(view);
                break;
            case 2:
                view = inflateWrapHeight(R.layout.adapter_feedback_recv_text);
                holder = new MessageTextViewHolder(view);
                break;
            case 3:
                view = inflateWrapHeight(R.layout.adapter_feedback_recv_image);
                holder = new MessageImageViewHolder(view);
                break;
            case 4:
                view = inflateWrapHeight(R.layout.adapter_feedback_recv_banner);
                holder = new MessageImageViewHolder(view);
                break;
            default:
                view = inflateWrapHeight(R.layout.adapter_feedback_recv_message);
                holder = new MessageRecvViewHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder2(RecyclerView.ViewHolder holder, final ChatMessage item, int position) {
        if (holder instanceof MessageSendViewHolder) {
            MessageSendViewHolder sendViewHolder = (MessageSendViewHolder) holder;
            // User-sent rows show the local user's avatar, and tapping it opens the page of the
            // message's userId.
            sendViewHolder.setLogo(LocalUser.get().getHead());
            bindAvatarClick(sendViewHolder.logoView, item);
            // User-sent text is not translated. Newlines become <br> so Html.fromHtml keeps line
            // breaks, and LinkMovementMethod makes links in the HTML clickable.
            sendViewHolder.contentView.setText(Html.fromHtml(this.convertNewlines(item.getMsg())));
            sendViewHolder.contentView.setMovementMethod(LinkMovementMethod.getInstance());
            DateUtils.setDateText(sendViewHolder.timeView, item.getCreateTime());
        } else if (holder instanceof MessageTextViewHolder) {
            MessageTextViewHolder textHolder = (MessageTextViewHolder) holder;
            textHolder.setLogo(R.drawable.icon_news_kefu);
            // Card messages carry JSON in msg. If parsing yields null, the text and link are cleared.
            FeedbackRecvItem data = JsonUtils.fromJson(item.getMsg(),FeedbackRecvItem.class);
            DateUtils.setDateText(textHolder.mTvShowTime, item.getCreateTime());
            if (data != null) {
                textHolder.mTvRecvMessage.setText(TranslationManager.getInstance().translate(data.text));
                bindLinkClick(textHolder.mParent, data.link);
            } else {
                // The reset is needed because RecyclerView reuses holders; without it, a previous
                // card's text and link would stay on this row.
                textHolder.mTvRecvMessage.setText("");
                textHolder.mParent.setOnClickListener(null);
            }
        } else if (holder instanceof MessageImageViewHolder) {
            MessageImageViewHolder imageHolder = (MessageImageViewHolder) holder;
            // This holder has no setLogo, so the resource is loaded into mIvLogo directly.
            ImageLoader.getInstance().displayResource(imageHolder.mIvLogo, R.drawable.icon_news_kefu);
            FeedbackRecvItem data = JsonUtils.fromJson(item.getMsg(),FeedbackRecvItem.class);
            DateUtils.setDateText(imageHolder.mTvShowTime, item.getCreateTime());
            if (data != null) {
                imageHolder.mTvRecvMessage.setText(TranslationManager.getInstance().translate(data.text));
                // The card's image string is passed to the loader as given.
                ImageLoader.getInstance().displayImage(imageHolder.mIvImage,data.image);
                bindLinkClick(imageHolder.mParent, data.link);
            } else {
                // Same reset as the text card, for reused image holders.
                imageHolder.mTvRecvMessage.setText("");
                imageHolder.mParent.setOnClickListener(null);
            }
        } else if (holder instanceof MessageRecvViewHolder) {
            MessageRecvViewHolder viewHolder = (MessageRecvViewHolder) holder;
            viewHolder.setLogo(R.drawable.icon_news_kefu);
            //处理消息中的\n
            viewHolder.contentView.setText(Html.fromHtml(this.convertNewlines(TranslationManager.getInstance().translate(item.getMsg()))));
            viewHolder.contentView.setMovementMethod(LinkMovementMethod.getInstance());
            DateUtils.setDateText(viewHolder.timeView, item.getCreateTime());
        }
    }

    private void bindLinkClick(View view, String link) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null link still installs a listener, but a tap does nothing.
                if (link != null) {
                    SchemeProxyActivity.dispatchUri(context, Uri.parse(link));
                }
            }
        });
    }

    /**
     * 把消息中的\n替换为<br>
     */
    private String convertNewlines(String msg) {
        // Null or empty input gives "", so Html.fromHtml always receives a string. Example:
        // "hi\nthere" becomes "hi<br>there".
        return !TextUtils.isEmpty(msg) ? msg.replace("\n", "<br>") : "";
    }

    private void bindAvatarClick(ImageView imageView, final ChatMessage item) {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserPageActivity.start(context, item.getUserId());
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        ChatMessage item = this.getItem(position);
        // msgType is checked before subtype, so a message with msgType 1 and subtype 9 still gets
        // type 0.
        if (item.getMsgType() == 1) {
            viewType = 0;
        } else {
            switch (item.getSubtype()) {
                case 9:
                    viewType = 2;
                    break;
                case 10:
                    viewType = 3;
                    break;
                case 11:
                    viewType = 4;
                    break;
                default:
                    viewType = 1;
                    break;
            }
        }
        return viewType;
    }
    
    /**
     * 添加留言消息到列表
     */
    public void addMessages(List<ChatMessage> data) {
        if (data != null) {
            for (ChatMessage entity : data) {
                // Each entity goes to index 0, so an input of [a, b, c] ends up as c, b, a above
                // the existing rows. A null list leaves the adapter unchanged. Callers in this
                // code call notifyDataSetChanged afterwards.
                insertItem(0, entity);
            }
        }
    }
}
