/*
 * Wraps each server endpoint in a static method that builds a request through HttpManager's
 * builder and hands it off; all are POSTs except one GET. Most calls are asynchronous: param
 * attaches single values, params attaches a parameter object, and enqueue delivers the outcome to
 * the caller's BaseHttpCallback. Endpoints are addressed in two ways: as a bare name such as
 * "logout", or as AppConfig.getJavaWebAddress() plus a path. The methods returning Response use
 * execute and give the result straight back instead of through a callback.
 */
package cn.ixvatra.chat.manager;

import okhttp3.Response;

import cn.ixvatra.chat.bean.FeedbackRecv;
import cn.ixvatra.chat.bean.network.BaseParams;
import cn.ixvatra.chat.bean.network.HttpParams;
import cn.ixvatra.chat.bean.req.CancelConnMicParam;
import cn.ixvatra.chat.bean.req.ChatAbilityParam;
import cn.ixvatra.chat.bean.req.CloseConnMicParam;
import cn.ixvatra.chat.bean.req.CommitCommentsParam;
import cn.ixvatra.chat.bean.req.FollowFansParam;
import cn.ixvatra.chat.bean.req.GetLiveRoomParam;
import cn.ixvatra.chat.bean.req.GetUserImagesParam;
import cn.ixvatra.chat.bean.req.GetUserInfoParam;
import cn.ixvatra.chat.bean.req.GreetUserParam;
import cn.ixvatra.chat.bean.req.RegisterParam;
import cn.ixvatra.chat.bean.req.ReportParam;
import cn.ixvatra.chat.bean.req.SetPriceParam;
import cn.ixvatra.chat.bean.req.UploadImageParam;
import cn.ixvatra.chat.bean.req.UserImageParam;
import cn.ixvatra.chat.bean.resp.ChatAbilityResp;
import cn.ixvatra.chat.bean.resp.FollowFansResp;
import cn.ixvatra.chat.bean.resp.GiftConfig;
import cn.ixvatra.chat.bean.resp.ImageApplyResp;
import cn.ixvatra.chat.bean.resp.MyIncomeResp;
import cn.ixvatra.chat.bean.resp.RechargeInfo;
import cn.ixvatra.chat.bean.resp.live.StartLiveResp;
import cn.ixvatra.chat.bean.resp.search.SearchResp;
import cn.ixvatra.chat.bean.resp.share.ShareInfo;
import cn.ixvatra.chat.bean.resp.share.ShareParam;
import cn.ixvatra.chat.app.LiveCore;
import cn.ixvatra.chat.config.AppConfig;
import cn.ixvatra.chat.main.AppLifecycleCallbacks;
import cn.ixvatra.chat.utils.common.FileUtils;
import cn.ixvatra.chat.utils.net.request.BaseRequest;
import cn.ixvatra.chat.utils.net.request.HttpManager;
import cn.ixvatra.chat.utils.net.callback.BaseHttpCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Class : ChatApi 主要聊天接口类
 * By: http接口
 */
public class ChatApi {

    // -- 一些全局接口
    public static void getGlobalConf(long curversion, BaseHttpCallback callback){
        HttpManager.post("get_global_conf").param("curversion", curversion).enqueue(callback);
    }

    public static void getGiftConf(BaseHttpCallback callback){
        HttpManager.post("get_gift_conf").enqueue(callback);
    }

    // -- 主要接口
    public static void register(RegisterParam params, BaseHttpCallback callback){
        // The address is fetched from AppConfig on every call rather than stored in this class.
        HttpManager.post(AppConfig.getJavaWebAddress()+"/register")
                .params(params).enqueue(callback);
    }

    /**
     * The daemon flag is read from AppLifecycleCallbacks at the moment of the call and sent next
     * to the coordinates as a separate param.
     */
    public static void onlineHeartbeat(double longitude,double latitude,BaseHttpCallback callback){
        HttpManager
                .post(AppConfig.getJavaWebAddress()+"/cgi-bin/online_heartbeat")
                .param("longitude",longitude)
                .param("latitude",latitude)
                .param("daemon", AppLifecycleCallbacks.isDaemon())
                .enqueue(callback);
    }

