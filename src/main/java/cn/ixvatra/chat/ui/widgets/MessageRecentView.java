/*
 * A recent-conversation row for two fixed entries: showType 0 is the notification record and
 * showType 1 is the customer-service system message. setMessageRecent fills in the icon, title,
 * date and unread badge, and keeps the record for onItemClick. onItemClick opens the matching
 * screen, reports click events and clears the one-time notify guide shown through setNewFeature.
 * Views are bound in onFinishInflate, so both setters need inflation to have finished.
 */
package cn.ixvatra.chat.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.user.LocalVerify;
import cn.ixvatra.chat.database.MessageRecent;
import cn.ixvatra.chat.manager.EventReport;
import cn.ixvatra.chat.manager.SharedPrefs;
import cn.ixvatra.chat.module.home.message.feedback.CustomerServiceActivity;
import cn.ixvatra.chat.module.home.message.record.MessageRecordActivity;
import cn.ixvatra.chat.utils.common.DateUtils;

import org.evvovo.common.utils.ViewUtils;

public class MessageRecentView extends RelativeLayout {

    private ImageView logoView;
    private ImageView newFeatureView;
    private TextView nicknameView, dateView, countView;

    private MessageRecent messageRecent;

    public MessageRecentView(Context context) {
        super(context);
    }

    public MessageRecentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageRecentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    private void bindViews() {
        logoView = (ImageView) findViewById(R.id.message_item_iv_logo);
        nicknameView = (TextView) findViewById(R.id.message_item_tv_nickname);
        dateView = (TextView) findViewById(R.id.message_item_tv_date);
        countView = (TextView) findViewById(R.id.message_item_tv_count);
    }

    public void setMessageRecent(MessageRecent recent) {
        if (recent != null) {
            // A null record is ignored, and the previously bound record stays in place.
            this.messageRecent = recent;
            long lastTime = recent.getLastTime();

            //类型为通知消息
            if (recent.getShowType() == 0) {
                logoView.setBackgroundResource(R.color.color_transparent);
                logoView.setImageResource(R.drawable.icon_news_record);
                nicknameView.setText(R.string.fragment_message_notify_title);

                // Notification rows never show a date.
                ViewUtils.hide(dateView);
            }
            //系统消息类型
            else if (recent.getShowType() == 1) {
                logoView.setImageResource(R.drawable.icon_news_kefu);
                nicknameView.setText(R.string.fragment_message_system_title);

                // The date is hidden when lastTime is zero or negative, although its text is still
                // formatted.
                ViewUtils.setGone(dateView, lastTime <= 0);
                dateView.setText(DateUtils.formatYearDate(recent.getLastTime()));
            }

            // This part runs for every showType, so any other type only updates the badge.
            long unreadCount = recent.getUnreadCount();
            ViewUtils.setGone(countView, unreadCount <= 0);
            // The badge is capped at 99: 150 unread shows "99" and 7 shows "7". It is hidden at
            // zero.
            countView.setText(String.valueOf(Math.min(unreadCount, 99)));
        }
    }

    /**
     * 设置是否需要新功能指引
     */
    public void setNewFeature(boolean show) {
        // The ViewStub is inflated lazily on the first request to show the guide. A hide request
        // before that does nothing.
        if (newFeatureView == null) {
            if (!show) {
                return;
            }

            ViewStub viewStub = (ViewStub) findViewById(R.id.message_item_new_stub);
            if (viewStub != null) {
                newFeatureView = (ImageView) viewStub.inflate();
            }
        }

        // Hiding both sets the guide to GONE and detaches it from this layout.
        if (!show && newFeatureView != null) {
            newFeatureView.setVisibility(GONE);
            removeView(newFeatureView);
        }
    }

    public void onItemClick(View v) {
        if (messageRecent != null) {
            if (messageRecent.getShowType() == 1) {
                CustomerServiceActivity.start(getContext());
            }
            else {
                EventReport.reportEvent(getContext(), "callrecord_see");

                // The guide flag is stored per user id under the key "notify", and it is cleared
                // on the first click while it is set.
                if (SharedPrefs.isNewFeature(LocalVerify.get().uid, "notify")) {
                    SharedPrefs.setNewFeature(LocalVerify.get().uid, "notify", false);
                    setNewFeature(false);
                }

                MessageRecordActivity.start(getContext(), messageRecent);
            }

            // Event reporting is separate from navigation, so a type 0 click reports both
            // callrecord_see and click_missed_notification.
            if (messageRecent.getShowType() == 0) {
                EventReport.reportEvent(getContext(), "click_missed_notification");
            }
            else if (messageRecent.getShowType() == 1) {
                EventReport.reportEvent(getContext(), "click_system_message");
            }
        }
    }
}
