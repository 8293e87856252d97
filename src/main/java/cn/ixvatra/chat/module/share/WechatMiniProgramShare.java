/*
 * Shares content to WeChat as a mini-program card. shareWebpage reads the mini-program page and
 * fallback web URL from server config, using built-in defaults when either is empty. It wraps them
 * in a message carrying the share title and a JPEG thumbnail, and passes the message to the
 * parent's sendRequest. Results posted on the RxBus tag SHARE_WECHAT_RESULT are forwarded to the
 * parent's handleResponse with the SDK error code and transaction id.
 */
package cn.ixvatra.chat.module.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.ConfigServer;
import cn.ixvatra.chat.bean.resp.share.ShareInfo;
import cn.ixvatra.chat.utils.common.ResUtils;
import cn.ixvatra.chat.utils.image.ImageUtils;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;

/**
 * 微信小程序分享
 */
public class WechatMiniProgramShare extends BaseWxShare {

    @Override
    public int getShareType() {
        return 5;
    }

    @Subscribe(tags = @Tag("SHARE_WECHAT_RESULT"))
    public void onShareSubscribe(BaseResp response) {
        handleResponse(response.errCode, response.transaction);
    }

    @Override
    protected void shareWebpage(ShareInfo shareInfo, Bitmap bitmap) {
        WXMiniProgramObject miniProgramObject = new WXMiniProgramObject();
        String miniProgramH5 = ConfigServer.get().share_mini_pro_h5;
        String miniProgramPath = ConfigServer.get().share_mini_pro_path;
        // 未配置时使用默认的网页地址和小程序页面
        String webpageUrl = TextUtils.isEmpty(miniProgramH5) ? "http://share.example/wx/app/player.html" : miniProgramH5;
        // Each config value falls back on its own, so a configured H5 URL can be paired with the
        // default page path.
        String path = TextUtils.isEmpty(miniProgramPath) ? "/pages/home/home" : miniProgramPath;
        miniProgramObject.webpageUrl = webpageUrl;
        // 正式版小程序
        miniProgramObject.miniprogramType = 0;
        miniProgramObject.userName = "YOUR_MINI_PROGRAM_ID";
        miniProgramObject.path = path;
        WXMediaMessage message = new WXMediaMessage(miniProgramObject);
        message.title = shareInfo.title;
        message.description = "hello";
        // The thumbnail is scaled with a 500 by 500 bound and JPEG-compressed with 131072 bytes
        // (128 * 1024) as the size argument. When no bitmap was loaded, the bundled default avatar
        // goes through the same steps, so the card always carries thumbnail data.
        if (bitmap != null) {
            message.thumbData = ImageUtils.compressToBytes(Bitmap.CompressFormat.JPEG,
                    ImageUtils.scaleBitmap(bitmap, 500.0, 500.0), 131072, true);
        } else {
            Bitmap defaultBitmap = BitmapFactory.decodeResource(ResUtils.getResources(),
                    R.drawable.icon_default_avatar);
            message.thumbData = ImageUtils.compressToBytes(Bitmap.CompressFormat.JPEG,
                    ImageUtils.scaleBitmap(defaultBitmap, 500.0, 500.0), 131072, true);
        }
        sendRequest(new SendMessageToWX.Req(), message);
    }

}
