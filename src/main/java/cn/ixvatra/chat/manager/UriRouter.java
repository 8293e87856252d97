/*
 * Turns an incoming app URI into navigation, choosing the route from the URI's authority. The
 * authorities splash, openurl and externurl are handled whether or not the home screen is open.
 * Any other authority goes to the splash screen with the URI attached when no HomeActivity is
 * tracked in CacheActivityManager; otherwise it goes to routeByHost, which picks a screen and
 * reads its arguments from query parameters. Numeric parameters are checked with isDigitsOnly
 * before they are parsed, and several routes report an analytics event through EventReport before
 * starting their screen.
 */
package cn.ixvatra.chat.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.message.MessageCustom;
import cn.ixvatra.chat.bean.resp.popular.LiveRoomResp;
import cn.ixvatra.chat.database.MessageRecent;
import cn.ixvatra.chat.module.home.HomeActivity;
import cn.ixvatra.chat.module.home.message.feedback.CustomerServiceActivity;
import cn.ixvatra.chat.module.invitation.InvitationActivity;
import cn.ixvatra.chat.module.live.room.LivePlayActivity;
import cn.ixvatra.chat.module.otherpage.UserPageActivity;
import cn.ixvatra.chat.module.useralbum.ManageAlbumActivity;
import cn.ixvatra.chat.module.usermodify.UserEditActivity;
import cn.ixvatra.chat.module.vipmember.VipMemberActivity;
import cn.ixvatra.chat.ui.activity.ExWebActivity;
import cn.ixvatra.chat.ui.activity.FollowFansActivity;
import cn.ixvatra.chat.ui.activity.MessageUserActivity;
import cn.ixvatra.chat.ui.activity.MyAccountActivity;
import cn.ixvatra.chat.ui.activity.NickEditActivity;
import cn.ixvatra.chat.ui.activity.SplashActivity;
import cn.ixvatra.chat.utils.common.AppUtils;
import cn.ixvatra.chat.utils.common.LogUtils;
import cn.ixvatra.chat.utils.common.ToastUtils;
import cn.ixvatra.chat.videoplay.VideoPlayActivity;
import cn.ixvatra.chat.videoplay.bean.ShortVideoItem;

public class UriRouter {

    public static void route(Activity context, Uri uri) {
        if (uri != null) {
            // A URI without an authority gives null here, and switching on a null String throws
            // NullPointerException, which the catch below logs, so nothing opens.
            String host = uri.getAuthority();

            try {
                // Unknown authorities leave hostId at -1 and fall to the default branch, which
                // decides between the splash screen and routeByHost.
                int hostId = -1;
                switch (host) {
                    case "openurl":
                        hostId = 1;
                        break;
                    case "splash":
                        hostId = 0;
                        break;
                    case "externurl":
                        hostId = 2;
                        break;
                }

                switch (hostId) {
                    case 0:
                        SplashActivity.start(context, null);
                        break;
                    case 1:
                        routeOpenUrl(context, uri);
                        break;
                    case 2:
                        routeExternalUrl(context, uri);
                        break;
                    default:
                        if (!CacheActivityManager.hasActivity(HomeActivity.class)) {
                            SplashActivity.start(context, uri);
                        } else {
                            routeByHost(context, host, uri);
                        }
                        break;
                }
            } catch (UnsupportedOperationException e) {
                LogUtils.logException(e);
            } catch (NullPointerException e) {
                LogUtils.logException(e);
            }
        }
    }

    /**
     * Authorities that are not listed here do nothing. "vedio" opens a live room while "video"
     * opens a short video.
     */
    private static void routeByHost(Context context, String host, Uri uri) {
        switch (host) {
            case "userinfo":
                routeUserInfo(context, uri);
                break;
            case "homepage":
                routeHomepage(uri);
                break;
            case "verify":
                routeVerify(context, uri);
                break;
            case "im":
                routeIm(context, uri);
                break;
            case "moduser":
                routeUserEdit(context);
                break;
            case "charge":
                MyAccountActivity.start(context);
                break;
            case "feedback":
                CustomerServiceActivity.start(context);
                break;
            case "vedio":
                routeLiveVideo(uri);
                break;
            case "vip":
                VipMemberActivity.start(context, 0);
                break;
            case "invitation":
                routeInvitation(context);
                break;
            case "modimg":
                ManageAlbumActivity.startForSelf(context);
                break;
            case "followfans":
                routeFollowFans(context, uri);
                break;
            case "video":
                routeVideo(context, uri);
                break;
            case "signature":
                routeSignature(context);
                break;
        }
    }

    private static void routeFollowFans(Context context, Uri uri) {
        String type = uri.getQueryParameter("type");
        // isEmpty is checked first because isDigitsOnly returns true for an empty string; a signed
        // value such as "-1" fails isDigitsOnly and is ignored.
        if (!TextUtils.isEmpty(type) && TextUtils.isDigitsOnly(type)) {
            FollowFansActivity.startByType(context, Integer.valueOf(type));
        }
    }

    private static void routeVideo(Context context, Uri uri) {
        String vid = uri.getQueryParameter("vid");
        if (!TextUtils.isEmpty(vid)) {
            // Only the vid is filled in, and the item is started at position 0.
            ShortVideoItem videoItem = new ShortVideoItem();
            videoItem.vid = vid;
            VideoPlayActivity.startSingle(context, 0, videoItem);
        }
    }

    private static void routeSignature(Context context) {
        NickEditActivity.startSignatureEdit(context);
    }

