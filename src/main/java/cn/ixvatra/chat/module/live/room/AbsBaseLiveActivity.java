/*
 * Base activity for the live room screen. It unlocks the screen on create, reads the room
 * parameters from the launching Intent once views are bound, and calls ChatApi to end mic
 * connections. Subclasses supply getMicCount, which decides the role sent when the mic is
 * cancelled. On destroy the shared LiveStateManager is reset to INIT.
 */
package cn.ixvatra.chat.module.live.room;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import butterknife.ButterKnife;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.liveroom.LiveRoomParam;
import cn.ixvatra.chat.bean.req.CancelConnMicParam;
import cn.ixvatra.chat.config.ConnectState;
import cn.ixvatra.chat.manager.ChatApi;
import cn.ixvatra.chat.manager.ScreenUnlocker;
import cn.ixvatra.chat.module.live.LiveMicView;
import cn.ixvatra.chat.module.live.state.LiveStateManager;
import cn.ixvatra.chat.ui.base.AbsSuperActivity;
import cn.ixvatra.chat.utils.common.JsonUtils;

public abstract class AbsBaseLiveActivity extends AbsSuperActivity implements LiveMicView {

    /***
     * 直播房间参数
     */
    protected LiveRoomParam roomParam;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_room;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUnlocker.unlockScreen();
        String uiModel = Build.MODEL;
        // The two window flags are added on every device except the model named here.
        if (!TextUtils.equals(uiModel, "1707-A01")) {
            getWindow().addFlags(0x80000);
            getWindow().addFlags(0x400000);
        }
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Binding and parsing happen after onCreate, so subclass code in onCreate sees a null
        // roomParam.
        ButterKnife.bind(this);
        parseRoomParam();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LiveStateManager.getInstance().setState(ConnectState.INIT);
    }

    /**
     * 从Intent中解析直播间参数
     */
    private void parseRoomParam() {
        String stringParams = getIntent().getStringExtra("EXTRA_STRING");
        String stringUriParams = getIntent().getStringExtra("NTeRQWvye18AkPd6G");

        // Priority order: a JSON string extra first, then a second extra read as a URI whose query
        // parameters fill the object, then the Intent data URI parsed as JSON.
        if (!TextUtils.isEmpty(stringParams)) {
            roomParam = JsonUtils.fromJson(stringParams, LiveRoomParam.class);
        } else if (!TextUtils.isEmpty(stringUriParams)) {
            Uri uri = Uri.parse(stringUriParams);
            roomParam = JsonUtils.fromUriParams(uri, LiveRoomParam.class);
        } else {
            Uri dataParams = getIntent().getData();
            if (dataParams != null) {
                roomParam = JsonUtils.fromJson(dataParams.toString(), LiveRoomParam.class);
            }
        }
    }

    /***
     * 直播间Param
     * @return 直播间Param
     */
    protected LiveRoomParam getRoomParam() {
        return roomParam;
    }


    @Override
    public void onMicClosed() {
        // super.finish is called directly, followed by a fade-in/fade-out transition.
        super.finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void setMicEnabled(boolean timeout) {
        if (roomParam != null) {
            // role is true only when no mic is counted: getMicCount() of 0 gives true, and 2 gives
            // false.
            boolean role = (getMicCount() == 0);
            CancelConnMicParam param = new CancelConnMicParam(roomParam.getUid(), role);
            param.timeout = timeout;
            // No callback is passed, so the result of the cancel request is not observed.
            ChatApi.cancelConnectMic(param, null);
        }
    }

    public void leaveRoom(){
        ChatApi.cancelSystemConnectMic(null);
    }

    public abstract int getMicCount();
}