    public static void getUserImages(GetUserImagesParam params, BaseHttpCallback callback){
        HttpManager
                .post(AppConfig.getJavaWebAddress()+"/get_user_images")
                .params(params)
                .enqueue(callback);
    }

    /**
     * The whole list goes as one value under imgs; how it is serialized is left to HttpManager's
     * param.
     */
    public static void deleteImages(List<UserImageParam> list,BaseHttpCallback callback){
        HttpManager
                .post("deleted_images")
                .param("imgs",list).enqueue(callback);
    }

    public static void getRecomAnchors(BaseHttpCallback callback){
        HttpManager
                .post("get_recom_anchors")
                .enqueue(callback);
    }

    /**
     * As with deleteImages, the list travels as a single uids value rather than one param per
     * user.
     */
    public static void greetUsers(List<GreetUserParam> users, BaseHttpCallback callback){
        HttpManager.post("greet_user")
                .param("uids", users)
                .enqueue(callback);
    }

    public static void logout(long tuid, BaseHttpCallback callback){
        HttpManager.post("logout")
                .param("tuid", tuid)
                .enqueue(callback);
    }

    /**
     * 获取广告页以及其他
     */
    public static void getBanners(GetLiveRoomParam param,BaseHttpCallback callback){
        // Reuses GetLiveRoomParam, the same parameter type getLiveRooms posts.
        HttpManager.post(AppConfig.getJavaWebAddress()+"/get_banners")
                .params(param)
                .enqueue(callback);
    }

    /**
     * 获取首页列表
     */
    public static void getLiveRooms(GetLiveRoomParam rquest,BaseHttpCallback callback){
        HttpManager.post(AppConfig.getJavaWebAddress()+"/get_live_rooms")
                .params(rquest)
                .enqueue(callback);
    }

    /**
     * 主播申请连麦
     */
    public static void askConnectMic(long tuid,BaseHttpCallback callback){
        // Sends only the target tuid, while cancelConnectMic and closeConnectMic take whole
        // parameter objects.
        HttpManager.post(AppConfig.getJavaWebAddress()+"/ask_connect_mic")
                .param("tuid",tuid)
                .enqueue(callback);
    }

    /**
     * 主播主动取消连麦(主播端发起)
     */
    public static void cancelConnectMic(CancelConnMicParam requestParam,BaseHttpCallback callback){
        HttpManager.post(AppConfig.getJavaWebAddress()+"/cancel_connect_mic")
                .params(requestParam)
                .enqueue(callback);
    }

    /**
     * Takes nothing beyond the callback, unlike cancelConnectMic, which sends a
     * CancelConnMicParam.
     */
    public static void cancelSystemConnectMic(BaseHttpCallback callback){
        HttpManager.post(AppConfig.getJavaWebAddress()+"/cancel_system_connect_mic")
                .enqueue(callback);
    }

    /**
     * 同意连麦 - 主播端
     */
    public static void agreeConnectMic(long tuid,int asktype,BaseHttpCallback callback){
        // asktype is sent under the camel-case key askType, although the argument name is all
        // lower case.
        HttpManager.post(AppConfig.getJavaWebAddress()+"/agree_connect_mic")
                .param("tuid",tuid)
                .param("askType",asktype)
                .enqueue(callback);
    }

    /**
     * 关闭连麦 - 主播端
     */
    public static void closeConnectMic(CloseConnMicParam closeConnMicParam,BaseHttpCallback callback){
        HttpManager.post(AppConfig.getJavaWebAddress()+"/close_connect_mic")
                .params(closeConnMicParam)
                .enqueue(callback);
    }

    /**
     * 获取用户信息
     */
    public static void getUserInfo(long tuid,BaseHttpCallback callback){
        // Only delegates, so it behaves exactly like getUserInfoDetail.
        getUserInfoDetail(tuid,callback);
    }