    /**
     * Returns true when a HomeActivity is tracked. Otherwise it hands the same URI to the splash
     * screen and returns false, so the caller opens nothing itself.
     */
    private static boolean ensureHomeOpen(Context context, Uri uri) {
        boolean hasHome = CacheActivityManager.hasActivity(HomeActivity.class);
        if (!hasHome) {
            SplashActivity.start(context, uri);
        }

        return hasHome;
    }

    public static void routeIm(Context context, Uri uri) {
        String uid = uri.getQueryParameter("uid");
        String nick = uri.getQueryParameter("nickname");
        String headPic = uri.getQueryParameter("head");
        if (!TextUtils.isEmpty(uid) && TextUtils.isDigitsOnly(uid)) {
            long accId = Long.valueOf(uid);

            MessageRecent recent = new MessageCustom();
            recent.setUid(accId);
            recent.setNickname(nick);
            recent.setPhoto(headPic);

            MessageUserActivity activity = CacheActivityManager.findActivity(MessageUserActivity.class);
            // An open chat with a different uid is finished before the new one starts, while one
            // already showing this uid stays open; findActivity returns the oldest matching
            // activity.
            if (activity != null && activity.getUid() != accId) {
                activity.finish();
            }

            MessageUserActivity.startFromRecent(context, recent);
        }
    }

    private static void routeUserEdit(Context context) {
        EventReport.reportEvent(context, "click_upload_from_failed_head");
        EventReport.reportEvent(context, "click_upload_from_failed_nickname");
        UserEditActivity.start(context);
    }

    private static void routeInvitation(Context context) {
        InvitationActivity.start(context);
    }

    private static void routeOpenUrl(Context context, Uri uri) {
        String url = uri.getQueryParameter("url");
        if (!TextUtils.isEmpty(url)) {
            // URLs containing "mqqwpa" go to an external client through a VIEW intent only if its
            // package is installed; otherwise a toast appears. This branch does not need the home
            // screen.
            if (url.contains("mqqwpa")) {
                EventReport.reportEvent(context, "click_qq_number");
                if (!AppUtils.isPackageInstalled("com.tencent.mobileqq")) {
                    ToastUtils.showToastRes(R.string.notify_qq_client_not_exist);
                } else {
                    AppUtils.startActivitySafely(context, new Intent("android.intent.action.VIEW", Uri.parse(url)));
                }
            } else if (ensureHomeOpen(context, uri)) {
                ExWebActivity.start(context, url);
            }
        }
    }

    private static void routeExternalUrl(Context context, Uri uri) {
        String url = uri.getQueryParameter("url");
        if (!TextUtils.isEmpty(url)) {
            // The url is handed to whichever installed app handles VIEW for it, without checking
            // the home screen.
            AppUtils.startActivitySafely(context, new Intent("android.intent.action.VIEW", Uri.parse(url)));
        }
    }

    private static void routeVerify(Context context, Uri uri) {
        // The event is reported before web_auth is checked, so a URI with an empty parameter is
        // still counted.
        EventReport.reportEvent(context, "click_authentication_from_system_message");
        String url = uri.getQueryParameter("web_auth");
        if (!TextUtils.isEmpty(url)) {
            ExWebActivity.start(context, url);
        }
    }

    private static void routeLiveVideo(Uri uri) {
        // Nothing happens while a live play or live push activity is tracked. The room opens from
        // the top tracked activity, because this method receives no context.
        if (!CacheActivityManager.isLiveActivityRunning()) {
            String uidStr = uri.getQueryParameter("uid");
            String nickname = uri.getQueryParameter("nickname");
            String headPic = uri.getQueryParameter("head");
            if (!TextUtils.isEmpty(uidStr) && TextUtils.isDigitsOnly(uidStr)) {
                long uid = Long.valueOf(uidStr);
                LiveRoomResp room = new LiveRoomResp();
                room.setUid(uid);
                room.setHead(headPic);
                room.setNickname(nickname);
                // This route is reached only after route found a HomeActivity in the list, so
                // getTopActivity has an entry to return here.
                LivePlayActivity.start(CacheActivityManager.getTopActivity(), room);
            }
        }
    }

    private static void routeUserInfo(Context context, Uri uri) {
        String uid = uri.getQueryParameter("uid");
        if (!TextUtils.isEmpty(uid) && TextUtils.isDigitsOnly(uid)) {
            String tag = uri.getQueryParameter("tag");
            // Appending "" turns a missing tag into the text "null" instead of passing null.
            EventReport.reportEvent(context, "click_nickname_from_public_trumpet", tag + "");
            UserPageActivity.start(context, Long.valueOf(uid));
        }
    }

    private static void routeHomepage(Uri uri) {
        if (!CacheActivityManager.isLiveActivityRunning()) {
            String index = uri.getQueryParameter("type");
            if (!TextUtils.isEmpty(index) && TextUtils.isDigitsOnly(index)) {
                // The screen index comes from the type parameter; for example type=2 builds the
                // home intent with index 2.
                Context context = CacheActivityManager.getTopActivity();
                if (CacheActivityManager.hasActivity(HomeActivity.class)) {
                    AppUtils.startActivitySafely(context, HomeActivity.createIntent(context, Integer.valueOf(index)));
                } else {
                    AppUtils.startActivityFromBackground(context, HomeActivity.createIntent(context, Integer.valueOf(index)));
                }
            }
        }
    }
}
