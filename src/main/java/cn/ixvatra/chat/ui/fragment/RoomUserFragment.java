/*
 * Shows a live room header (avatar, nickname and follow button) from room parameters read off the
 * host activity's intent. loadRoomParam sets roomParam once the activity exists, and both click
 * handlers depend on it. Follow state in followed changes through requestFollow's success callback
 * and ROOM_FOLLOW_CHANGE bus events. Both paths end in updateFollowView, which also keeps an open
 * LiveUserDialog in step.
 */
package cn.ixvatra.chat.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.FollowResult;
import cn.ixvatra.chat.bean.liveroom.LiveRoomParam;
import cn.ixvatra.chat.bean.network.ServerTip;
import cn.ixvatra.chat.manager.ChatApi;
import cn.ixvatra.chat.manager.EventReport;
import cn.ixvatra.chat.module.live.dialog.LiveUserDialog;
import cn.ixvatra.chat.module.live.room.LivePlayActivity;
import cn.ixvatra.chat.ui.base.AbsSuperFragment;
import cn.ixvatra.chat.utils.common.JsonUtils;
import cn.ixvatra.chat.utils.common.ToastUtils;
import cn.ixvatra.chat.utils.image.ImageLoader;
import cn.ixvatra.chat.utils.net.callback.JsonHttpCallback;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import org.evvovo.common.utils.ViewUtils;

public class RoomUserFragment extends AbsSuperFragment {

    @BindView(R.id.live_room_user_iv_logo)
    protected ImageView mIvPhoto;
    @BindView(R.id.live_room_user_tv_nickname)
    protected TextView mTvNickName;
    @BindView(R.id.live_room_user_iv_follow)
    protected TextView mBtnFollow;

    /**
     * Created on the first photo click and reused until onDestroy.
     */
    private LiveUserDialog userDialog;
    /**
     * Current follow state, also passed as the cancel flag of the next follow request.
     */
    private boolean followed;
    private LiveRoomParam roomParam;
    private View rootView;

    @Override
    protected boolean enableHeader() {
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.item_live_room_head, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here rather than in onCreateView so getActivity() has an intent, and after
        // ButterKnife has bound the header views it writes to.
        loadRoomParam();
    }

    @Override
    public void onDestroy() {
        if (userDialog != null) {
            // The dialog is released before it is dismissed and then dropped, so the destroyed
            // fragment keeps no reference to it.
            userDialog.release();
            userDialog.dismiss();
            userDialog = null;
        }
        super.onDestroy();
    }

    private void loadRoomParam() {
        try {
            Intent intent = getActivity().getIntent();
            // A non-empty string extra under this key wins and is parsed as URI query parameters;
            // otherwise the intent's data URI is read as JSON text, and with neither roomParam
            // stays null.
            String param = intent.getStringExtra("NTeRQWvye18AkPd6G");
            if (!TextUtils.isEmpty(param)) {
                Uri uri = Uri.parse(param);
                roomParam = JsonUtils.fromUriParams(uri, LiveRoomParam.class);
            } else {
                Uri uri = intent.getData();
                if (uri != null) {
                    roomParam = JsonUtils.fromJson(uri.toString(), LiveRoomParam.class);
                }
            }

            if (roomParam != null) {
                mTvNickName.setText(roomParam.nickname);
                ImageLoader.getInstance().displayImage(mIvPhoto, roomParam.head);
                mTvNickName.setText(roomParam.nickname);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.live_room_user_iv_logo)
    public void onPhotoClick(View v) {
        // The event is reported even when roomParam is null and only the error toast follows.
        EventReport.reportEvent(context, "livechat_portrait_click");
        if (roomParam != null) {
            if (userDialog == null) {
                // uid and rid are taken from the params at the first click; later clicks show the
                // same dialog.
                userDialog = new LiveUserDialog(context, roomParam.getUid(), roomParam.getRid());
            }
            userDialog.show();
        } else {
            ToastUtils.showToastRes(R.string.error_param);
        }
    }

    @OnClick(R.id.live_room_user_iv_follow)
    public void onFollowClick(View v) {
        if (getActivity() instanceof LivePlayActivity) {
            EventReport.reportEvent(context, "sponsor_click_follow_from_live_chat");
        } else {
            EventReport.reportEvent(context, "click_follow_from_live_chat");
        }
        if (roomParam != null) {
            // followed doubles as the cancel flag: while followed is true this sends an unfollow,
            // otherwise a follow.
            requestFollow(roomParam.getUid(), followed);
        }
    }

    @Subscribe(
            tags = {@Tag("ROOM_FOLLOW_CHANGE")}
    )
    public void updateFollowState(FollowResult result) {
        // Events for other users, or events arriving before roomParam is loaded, are ignored.
        if (roomParam != null && roomParam.getUid() == result.getUid())
            updateFollowView(result.isFollowed());
    }

    private void updateFollowView(boolean followed) {
        this.followed = followed;
        ViewUtils.goneIf(mBtnFollow, followed);
        if (userDialog != null) userDialog.updateFollowView(followed);
    }

    public void requestFollow(long uid, final boolean cancel) {
        ChatApi.setAttention(uid, cancel, new JsonHttpCallback() {
            @Override
            public void onSuccess(ServerTip tip, Object data) {
                // Example: cancel false gives followed true and the success toast; cancel true
                // gives followed false and no toast.
                followed = !cancel;
                updateFollowView(followed);
                if (followed) {
                    ToastUtils.showToastRes(R.string.notify_follow_success);
                }
            }
        });
    }
}
