/*
 * Stand-in for the WeChat app behind the WeChat OpenSDK, and for the app's WeChat callback
 * activities (wxapi.WXEntryActivity / WXPayEntryActivity, which are not in the tree): WeChat is
 * installed, and each request is answered on the main thread by posting WeChat's response on the
 * RxBus tag the app's screens subscribe to, as those activities do:
 * - SendAuth.Req: the user agrees; SendAuth.Resp {ERR_OK, code} on "LOGIN_AUTH_WEIXIN". The code
 *   names this device's WeChat account: it is made once and kept for the process, so repeated
 *   logins reach the same account.
 * - SendMessageToWX.Req: shared; SendMessageToWX.Resp {ERR_OK} on "SHARE_WECHAT_RESULT".
 * - PayReq: not paid (billing stays unpaid); PayResp {ERR_USER_CANCEL} on "EVENT_WXPAY_RESULT".
 * Every response carries the request's transaction. Requests WeChat refuses as malformed (no
 * scope; no page url, mini program id or too big a thumbnail) get false and no answer.
 */
package com.tencent.mm.opensdk.openapi;

import android.os.Handler;
import android.os.Looper;

import com.hwangjr.rxbus.RxBus;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.UUID;

class WeChatStandIn implements IWXAPI {

    private static String accountCode;

    @Override
    public boolean registerApp(String appId) {
        return appId != null && !appId.isEmpty();
    }

    @Override
    public boolean isWXAppInstalled() {
        return true;
    }

    @Override
    public boolean isWXAppSupportAPI() {
        return true;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        final BaseResp resp;
        final String tag;
        if (req instanceof SendAuth.Req) {
            if (isEmpty(((SendAuth.Req) req).scope)) {
                return false;
            }
            SendAuth.Resp auth = new SendAuth.Resp();
            auth.errCode = BaseResp.ErrCode.ERR_OK;
            auth.code = accountCode();
            resp = auth;
            tag = "LOGIN_AUTH_WEIXIN";
        } else if (req instanceof SendMessageToWX.Req) {
            if (!isValid(((SendMessageToWX.Req) req).message)) {
                return false;
            }
            resp = new SendMessageToWX.Resp();
            resp.errCode = BaseResp.ErrCode.ERR_OK;
            tag = "SHARE_WECHAT_RESULT";
        } else if (req instanceof PayReq) {
            resp = new PayResp();
            resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
            tag = "EVENT_WXPAY_RESULT";
        } else {
            return false;
        }
        resp.transaction = req.transaction;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                RxBus.get().post(tag, resp);
            }
        });
        return true;
    }

    private static synchronized String accountCode() {
        if (accountCode == null) {
            accountCode = UUID.randomUUID().toString().replace("-", "");
        }
        return accountCode;
    }

    /**
     * WeChat's limits on a shared message: something to share, title up to 512 and description up
     * to 1024 characters, a thumbnail up to 64 KB; a mini program needs its id and a thumbnail up
     * to 128 KB; a page its url.
     */
    private static boolean isValid(WXMediaMessage message) {
        if (message == null || message.mediaObject == null) {
            return false;
        }
        if (message.title != null && message.title.length() > 512
                || message.description != null && message.description.length() > 1024) {
            return false;
        }
        byte[] thumb = message.thumbData;
        if (message.mediaObject instanceof WXMiniProgramObject) {
            WXMiniProgramObject program = (WXMiniProgramObject) message.mediaObject;
            return thumb != null && thumb.length <= 128 * 1024
                    && !isEmpty(program.userName) && !isEmpty(program.webpageUrl);
        }
        if (thumb != null && thumb.length > 64 * 1024) {
            return false;
        }
        return message.mediaObject instanceof WXWebpageObject
                && !isEmpty(((WXWebpageObject) message.mediaObject).webpageUrl);
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
