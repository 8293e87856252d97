/*
 * Common envelope for request payloads: every field except nettype and data is filled once, when
 * the object is built, from app, device, locale and login state and the current clock. The
 * request-specific body goes in data.
 */
package cn.ixvatra.chat.bean.network;

import android.os.Build;

import cn.ixvatra.chat.bean.user.LocalVerify;
import cn.ixvatra.chat.utils.common.AppUtils;
import cn.ixvatra.chat.utils.common.DeviceUtils;
import cn.ixvatra.chat.utils.common.LocaleUtils;

/**
 * data 请求对象
 */
public class BaseParams {

    public int term = 0;
    public int version = AppUtils.getVersionCode();
    public String version_name = AppUtils.getVersionName();
    public int nettype; //网络状态
    public String udid = DeviceUtils.getDeviceId(); //手机udid
    public String model = Build.MODEL;
    public String channel = AppUtils.getUmengChannel();
    public String app = AppUtils.getPackageName(); //包名
    public long uid = LocalVerify.get().uid;
    public String token = LocalVerify.get().token;
    public long ts = System.currentTimeMillis();  //统一时间
    /**
     * Takes a separate clock reading, so it can differ from ts by a millisecond. The remainder by
     * 1000 is always 0 to 999; a reading ending in 4567 gives 567.
     */
    public long nonce = System.currentTimeMillis() % 1000; //当前毫秒数的后三位
    public int lang = LocaleUtils.getLanguageType(); //语言
    public Object data;



    public BaseParams() {
    }

    private BaseParams(Object data) {
        this.data = data;
    }

    public static BaseParams newParams() {
        return new BaseParams();
    }

    public static BaseParams newParams(Object data) {
        return new BaseParams(data);
    }


}