    /**
     * 获取用户信息
     */
    public static void getUserInfoDetail(long tuid,BaseHttpCallback callback){
        // Type is fixed at 1 and no room id is set. getUserInfoInRoom adds rid and posts to the
        // bare name get_user_info instead of this full address.
        String url = AppConfig.getJavaWebAddress()+"/get_user_info";
        GetUserInfoParam param = new GetUserInfoParam();
        param.setTuid(tuid);
        param.setType(1);
        HttpManager.post(url).params(param).enqueue(callback);
    }

    /**
     * 重载 - 获取房间用户信息
     */
    public static void getUserInfoInRoom(long tuid,long rid,BaseHttpCallback callback){
        GetUserInfoParam param = new GetUserInfoParam();
        param.setTuid(tuid);
        param.setType(1);
        param.setRid(rid);
        HttpManager.post("get_user_info").params(param).enqueue(callback);
    }

    /**
     * 获取充值信息
     */
    public static void getChargeInfo(BaseHttpCallback<RechargeInfo> callback){
        // LiveCore's debug flag picks the target: in debug the bare name is posted, otherwise the
        // full web address. Either way, type is fixed at 5.
        String url = LiveCore.getInstance().isDebug()?"get_charge_info":AppConfig.getJavaWebAddress()+"/get_charge_info";
        HttpManager.post(url)
                .param("type",5)
                .enqueue(callback);
    }

    /**
     * 提交图片链接
     */
    public static void uploadImages(UploadImageParam uploadImageParam,BaseHttpCallback callback){
        HttpManager.post("upload_images")
                .params(uploadImageParam)
                .enqueue(callback);
    }

    public static void applyImageUpload(long size,BaseHttpCallback<ImageApplyResp> callback){
        // Only the byte size and the fixed format png are sent; the image itself is not part of
        // this request.
        HttpManager.post("apply_image_upload")
                .param("size",size)
                .param("format","png")
                .enqueue(callback);
    }

    public static void uploadHeadFromPath(String path,BaseHttpCallback<ImageApplyResp> callback){
        // Only the size read from the file reaches the request; neither the path nor the file
        // contents are sent.
        long size = FileUtils.getFileSize(path);
        uploadHeadWithSignature(size,callback);
    }

    public static void uploadHeadWithSignature(long size,BaseHttpCallback<ImageApplyResp> callback){
        // The request is built first so that its base params, which carry nonce and ts, can be
        // read and the token replaced before enqueue sends it.
        BaseRequest request = HttpManager.post(AppConfig.getJavaWebAddress()+"/login/head/upload")
                .param("size",size)
                .param("format","png");
        // When either the params or the base params are null, the request is sent without touching
        // the token.
        if(request.getParams()!=null && request.getParams().mBaseParams!=null){
            BaseParams baseParams = request.getParams().mBaseParams;
            long nonce = baseParams.nonce;
            long ts = baseParams.ts;
            // token 由排序后的时间戳、随机数和签名密钥拼接生成
            List<String> list = new ArrayList<>();
            list.add(String.valueOf(ts));
            list.add(String.valueOf(nonce));
            list.add("SIGN_KEY_PLACEHOLDER");
            // Collections.sort orders the three strings lexicographically, not numerically. With
            // ts 1700000000 and nonce 53, "1700000000" comes before "53" because '1' sorts before
            // '5'. The concatenation order therefore depends on the values, and generate receives
            // the three strings joined in that order.
            Collections.sort(list);
            String sortedString = list.get(0)+list.get(1)+list.get(2);
            // Replaces whatever token the base params held before.
            baseParams.token = TokenGenerator.generate(sortedString);
        }
        request.enqueue(callback);
    }

    /**
     * Same request as applyImageUpload, but sent with execute, so the okhttp Response comes back
     * to the caller directly; the caller waits for it and is responsible for closing it.
     */
    public static Response applyImageUploadCall(String path){
        long size = FileUtils.getFileSize(path);
        return HttpManager.post("apply_image_upload")
                .param("size",size)
                .param("format","png")
                .execute();
    }

