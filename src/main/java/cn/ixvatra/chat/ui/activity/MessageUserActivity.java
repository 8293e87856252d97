/*
 * Opens a chat screen for one contact and hosts MessageUserFragment in its frame layout. Both
 * static starters put their bean under the same "EXTRA_MESSAGE_BEAN" key. initMessage, run from
 * onCreate, checks a JSON string extra first, falls back to that parcelable, turns it into
 * messageRecent and hands it to the fragment together with userInfo. messageRecent is then read by
 * getUid and passed to MessageRecentManager in onDestroy.
 */
package cn.ixvatra.chat.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.message.MessageCustom;
import cn.ixvatra.chat.bean.resp.UserInfoResp;
import cn.ixvatra.chat.database.MessageRecent;
import cn.ixvatra.chat.database.MessageRecentManager;
import cn.ixvatra.chat.manager.CacheActivityManager;
import cn.ixvatra.chat.ui.base.AbsSuperActivity;
import cn.ixvatra.chat.ui.fragment.MessageUserFragment;
import cn.ixvatra.chat.utils.common.AppUtils;
import cn.ixvatra.chat.utils.common.FragmentUtils;
import cn.ixvatra.chat.utils.common.JsonUtils;
import cn.ixvatra.chat.utils.common.ToastUtils;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 聊天页面
 */
@Route(path = "/main/liveChat")
public class MessageUserActivity extends AbsSuperActivity {
    /**
     * Set only when the screen was started with a UserInfoResp; it stays null for a MessageRecent
     * start and is passed to the fragment as is.
     */
    private UserInfoResp userInfo;
    /**
     * Contact bean shared by the fragment, getUid and onDestroy; it is built from userInfo when no
     * recent entry was supplied.
     */
    private MessageRecent messageRecent;

    /**
     * 启动
     */
    public static boolean startFromRecent(Context context, MessageRecent message) {
        // Returns false without starting anything when context is null; otherwise returns what
        // AppUtils.startActivitySafely reports.
        boolean result = false;
        if (context != null) {
            Intent intent = new Intent(context, MessageUserActivity.class);
            intent.putExtra("EXTRA_MESSAGE_BEAN", message);
            result = AppUtils.startActivitySafely(context, intent);
        }
        return result;
    }

    /**
     * 启动
     */
    public static boolean startFromUserInfo(Context context, UserInfoResp userInfo) {
        boolean result = false;
        if (context != null) {
            Intent intent = new Intent(context, MessageUserActivity.class);
            // Uses the same extra key as startFromRecent, so initMessage has to tell the two beans
            // apart by runtime type.
            intent.putExtra("EXTRA_MESSAGE_BEAN", userInfo);
            result = AppUtils.startActivitySafely(context, intent);
        }
        return result;
    }

    @Override
    protected boolean isImmersiveStatusBar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_other_page;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        // Passes this class and this instance to CacheActivityManager.finishOtherActivities before
        // the message is read and the fragment is attached.
        CacheActivityManager.getInstance().finishOtherActivities(MessageUserActivity.class, this);
        initMessage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hands messageRecent with the value 1 to MessageRecentManager when the screen is torn
        // down; messageRecent is null here if the extra was of an unrecognised type.
        MessageRecentManager.getInstance().updateRecent(messageRecent, 1);
    }

    private void initMessage() {
        Parcelable object = null;
        // A non-empty string extra takes priority and is parsed as JSON into MessageCustom; the
        // parcelable extra is read only when that string is absent or empty.
        String extra = getIntent().getStringExtra("NTeRQWvye18AkPd6G");
        if (!TextUtils.isEmpty(extra)) {
            object = JsonUtils.fromJson(extra, MessageCustom.class);
        } else {
            object = getIntent().getParcelableExtra("EXTRA_MESSAGE_BEAN");
        }

        // A MessageRecent is used directly and a UserInfoResp is converted; anything else,
        // including a MessageCustom parsed from JSON or a missing extra, shows an error toast and
        // finishes.
        if (object instanceof MessageRecent) {//最近联系人实体
            messageRecent = (MessageRecent) object;
        } else if (object instanceof UserInfoResp) {//他人个人页实体
            userInfo = (UserInfoResp) object;
            messageRecent = convertToRecent(userInfo);
        } else {
            ToastUtils.showToastRes(R.string.error_param);
            finish();
        }
        FragmentUtils.replaceFragment(this, R.id.other_page_frame_layout, MessageUserFragment.newInstance(messageRecent, userInfo));
    }

    /**
     * Copies netid, uid, nickname and head (as photo) from the profile and fixes showType at 2.
     */
    private MessageRecent convertToRecent(UserInfoResp user) {
        MessageRecent message = new MessageRecent();
        message.setNetid(user.getNetid());
        message.setUid(user.getUid());
        message.setNickname(user.getNickname());
        message.setPhoto(user.getHead());
        message.setShowType(2);
        return message;
    }

    /**
     * 获取对象id
     */
    public long getUid() {
        // Returns -1 while no contact bean is held.
        return messageRecent != null ? messageRecent.getUid() : -1;
    }
}