    public static void getFanFollowers(FollowFansParam params,BaseHttpCallback<FollowFansResp> callback){
        HttpManager.post("get_fan_follower")
                .params(params).enqueue(callback);
    }

    // 获取个人收益
    public static void getMyIncome(long tuid, BaseHttpCallback<MyIncomeResp> callback){
        HttpManager.post("get_my_income")
                .param("tuid", tuid)
                .enqueue(callback);
    }

    public static void sendFeedback(String msg, BaseHttpCallback<FeedbackRecv> callback){
        HttpManager.post("feedback")
                .param("msg", msg)
                .enqueue(callback);
    }

    public static void modNickname(String nickname, BaseHttpCallback callback){
        // Each mod method posts to mod_user_info with only its own field, so changing several
        // fields takes several calls.
        HttpManager.post("mod_user_info").param("nickname", nickname).enqueue(callback);
    }

    public static void modSignature(String signature, BaseHttpCallback callback){
        HttpManager.post("mod_user_info").param("signature", signature).enqueue(callback);
    }

    public static void modHead(String headUrl, BaseHttpCallback callback){
        HttpManager.post("mod_user_info").param("head", headUrl).enqueue(callback);
    }

    public static void modHeight(int height, BaseHttpCallback callback){
        HttpManager.post("mod_user_info").param("height", height).enqueue(callback);
    }

    public static void modAge(int age, BaseHttpCallback callback){
        HttpManager.post("mod_user_info").param("age", age).enqueue(callback);
    }

    public static void modSex(int sex, Integer inviteCode, BaseHttpCallback callback){
        // inviteCode is boxed and sent as share_code next to sex in the same request.
        HttpManager.post("mod_user_info").param("sex", sex).param("share_code", inviteCode).enqueue(callback);
    }

    public static void comeChat(long tuid, boolean isFirst, BaseHttpCallback<MyIncomeResp> callback){
        // When isFirst is true, switch=1 is added; otherwise only tuid and type 0 are sent and
        // switch is left out altogether.
        if(isFirst) HttpManager.post("come_chat").param("tuid", tuid).param("type", 0).param("switch", 1).enqueue(callback);
        else HttpManager.post("come_chat").param("tuid", tuid).param("type", 0).enqueue(callback);
    }

    // -- 关注
    public static void setAttention(long tuid, boolean isCancel, BaseHttpCallback callback){
        // isCancel picks the path: true posts to /cancelAttention and false to /attention, both on
        // the web address with the same tuid param.
        HttpManager.post(AppConfig.getJavaWebAddress()+(isCancel?"/cancelAttention":"/attention")).param("tuid", tuid).enqueue(callback);
    }

    // -- 设置标签
    public static void setLabel(int labelType, int labelId, BaseHttpCallback callback){
        // labelType goes out under the key sex, and labelId under lid.
        HttpManager.post("set_label").param("sex", labelType).param("lid", labelId).enqueue(callback);
    }

    // -- 设置费用
    public static void setFee(int fee, BaseHttpCallback callback){
        // The fee value is sent under the key form.
        HttpManager.post("set_fee").param("form", fee).enqueue(callback);
    }

    // -- 私信视频邀请运行设置(开关)
    public static void setVideoInvitation(boolean enable, BaseHttpCallback callback){
        // The mapping is inverted: enable true sends type 0, and enable false sends type 1.
        int type = enable?0:1;
        HttpManager.post("set_video_invitation").param("type", type).enqueue(callback);
    }

    // -- 举报类型
    public static void getReportType(BaseHttpCallback callback){
        HttpManager.post("get_report_type").enqueue(callback);
    }

    // -- 开始举报
    public static void report(ReportParam reportParam, BaseHttpCallback callback){
        HttpManager.post("report").params(reportParam).enqueue(callback);
    }


    // -- 开始直播
    public static void startLive(long tuid, BaseHttpCallback<StartLiveResp> callback){
        HttpManager.post(AppConfig.getJavaWebAddress()+"/start_live")
                .param("tuid", tuid)
                .enqueue(callback);
    }

    public static void searchUsers(long minseq, String match, BaseHttpCallback<SearchResp> callback){
        HttpManager.post("search_users")
                .param("minseq", minseq)
                .param("search", match)
                .enqueue(callback);
    }

    public static void getGiftItems(BaseHttpCallback<GiftConfig> callback){
        HttpManager.post("get_gift_items").enqueue(callback);
    }

    public static void sendGift(long rid, long tuid, long gid, BaseHttpCallback callback){
        // A fresh HttpParams from get() holds the gift fields; the cnt param is always 1 and type
        // is always 0.
        HttpParams params = HttpParams.get();
        params.addParam("tuid", tuid);
        params.addParam("gid", gid);
        params.addParam("rid", rid);
        params.addParam("cnt", 1);
        params.addParam("type", 0);
        HttpManager.post("send_gift").params(params).enqueue(callback);
    }

    public static void sendPrivateGift(long tuid, long gid, BaseHttpCallback callback){
        // Unlike sendGift, no rid or type is added, only tuid, gid and a cnt of 1.
        HttpParams params = HttpParams.get();
        params.addParam("tuid", tuid);
        params.addParam("gid", gid);
        params.addParam("cnt", 1);
        HttpManager.post("send_private_gift").params(params).enqueue(callback);
    }

    public static void blockUser(long tuid, int duration, BaseHttpCallback callback) {
        // duration is sent under the key type.
        HttpManager.post(AppConfig.getJavaWebAddress()+"/user/block")
                .param("tuid", tuid).param("type", duration).enqueue(callback);
    }

    // 获取评论信息
    public static void getCommentsInfo(long tuid, long seq, BaseHttpCallback callback) {
        HttpManager.post("get_comments_info")
                .param("tuid", tuid)
                .param("seq", seq)
                .enqueue(callback);
    }

    public static void commitComments(CommitCommentsParam params, BaseHttpCallback callback) {
        HttpManager.post("commit_comments")
                .params(params)
                .enqueue(callback);
    }

    public static void getShareInfo(ShareParam params, BaseHttpCallback<ShareInfo> callback) {
        HttpManager.post("get_share_info")
                .params(params)
                .enqueue(callback);
    }

    public static void inviteGetDiamond(int status, BaseHttpCallback callback) {
        // status is sent under the key success.
        HttpManager.post("invite_get_diamond")
                .param("success", status)
                .enqueue(callback);
    }

    public static void checkBalance(BaseHttpCallback callback) {
        HttpManager.post("check_balance")
                .enqueue(callback);
    }

    public static void getStoreItems(BaseHttpCallback callback) {
        // type is fixed at 5, the same value getChargeInfo sends.
        HttpManager.post(AppConfig.getJavaWebAddress()+"/get_store_item")
                .param("type", 5)
                .enqueue(callback);
    }

    public static void relieveImage(long id, long tuid, BaseHttpCallback callback) {
        HttpManager.post("relieve_image")
                .param("id", id)
                .param("tuid", tuid)
                .enqueue(callback);
    }

    public static void getLivePrice(SetPriceParam param, BaseHttpCallback callback) {
        HttpManager.post("get_live_price")
                .params(param)
                .enqueue(callback);
    }


    public static void getChatsAbility(BaseHttpCallback<ChatAbilityResp> callback) {
        HttpManager.post("get_chats_ability")
                .enqueue(callback);
    }


    public static void chooseChatsAbility(ChatAbilityParam param, BaseHttpCallback callback) {
        HttpManager.post("choose_chats_ability")
                .params(param)
                .enqueue(callback);
    }

    /**
     * Issues a GET to the given url and, like applyImageUploadCall, returns the okhttp Response
     * synchronously; closing it is the caller's job.
     */
    public static Response getRequestCall(String url){
        return HttpManager.get(url).execute();
    }
}
